/*
 * Binds the search screen's views and clicks. The constructor finds each view by id in the given
 * root, casts it to the field's type and stores it on the activity. Four views get debouncing
 * click listeners: the cancel button and the type, channel and history filter buttons. All four
 * call the activity's single onClick, which must tell them apart by id. unbind clears every field
 * and listener, and a second call throws.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsSearchActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private NewsSearchActivity target;

    /**
     * The four clickable views are kept here so unbind can still remove their listeners after the
     * activity's fields are nulled.
     */
    private View cancelView;
    private View allTypeView;
    private View allChannelView;
    private View allHistoryView;

    @UiThread
    public NewsSearchActivity_ViewBinding(NewsSearchActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsSearchActivity_ViewBinding(final NewsSearchActivity target, View source) {
        this.target = target;

        View view;
        // ll_result, and view_status_bar further down, are bound as plain View with no cast, so
        // any view type in the layout fits them.
        target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
        target.rev_search = Utils.findRequiredViewAsType(source, R.id.rev_search, "field 'rev_search'", RoundEditTextView.class);
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
        // Each clickable view goes through the same steps: a required lookup, a cast to the field
        // type, saving it for unbind, then a listener that forwards to onClick.
        view = Utils.findRequiredView(source, R.id.fl_cancel, "field 'fl_cancel' and method 'onClick'");
        target.fl_cancel = Utils.castView(view, R.id.fl_cancel, "field 'fl_cancel'", FrameLayout.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        // The hot search list is a plain RecyclerView, while the keyword and result lists are
        // XRecyclerView.
        target.xrv_hotSearch = Utils.findRequiredViewAsType(source, R.id.xrv_hotSearch, "field 'xrv_hotSearch'", RecyclerView.class);
        target.xrv_keyWordSearch = Utils.findRequiredViewAsType(source, R.id.xrv_keyWordSearch, "field 'xrv_keyWordSearch'", XRecyclerView.class);
        target.xrv_result = Utils.findRequiredViewAsType(source, R.id.xrv_result, "field 'xrv_result'", XRecyclerView.class);
        target.trv_empty = Utils.findRequiredViewAsType(source, R.id.trv_empty, "field 'trv_empty'", TextView.class);
        target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
        // The three filter buttons share one handler with the cancel button.
        view = Utils.findRequiredView(source, R.id.rtv_allType, "field 'rtv_allType' and method 'onClick'");
        target.rtv_allType = Utils.castView(view, R.id.rtv_allType, "field 'rtv_allType'", RoundTextView.class);
        allTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_allChannel, "field 'rtv_allChannel' and method 'onClick'");
        target.rtv_allChannel = Utils.castView(view, R.id.rtv_allChannel, "field 'rtv_allChannel'", RoundTextView.class);
        allChannelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_allHistory, "field 'rtv_allHistory' and method 'onClick'");
        target.rtv_allHistory = Utils.castView(view, R.id.rtv_allHistory, "field 'rtv_allHistory'", RoundTextView.class);
        allHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The filter row and the app bar are bound without click handling.
        target.ll_searchCondition = Utils.findRequiredViewAsType(source, R.id.ll_searchCondition, "field 'll_searchCondition'", RelativeLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsSearchActivity target = this.target;
        // Fails on a second call rather than nulling the fields of an activity that has already
        // been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds these views.
        target.ll_result = null;
        target.rev_search = null;
        target.fl_content = null;
        target.fl_cancel = null;
        target.lv_loading = null;
        target.xrv_hotSearch = null;
        target.xrv_keyWordSearch = null;
        target.xrv_result = null;
        target.trv_empty = null;
        target.view_status_bar = null;
        target.rtv_allType = null;
        target.rtv_allChannel = null;
        target.rtv_allHistory = null;
        target.ll_searchCondition = null;
        target.appBar = null;

        // Detaching the listeners stops the views from calling onClick on the released activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        allTypeView.setOnClickListener(null);
        allTypeView = null;
        allChannelView.setOnClickListener(null);
        allChannelView = null;
        allHistoryView.setOnClickListener(null);
        allHistoryView = null;
    }
}
