/*
 * Initializes the news aggregation SDK once and registers an application listener with
 * NewsApplication. The listener claims urls that start with the channel url resource and creates
 * an SDK ChannelFragment for each of them. It remembers each fragment by its url, and later
 * refreshes that fragment when data is requested for the same path.
 */
package com.pribevan.xsb_news.newsAgent;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pribevan.application.NewsApplication;
import com.pribevan.xsb_news.R;
import com.stonesun.newssdk.fragment.ChannelFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻聚合SDK初始化：应用内只初始化一次；地址为SDK频道的tab交由SDK的频道页显示
 */
public class NewsAgentUtils {
    private static Context appContext;
    private static boolean debug;
    private static final Map<String, ChannelFragment> channels = new HashMap<>();

    public static void init(Context context, boolean isDebug) {
        // appContext is set only on the first call, so later calls, even with another isDebug
        // value, change nothing.
        if (appContext == null) {
            appContext = context.getApplicationContext();
            debug = isDebug;
            NewsApplication.setAppListener(new NewsApplication.OnNewsAppListener() {
                @Override
                public boolean isUrlIntercepted(String url) {
                    return url != null && url.startsWith(appContext.getString(R.string.news_agent_channel_url));
                }

                @Override
                public void onEvent(int type, String tag) {
                }

                @Override
                public Fragment createFragment(View container, String url) {
                    ChannelFragment fragment = ChannelFragment.newInstance(url);
                    // A second fragment for the same url replaces the earlier one in the map, so
                    // only the newest is refreshed.
                    channels.put(url, fragment);
                    return fragment;
                }

                @Override
                public void requestData(int type, String path) {
                    ChannelFragment fragment = channels.get(path);
                    // A path with no created fragment is ignored.
                    if (fragment != null) {
                        fragment.refresh();
                    }
                }
            });
        }
    }
}
