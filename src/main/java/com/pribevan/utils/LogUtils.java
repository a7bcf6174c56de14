/*
 * Debug-level logging wrapper; the one-argument form logs under tag "xsb".
 */
package com.pribevan.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "xsb";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf makes a null msg log as "null".
        Log.d(tag, String.valueOf(msg));
    }
}
