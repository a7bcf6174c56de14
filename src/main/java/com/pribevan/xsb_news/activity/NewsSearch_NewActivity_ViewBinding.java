/*
 * Binds views for NewsSearch_NewActivity in ButterKnife's generated style. The constructor runs
 * the parent binding first, then finds the RecyclerView with id rcv_service and stores it in the
 * activity. unbind clears that field before calling the parent, and a second unbind throws because
 * target is already null.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsSearch_NewActivity_ViewBinding extends NewsSearchActivity_ViewBinding {
    private NewsSearch_NewActivity target;

    @UiThread
    public NewsSearch_NewActivity_ViewBinding(NewsSearch_NewActivity target) {
        // Searches the window's decor view, so the layout must already be set on the activity when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        NewsSearch_NewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rcv_service = null;

        super.unbind();
    }

    @UiThread
    public NewsSearch_NewActivity_ViewBinding(NewsSearch_NewActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rcv_service = Utils.findRequiredViewAsType(source, R.id.rcv_service, "field 'rcv_service'", RecyclerView.class);
    }
}
