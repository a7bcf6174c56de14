/*
 * Hides the soft keyboard for an activity or a dialog. It finds a view in that window, preferring
 * the focused one, and asks InputMethodManager to close input for that view's window token.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyBoartUtils {
    public static void hideKeyboard(Activity activity) {
        // Falls back to the decor view when nothing has focus, since it belongs to the same
        // window.
        hideKeyboard(activity, activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Dialog dialog) {
        // A dialog whose window is still null is skipped.
        if (dialog.getWindow() != null)
            hideKeyboard(dialog.getContext(), dialog.getCurrentFocus() != null ? dialog.getCurrentFocus() : dialog.getWindow().getDecorView());
    }

    private static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
