/*
 * Wires the detail activity's fields to views found under a given root, and sends the bottom bar's
 * clicks to the activity's onClick. Binding happens once, in the constructor. unbind reverses it
 * and may run only once.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/**
 * Binds the detail screen; every view is optional, and the bottom bar's clicks go to onClick.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity target;
    /**
     * Kept so that unbind detaches exactly the listeners attached here.
     */
    private View[] clickViews;

    @UiThread
    public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
        this.target = target;
        // An optional lookup, so a view missing from the layout leaves its field null instead of
        // throwing.
        target.xrv_newsDetail = Utils.findOptionalViewAsType(source, R.id.xrv_newsDetail, "field 'xrv_newsDetail'", XRecyclerView.class);
        target.itl_comment = Utils.findOptionalViewAsType(source, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
        target.itl_collection = Utils.findOptionalViewAsType(source, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
        target.itl_bottom_zan = Utils.findOptionalViewAsType(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
        target.rtv_bottom_comment = Utils.findOptionalViewAsType(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
        target.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        // Built after the lookups, so the array holds whatever was found, nulls included.
        clickViews = new View[]{target.rtv_bottom_comment, target.itl_comment, target.itl_bottom_zan, target.itl_collection};
        for (View view : clickViews) {
            // Skips any click view the layout does not have.
            if (view != null) {
                // The debouncing listener drops clicks that come in quick succession, so one tap
                // does not reach onClick twice.
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
            }
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the activity's fields can still be
        // nulled below.
        NewsDetailActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are removed while clickViews still holds the views, before the array and the
        // fields are dropped.
        for (View view : clickViews) {
            if (view != null) view.setOnClickListener(null);
        }
        clickViews = null;
        // Nulling the fields releases the activity's references to these views.
        target.xrv_newsDetail = null;
        target.itl_comment = null;
        target.itl_collection = null;
        target.itl_bottom_zan = null;
        target.rtv_bottom_comment = null;
        target.ll_bottom = null;
        target.lv_loading = null;
    }
}
