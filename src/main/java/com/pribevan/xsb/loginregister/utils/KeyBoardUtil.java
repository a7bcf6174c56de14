/*
 * Hides the soft keyboard. It can hide it when a press lands outside the focused text field, or
 * whenever asked, using the focused view or the window's decor view as a fallback.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyBoardUtil {
    /**
     * 按下的位置不在当前输入框内时收起键盘
     */
    public static void hideKeyboardOnTouchOutside(View focus, MotionEvent ev, Activity activity) {
        // Acts only on the first press of a gesture, and only when an EditText has focus.
        if (ev.getAction() != MotionEvent.ACTION_DOWN || !(focus instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        // Raw event coordinates are compared with the field's visible bounds in window terms.
        focus.getGlobalVisibleRect(rect);
        // A press at (50, 900) on a field spanning (0, 300, 720, 400) falls outside, so the
        // keyboard is hidden.
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            hideKeyboard(activity, focus);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view still provides a window token to hide the
        // keyboard with.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    private static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no input method service is found, nothing happens.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
