/*
 * Thin wrappers over the AndroidX compat permission calls. hasPermission checks one runtime
 * permission, and requestPermissions starts the system request, whose answer comes back later
 * matched by requestCode.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED gives true; a denied permission gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 结果回调到activity的onRequestPermissionsResult
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
