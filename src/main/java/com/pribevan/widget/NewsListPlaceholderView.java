/*
 * Draws skeleton rows straight onto the canvas, with no child views, until there is no room for a
 * whole row. Sizes are in dp, turned into pixels by the screen density.
 */
package com.pribevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 新闻列表首次加载时的占位：几行灰色条块
 */
public class NewsListPlaceholderView extends View {
    private final Paint paint = new Paint();

    public NewsListPlaceholderView(Context context) {
        this(context, null);
    }

    public NewsListPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grey fill used for every block.
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float rowHeight = 90 * density;
        float margin = 15 * density;
        // With density 2, height 800 and no top padding, rowHeight is 180 and margin is 30. Rows
        // start at 30, 240 and 450, and a row at 660 would end at 840, past the height, so only
        // three rows are drawn.
        for (float top = getPaddingTop() + margin; top + rowHeight < getHeight(); top += rowHeight + margin) {
            // The upper left bar is 20dp tall and ends at 60% of the width.
            canvas.drawRect(margin, top, getWidth() * 0.6f, top + 20 * density, paint);
            // The lower left bar starts 30dp below the row top and ends at 45% of the width.
            canvas.drawRect(margin, top + 30 * density, getWidth() * 0.45f, top + 50 * density, paint);
            // The right block runs from 65% of the width to the right margin and stops 10dp short
            // of the row height.
            canvas.drawRect(getWidth() * 0.65f, top, getWidth() - margin, top + rowHeight - 10 * density, paint);
        }
    }
}
