/*
 * Hands a URL to ExternalUrlLauncher so another app may open it. Returns true only when the
 * launcher reports that it took the URL.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.Context;

import com.dravator.client.ExternalUrlLauncher;

/**
 * 非http地址交给第三方应用打开
 */
public class TurnToUrlUtils {

    /**
     * @return 已交给其它应用打开时返回true
     */
    public static boolean startThirdApp(String url, Context context) {
        // Requires an Activity; any other context, including an application context, returns false
        // without trying.
        return context instanceof Activity && new ExternalUrlLauncher((Activity) context).handleUrl(url, false);
    }

    public static boolean openUrl(String url, Context context) {
        return startThirdApp(url, context);
    }
}
