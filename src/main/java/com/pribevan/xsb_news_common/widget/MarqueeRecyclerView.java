/*
 * Scrolls its content sideways by 2 pixels every 30 ms, using a Runnable that reposts itself. This
 * runs only while looping is on and the view is attached.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可自动横向缓慢滚动的RecyclerView，setCanLoop(true)时附着在窗口上即滚动
 */
public class MarqueeRecyclerView extends RecyclerView {
    private static final long STEP_DELAY = 30;
    private boolean canLoop;
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollBy(2, 0);
            postDelayed(this, STEP_DELAY);
        }
    };

    public MarqueeRecyclerView(Context context) {
        super(context);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Removing first keeps at most one runnable pending, so repeated calls never double the
        // speed.
        removeCallbacks(scrollRunnable);
        if (canLoop && isAttachedToWindow()) {
            postDelayed(scrollRunnable, STEP_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the stored flag, so looping that was switched on while detached starts once
        // the view is attached.
        setCanLoop(canLoop);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ending the chain on detach stops the runnable from reposting itself indefinitely.
        removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
