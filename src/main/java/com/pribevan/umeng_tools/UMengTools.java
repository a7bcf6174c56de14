// Stand-in for the UMeng analytics/share SDK wrapper (outside service): records page views and result calls instead of reporting them.
package com.pribevan.umeng_tools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pribevan.umeng_tools.common.PlatformType;

import java.util.ArrayList;
import java.util.List;

public class UMengTools {
    private static final List<String> events = new ArrayList<>();

    /**
     * 记录的事件，如 "pageStart:MainActivity"
     */
    public static List<String> getEvents() {
        return events;
    }

    public static void onPageStart(Activity activity) {
        events.add("pageStart:" + activity.getClass().getSimpleName());
    }

    public static void onPageEnd(Activity activity) {
        events.add("pageEnd:" + activity.getClass().getSimpleName());
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        events.add("activityResult:" + requestCode + ":" + resultCode);
    }

    public static void onTask(int memberType) {
        events.add("task:" + memberType);
    }

    public static void release(Activity activity) {
        events.add("release:" + activity.getClass().getSimpleName());
    }

    /**
     * 平台应用是否已安装
     */
    public static boolean isSupported(Activity activity, PlatformType type, Object options) {
        try {
            activity.getPackageManager().getPackageInfo(type.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
