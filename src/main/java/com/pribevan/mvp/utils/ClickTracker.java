/*
 * Debounces clicks by comparing the current time with one static last-click timestamp. All three
 * checks share that timestamp and differ only in their window.
 */
package com.pribevan.mvp.utils;

/**
 * 防重复点击：与上次点击间隔过短时返回true
 */
public class ClickTracker {
    private static long lastClickTime;

    public static boolean isDoubleClick() {
        return isClickWithin(500);
    }

    public static boolean isFastDoubleClick() {
        return isClickWithin(800);
    }

    public static boolean isFastClick() {
        return isClickWithin(300);
    }

    private static boolean isClickWithin(long interval) {
        long time = System.currentTimeMillis();
        boolean within = time - lastClickTime < interval;
        // Updated on every call, whether or not the click counted as too fast, so each call
        // restarts the window.
        lastClickTime = time;
        return within;
    }
}
