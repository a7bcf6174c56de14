/*
 * Adds a fixed gap to the right of and below every item in a list.
 */
package com.pribevan.xsb_news.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流布局中每项右侧与下方的间隔
 */
public class NewsSearchItemDecoration extends RecyclerView.ItemDecoration {
    final int rightSpace;
    final int bottomSpace;

    public NewsSearchItemDecoration(int rightSpace, int bottomSpace) {
        this.rightSpace = rightSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same gap, including the last one in each row, and none on the left
        // or top. For example, (8, 12) gives each item 8 px on its right and 12 px below.
        outRect.set(0, 0, rightSpace, bottomSpace);
    }
}
