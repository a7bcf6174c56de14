/*
 * Provides small animation and touch helpers. simulateTouch dispatches a synthesized tap straight
 * to a view. startAnimation loads a tween animation resource. animateWidth rewrites layout params
 * on every frame and reports progress.
 */
package com.pribevan.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.pribevan.commone.i.IAnimationIng;

/**
 * 动画与触摸
 */
public class AnimUtils {
    /**
     * 在view上模拟一次点按（按下、抬起），坐标相对view
     */
    public static void simulateTouch(View view, int x, int y) {
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event is stamped 10 ms after down with the same downTime, so the pair reads as
        // one short tap.
        MotionEvent up = MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Events from obtain come from a pool and are returned here after dispatch, so they must
        // not be used afterwards.
        down.recycle();
        up.recycle();
    }

    /**
     * 播放补间动画资源
     */
    public static void startAnimation(Context context, View view, int anim) {
        view.startAnimation(AnimationUtils.loadAnimation(context, anim));
    }

    /**
     * 宽度从from变到to，每帧告诉listener当前值
     *
     * @param startDelay 延迟开始的毫秒数
     */
    public static ValueAnimator animateWidth(final View view, int startDelay, final int from, final int to, long duration, final IAnimationIng listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int now = (int) animation.getAnimatedValue();
                // The view must already have layout params, as it does once attached to a parent
                // or given them directly.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = now;
                view.setLayoutParams(params);
                if (listener != null) listener.onAnimationIng(from, to, now);
            }
        });
        animator.start();
        // Returned so callers can cancel it; the animator holds the view until it ends.
        return animator;
    }
}
