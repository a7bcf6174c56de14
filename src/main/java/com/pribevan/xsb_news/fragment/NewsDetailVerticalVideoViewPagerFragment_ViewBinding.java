/*
 * Looks up NewsDetailVerticalVideoViewPagerFragment's views by id after the base binding has run,
 * and routes debounced img_back clicks to the fragment's onClick. unbind clears these fields and
 * the click listener before the base bindings, and a second unbind throws because target is
 * already null.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

public class NewsDetailVerticalVideoViewPagerFragment_ViewBinding extends NewsTabFragment_ViewBinding {
    private NewsDetailVerticalVideoViewPagerFragment target;
    private View viewImgBack;

    @UiThread
    public NewsDetailVerticalVideoViewPagerFragment_ViewBinding(final NewsDetailVerticalVideoViewPagerFragment target, View source) {
        // The base class binds its own fields first, then this class binds the subclass fields.
        super(target, source);

        this.target = target;

        target.srl_layout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srl_layout'", SwipeRefreshLayout.class);
        target.vvp_video = Utils.findRequiredViewAsType(source, R.id.vvp_video, "field 'vvp_video'", MultipleViewPager.class);
        target.lv_more = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'lv_more'", RoundTextView.class);
        // Fails if the layout lacks img_back, because this view is required.
        View view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
        target.img_back = view;
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewsDetailVerticalVideoViewPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl_layout = null;
        target.vvp_video = null;
        target.lv_more = null;
        target.img_back = null;

        // Removing the listener stops the view from keeping a reference to the fragment after
        // unbind.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;

        super.unbind();
    }
}
