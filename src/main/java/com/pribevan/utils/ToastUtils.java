/*
 * Shows short toasts. Every public method is an alias for show, so all of them behave the same.
 */
package com.pribevan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        // A null context or a null or empty message shows nothing instead of failing.
        if (context == null || TextUtils.isEmpty(msg)) return;
        // The application context is used in place of the caller's, so any context the caller
        // holds can be passed in.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showErrorToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showText(Context context, String msg) {
        show(context, msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }
}
