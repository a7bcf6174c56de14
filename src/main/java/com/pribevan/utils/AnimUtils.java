package com.pribevan.utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
        MotionEvent up = MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
