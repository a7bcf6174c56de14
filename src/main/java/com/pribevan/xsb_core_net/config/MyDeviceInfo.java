/*
 * Static lookups of app and device facts, read from the application singleton or the Build
 * constants on every call without caching.
 */
package com.pribevan.xsb_core_net.config;

import android.os.Build;
import android.provider.Settings;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Device and app facts sent to the server and to web pages.
 */
public class MyDeviceInfo {
    public static String getAppVersion() {
        XSBCoreApplication application = XSBCoreApplication.getInstance();
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // An empty string is returned if the package lookup fails.
            return "";
        }
    }

    public static String getDeviceId() {
        // Reads ANDROID_ID from secure settings through the application's content resolver.
        return Settings.Secure.getString(XSBCoreApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        // Manufacturer and model joined by a single space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
