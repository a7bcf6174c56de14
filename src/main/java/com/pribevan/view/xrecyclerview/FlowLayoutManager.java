/*
 * Creates and places every adapter item on each layout pass, left to right, and starts a new row
 * when the next item would pass the right padding. Each row is as tall as its tallest item.
 * Scrolling only shifts the children already placed, by the stored scrollY, which is bounded by
 * the content height computed during layout.
 */
package com.pribevan.view.xrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流布局：从左到右排列，一行放不下时换行；可上下滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    int scrollY;
    int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // Wraps only when the row already holds an item, so an item wider than the row gets a
            // row of its own. With width 300 and items 120, 120, 120, the third wraps because 240
            // + 120 > 300.
            if (left + w > width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, left, top - scrollY, left + w, top - scrollY + h);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
        contentHeight = top + lineHeight + getPaddingBottom();
        int oldScrollY = scrollY;
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - getHeight()));
        offsetChildrenVertical(oldScrollY - scrollY);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Keeps scrollY in range: at scrollY 50, a dy of -80 consumes only -50, and returning less
        // than dy tells RecyclerView that the edge was reached.
        int consumed = Math.max(-scrollY, Math.min(dy, Math.max(0, contentHeight - getHeight()) - scrollY));
        scrollY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
