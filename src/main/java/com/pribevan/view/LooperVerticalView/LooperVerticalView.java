/*
 * A ViewFlipper that shows one row at a time and flips upward on a timer when it holds more than
 * one row. setAdapter links the adapter back to this view, takes the animations and interval from
 * it, and builds the rows. The adapter's setDataWithLooper later calls notifyDataChanged to
 * rebuild them.
 */
package com.pribevan.view.LooperVerticalView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 上下循环翻动的单行视图，每条由adapter的布局和setViewData填充
 */
public class LooperVerticalView extends ViewFlipper {
    private LooperVerticalViewAdapter adapter;

    public LooperVerticalView(Context context) {
        super(context);
    }

    public LooperVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(LooperVerticalViewAdapter adapter) {
        this.adapter = adapter;
        adapter.looperView = this;
        // The new row slides in from one full height below, and the old row slides one height
        // upward. Both use the adapter's duration, 500 ms by default.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        in.setDuration(adapter.getANIM_DURATION());
        out.setDuration(adapter.getANIM_DURATION());
        setInAnimation(in);
        setOutAnimation(out);
        // The adapter's delay sets the time between flips, 3000 ms by default.
        setFlipInterval(adapter.getANIM_DELAYED_MILLIONS());
        notifyDataChanged();
    }

    @SuppressWarnings("unchecked")
    void notifyDataChanged() {
        // Flipping stops and all rows are removed before rebuilding, so a new list always starts
        // from its first item.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // The row is inflated against this view for its layout params but not attached;
            // addView attaches it.
            View itemView = LayoutInflater.from(getContext()).inflate(adapter.getLayoutRes(), this, false);
            adapter.setViewData(adapter.getData().get(i), itemView, i);
            addView(itemView);
        }
        // A single row or an empty list never flips.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
