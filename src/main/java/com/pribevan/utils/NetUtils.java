/*
 * Classifies the active connection as 0 (none), 1 (Wi-Fi) or 2 (any other connected type). All
 * other methods are aliases over that code.
 */
package com.pribevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {
    /**
     * @return 1 WiFi，2 移动网络，0 无网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every connected type other than Wi-Fi is reported as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetConnected(Context context) {
        return isConnected(context);
    }
}
