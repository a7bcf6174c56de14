/*
 * A NestedScrollView that keeps references to a header, its background and its content. It scrolls
 * as a plain NestedScrollView.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 个人中心的滚动容器，持有头部、头部背景与头部内容
 */
public class ScrollDragView extends NestedScrollView {
    View header;
    View headerBg;
    View headerContent;

    public ScrollDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置头部、头部背景与头部内容
     */
    public void setHeaderViews(View header, View headerBg, View headerContent) {
        // Stores the references only. The views stay in their own layout, and nothing is measured
        // or moved here.
        this.header = header;
        this.headerBg = headerBg;
        this.headerContent = headerContent;
    }
}
