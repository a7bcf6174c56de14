/*
 * A ViewPager that advances one page every four seconds while looping is enabled and the view is
 * attached. setCanLoop always cancels any pending step before posting a new one, so repeated calls
 * never stack timers. Attaching resumes the loop and detaching cancels it.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 可自动轮播的ViewPager：setCanLoop(true)且附着在窗口上时每隔几秒翻到下一页
 */
public class MyViewPager extends ViewPager {
    private static final long LOOP_DELAY = 4000;
    private boolean canLoop;
    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Moves one page on and always reschedules, even with no adapter or a single page,
                // so an adapter added later starts looping without another call.
                setCurrentItem(getCurrentItem() + 1);
            }
            postDelayed(this, LOOP_DELAY);
        }
    };

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        removeCallbacks(loopRunnable);
        if (canLoop && isAttachedToWindow()) {
            postDelayed(loopRunnable, LOOP_DELAY);
        }
    }

    public void startLoop() {
        setCanLoop(true);
    }

    /**
     * 直接跳到该页（不滚动），轮播从这里继续
     */
    public void setCurrentPos(int position) {
        setCurrentItem(position, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts the step if looping was enabled before the view was attached.
        setCanLoop(canLoop);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }
}
