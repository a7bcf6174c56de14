package com.xsb.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表底部“加载更多”，内容为给定布局
 */
public class LoadMoreView extends FrameLayout {
    public LoadMoreView(RecyclerView parent, int layoutId) {
        super(parent.getContext());
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(parent.getContext()).inflate(layoutId, this);
    }
}
