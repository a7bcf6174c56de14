/*
 * Adjusts window system UI flags. It lets content draw under a transparent status bar and sizes a
 * placeholder view to the system status bar height. It also toggles dark status bar icons,
 * switches window translucency and hides or shows the navigation bar. Flags are always merged with
 * the current visibility, so other bits keep their state.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 沉浸式状态栏：内容绘制到状态栏下，由标题栏中的状态栏View占位
 */
public class StatusBarUtils {

    public static void setStatusBar(Activity activity, View statusBarView) {
        if (activity == null) return;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // The layout flags make content start at the top of the screen and keep insets stable
        // while bars show and hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        setStatusBarHeight(statusBarView);
    }

    /**
     * @param dark 状态栏文字是否为深色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // Light status bar icons exist only from API 23, so earlier versions are left unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform dimension is not found, which collapses the
        // placeholder.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static void setStatusBarHeight(View statusBarView) {
        if (statusBarView == null || statusBarView.getLayoutParams() == null) return;
        statusBarView.getLayoutParams().height = getStatusBarHeight(statusBarView.getContext());
        // Setting the params again requests a new layout, so the changed height is laid out.
        statusBarView.setLayoutParams(statusBarView.getLayoutParams());
    }

    /**
     * 侧滑返回时让下层页面可见
     */
    public static void convertActivityToTranslucent(Activity activity) {
        // setTranslucent is public only from API 30, so older versions keep the window as
        // declared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) activity.setTranslucent(true);
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) activity.setTranslucent(false);
    }

    /**
     * @param hide 全屏时隐藏底部虚拟按键
     */
    public static void bottomUIMenuVisibility(Activity activity, boolean hide) {
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(hide ? visibility | flags : visibility & ~flags);
    }
}
