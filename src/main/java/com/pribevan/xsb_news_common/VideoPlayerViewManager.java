/*
 * Keeps one shared manager that owns at most one inline VideoPlayerView, placed just above the
 * tapped cover inside the cover's parent. play stops any previous player before building a new
 * one. stopPlay leaves full screen before removing the player, so the full screen state never
 * outlives it. Full screen moves the player into decorView and forces landscape, with smallParent
 * and smallParams remembering where it goes back. A connectivity receiver pauses playback whenever
 * the active network is not WiFi.
 */
package com.pribevan.xsb_news_common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.pm.ActivityInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 列表视频播放管理：网络变化、暂停与恢复、返回键
 */
public class VideoPlayerViewManager {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls cannot build
     * two managers.
     */
    private static VideoPlayerViewManager instance;
    boolean paused;//已暂停
    VideoPlayerView playerView;//列表中正在播放的播放器，盖在封面上
    ViewGroup decorView;//全屏时播放器所在的窗口根布局
    ViewGroup smallParent;//非null时为全屏，播放器原来的父布局
    /**
     * Layout params the player had before full screen, reused when putting it back.
     */
    ViewGroup.LayoutParams smallParams;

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
                // No active network counts as non-WiFi too; this receiver only pauses and never
                // resumes when WiFi returns.
                if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                    pause();
                }
            }
        };
        // The returned receiver must be kept and passed to unregisterNetworkReceiver with the same
        // activity.
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    public void unregisterNetworkReceiver(Activity activity, BroadcastReceiver receiver) {
        activity.unregisterReceiver(receiver);
    }

    public void pause() {
        // The flag is set even when no player exists, so isPlaying reports false right away.
        paused = true;
        if (playerView != null) playerView.pause();
    }

    public void resume() {
        // Only clears the flag; the player itself is not restarted here.
        paused = false;
    }

    public void destroy() {
        release();
    }

    /**
     * 返回键：全屏播放时退出全屏
     *
     * @return 是否处理了返回键
     */
    public boolean handleBack(Activity activity) {
        // Only full screen takes the back key: it is undone and true is returned.
        if (smallParent == null) return false;
        toggleFullScreen();
        return true;
    }

    /**
     * 全屏：播放器移到窗口根布局并横屏；再次调用回到封面位置并竖屏
     */
    void toggleFullScreen() {
        // Requires playerView to be set and its context to be an Activity, because of the cast.
        Activity activity = (Activity) playerView.getContext();
        playerView.isDetachedFromWindow(false);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        if (smallParent == null) {
            // The cover's parent is also the player's list parent, so that is where the player
            // must return.
            smallParent = (ViewGroup) playingCover.getParent();
            smallParams = playerView.getLayoutParams();
            decorView.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Reinserted just after the cover, e.g. a cover at index 2 puts the player at 3, so it
            // draws over the cover again.
            smallParent.addView(playerView, smallParent.indexOfChild(playingCover) + 1, smallParams);
            smallParent = null;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        playerView.isDetachedFromWindow(true);
        // smallParent was updated above, so these two calls read the new mode: non-null now means
        // full screen.
        playerView.initSpeedWidthAndText(smallParent != null);
        playerView.getImg_full().setImageResource(smallParent != null ? R.mipmap.newsdetailspage_video_icon_smallscreen : R.mipmap.newsdetailspage_video_icon_fullscreen);
    }

    View playingCover;

    String playingUrl;//列表中正在播放的视频地址，null为空闲

    public static IntentFilter getNetChangeFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * 列表中是否有视频在播放
     */
    public static boolean isPlaying(Activity activity) {
        // True only while a url is loaded and not paused; after pause() it stays false until
        // play() or resume() clears the flag.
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
        // Each click calls play again, so tapping the same cover twice restarts its video with a
        // fresh player.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(cover, url, decorView);
            }
        });
    }

    /**
     * 在封面上（封面的父布局中、同样大小）放播放器并播放；之前在播放的停止
     */
    public void play(View cover, String url, ViewGroup decorView) {
        // Stopping first keeps a single player alive and takes any previous one out of full
        // screen.
        stopPlay();
        this.decorView = decorView;
        playingCover = cover;
        playerView = new VideoPlayerView(cover.getContext());
        playerView.setControlClickListener(new VideoPlayerView.OnControlClickListener() {
            @Override
            public boolean onControlClick(ImageView img, int what) {
                // Only CLICK_FULL_SCREEN is intercepted; any other control gets false back.
                if (what != VideoPlayerView.CLICK_FULL_SCREEN) return false;
                toggleFullScreen();
                return true;
            }
        });
        ViewGroup parent = (ViewGroup) cover.getParent();
        // Inserted right after the cover with the cover's current width and height, e.g. a
        // 1080x608 cover yields a 1080x608 player on top of it.
        parent.addView(playerView, parent.indexOfChild(cover) + 1, new ViewGroup.LayoutParams(cover.getWidth(), cover.getHeight()));
        playingUrl = url;
        paused = false;
        playerView.play(url);
    }

    public void stopPlay() {
        if (playerView != null) {
            // Full screen is left first, so the player is back in the list and the orientation is
            // portrait before release.
            if (smallParent != null) toggleFullScreen();
            playerView.release();
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            playerView = null;
            playingCover = null;
        }
        // Cleared even when no player existed, so the manager always ends idle.
        playingUrl = null;
    }

    public void release() {
        stopPlay();
        // Unlike stopPlay, also resets paused so no earlier pause carries over.
        paused = false;
    }
}
