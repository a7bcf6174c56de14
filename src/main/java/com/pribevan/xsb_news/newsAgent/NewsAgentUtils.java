package com.pribevan.xsb_news.newsAgent;

import android.content.Context;

/**
 * 新闻聚合SDK初始化：应用内只初始化一次
 */
public class NewsAgentUtils {
    private static Context appContext;
    private static boolean debug;

    public static void init(Context context, boolean isDebug) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            debug = isDebug;
        }
    }
}
