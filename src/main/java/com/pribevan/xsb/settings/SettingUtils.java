/*
 * Opens the system notification settings screen for this app, putting the package name in the
 * extra that the settings page reads.
 */
package com.pribevan.xsb.settings;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * 设置相关的系统页面
 */
public class SettingUtils {

    /**
     * 打开本应用的系统通知设置
     */
    public static void openPushSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
