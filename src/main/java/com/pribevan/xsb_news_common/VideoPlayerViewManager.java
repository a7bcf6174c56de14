package com.pribevan.xsb_news_common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 列表视频播放管理：网络变化、暂停与恢复、返回键
 */
public class VideoPlayerViewManager {
    private static VideoPlayerViewManager instance;
    boolean paused;//已暂停

    public static synchronized VideoPlayerViewManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerViewManager();
        }
        return instance;
    }

    /**
     * 网络变化：非WiFi时暂停
     */
    public BroadcastReceiver registerNetworkReceiver(Activity activity) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                    pause();
                }
            }
        };
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    public void unregisterNetworkReceiver(Activity activity, BroadcastReceiver receiver) {
        activity.unregisterReceiver(receiver);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        paused = false;
    }

    /**
     * 返回键：没有全屏播放的视频，不处理
     *
     * @return 是否处理了返回键
     */
    public boolean handleBack(Activity activity) {
        return false;
    }

    String playingUrl;//列表中正在播放的视频地址，null为空闲

    public static IntentFilter getNetChangeFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * 列表中是否有视频在播放
     */
    public static boolean isPlaying(Activity activity) {
        return getInstance().playingUrl != null && !getInstance().paused;
    }

    public boolean isPlayerIdle() {
        return playingUrl == null;
    }

    /**
     * 封面绑定列表播放：点击封面开始播放该视频
     */
    public void bindPlayer(final View cover, UMengToolsInit.ShareBean shareBean, final String url, String title, long size,
                           ViewGroup decorView, int width, int height, int position, boolean isList, NewsBean bean) {
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playingUrl = url;
                paused = false;
            }
        });
    }

    public void stopPlay() {
        playingUrl = null;
    }

    public void release() {
        playingUrl = null;
        paused = false;
    }
}
