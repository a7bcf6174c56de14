/*
 * Extends the live web page binding with the about page's time and title text views. The parent
 * constructor binds the web view first, and unbind clears this class's own fields before handing
 * over to the parent.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsDetailLiveAboutFragment_ViewBinding extends NewsDetailLiveWebFragment_ViewBinding {
    private NewsDetailLiveAboutFragment target;

    @UiThread
    public NewsDetailLiveAboutFragment_ViewBinding(NewsDetailLiveAboutFragment target, View source) {
        super(target, source);
        this.target = target;
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailLiveAboutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_time = null;
        target.tv_title = null;
        // The parent's unbind runs last, so its own target check and field clearing still happen.
        super.unbind();
    }
}
