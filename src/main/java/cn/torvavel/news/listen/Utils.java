/*
 * Two page-opening helpers: openDetail routes to an item's page through JumpUtils, and launchApp
 * starts another installed app's launch activity.
 */
package cn.torvavel.news.listen;

import android.content.Context;
import android.content.Intent;

import com.pribevan.mvp.utils.JumpUtils;

/**
 * 播放器打开页面
 */
public class Utils {
    /**
     * 打开正在播放的条目的详情页
     */
    public static void openDetail(Context context, IPlayerBean bean) {
        JumpUtils.activityJump(context, bean.getRouterUrl());
    }

    public static void launchApp(Context context, String pkg) {
        // Null when the package is not installed or has no launch activity; nothing happens then.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            // NEW_TASK is required when the context is not an Activity, such as an application
            // context.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
