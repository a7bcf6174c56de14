package com.pribevan.utils;

import android.content.Context;

public class DensityUtil {

    // dp -> px
    public static int f(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
