/*
 * Clips the list's canvas to a rounded rectangle the size of the RecyclerView, with a separate
 * radius for each corner.
 */
package com.pribevan.view.dialog;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表圆角：按左上、右上、右下、左下的半径裁剪列表的绘制区域
 */
public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {
    private final float[] radii;

    public RecyclerViewCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Path radii are x and y pairs for each corner, clockwise from top left, so each corner
        // uses its value on both axes.
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, parent.getWidth(), parent.getHeight()), radii, Path.Direction.CW);
        // Decoration onDraw runs before the children are drawn on the same canvas, so the items
        // are cut at the rounded corners.
        c.clipPath(path);
    }
}
