/*
 * ButterKnife binding for HomeNewsWebTabFragment. The constructor looks up the progress bar and
 * the web view in the inflated view and assigns them to the fragment, and unbind clears those
 * fields again.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

public class HomeNewsWebTabFragment_ViewBinding implements Unbinder {
    private HomeNewsWebTabFragment target;

    @UiThread
    public HomeNewsWebTabFragment_ViewBinding(HomeNewsWebTabFragment target, View source) {
        this.target = target;

        // Both views are required: a missing id or a wrong type throws at bind time.
        target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
        target.bwv_news_tab = Utils.findRequiredViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeNewsWebTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw instead of running again.
        this.target = null;

        target.pb_load = null;
        target.bwv_news_tab = null;
    }
}
