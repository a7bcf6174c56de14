// Stand-in for the UMeng analytics/share SDK wrapper (outside service): records page views and result calls instead of reporting them.
package com.pribevan.umeng_tools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pribevan.umeng_tools.common.PlatformType;

import java.util.ArrayList;
import java.util.List;

public class UMengTools {
    /**
     * The static list lives for the whole process, grows on every call and is never cleared here.
     * getEvents returns the list itself, so callers see and can change it.
     */
    private static final List<String> events = new ArrayList<>();

    /**
     * 记录的事件，如 "pageStart:MainActivity"
     */
    public static List<String> getEvents() {
        return events;
    }

    public static void onPageStart(Activity activity) {
        // Only the simple class name is recorded, so two activities with the same simple name in
        // different packages log identically.
        events.add("pageStart:" + activity.getClass().getSimpleName());
    }

    public static void onPageEnd(Activity activity) {
        events.add("pageEnd:" + activity.getClass().getSimpleName());
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Records only the two codes, for example activityResult:1:-1; the activity and the data
        // intent are not kept.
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
            // Finds an installed package using flags 0; a missing package throws
            // NameNotFoundException, which becomes false.
            activity.getPackageManager().getPackageInfo(type.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static final List<String[]> shares = new ArrayList<>();

    /**
     * 记录的分享：平台名、标题、链接、图片、摘要
     */
    public static List<String[]> getShares() {
        return shares;
    }

    /**
     * 分享到平台应用：记录下要分享的内容，返回是否发出
     */
    public static boolean share(Activity activity, PlatformType type, String title, String url, String img, String summary) {
        shares.add(new String[]{type.getName(), title, url, img, summary});
        // Always returns true, whether or not the platform app is installed.
        return true;
    }
}
