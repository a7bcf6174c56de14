/*
 * Wraps a caller-given footer layout in a FrameLayout sized as a RecyclerView row, and ties the
 * footer text to the enabled state.
 */
package com.xsb.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pribevan.com.xsb_vip.R;

/**
 * 列表底部“加载更多”，内容为给定布局(文字为tv_loadMore)；没有更多时列表将其置为不可用，显示“没有更多了”
 */
public class LoadMoreView extends FrameLayout {
    public LoadMoreView(RecyclerView parent, int layoutId) {
        super(parent.getContext());
        // RecyclerView.LayoutParams let this view be used directly as a list item.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(parent.getContext()).inflate(layoutId, this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The inflated layout must contain tv_loadMore; each setEnabled call rewrites its text,
        // even when enabled is unchanged.
        super.setEnabled(enabled);
        ((TextView) findViewById(R.id.tv_loadMore)).setText(enabled ? R.string.member_load_more : R.string.xsb_view_xRecyclerView_load_more_no);
    }
}
