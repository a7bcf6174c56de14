/*
 * Checks whether a package is installed, using the package manager.
 */
package com.pribevan.xsb.loginregister.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
    /**
     * 是否安装了某应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details, because only the lookup's success matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package throws this exception, which is turned into false.
            return false;
        }
    }
}
