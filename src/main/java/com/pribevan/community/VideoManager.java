/*
 * Keeps one video player for the whole community pager. play() removes any earlier player, then
 * either shows the network prompt layer or builds a new player, inserts it into the page and
 * starts that item's video_url. setPaused, pause and release act on that same player. Pages are
 * found in the fragment's pager by tag, so each page must be tagged with its position.
 */
package com.pribevan.community;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.community.adapter.VerticalViewPagerAdapter;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.utils.NetUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news.R;

/**
 * 社区视频播放：当前页上放一个播放器，点击视频暂停/继续，非WiFi时先提示继续播放
 */
public class VideoManager {
    /**
     * Shared by every caller, so at most one player exists across all pages at a time.
     */
    private static final VideoManager instance = new VideoManager();
    /**
     * Null before the first play, after release, and after a play that stopped at the network
     * prompt.
     */
    private VideoPlayerView playerView;

    public static VideoManager getInstance() {
        return instance;
    }

    /**
     * @param pause true：暂停并显示播放图标；false：继续播放
     */
    public void setPaused(VerticalViewPagerAdapter adapter, boolean pause, int position) {
        // A page not currently in the pager gives null, and the call then changes nothing.
        View page = adapter.fragment.vvp_video.findViewWithTag(position);
        if (playerView == null || page == null) return;
        if (pause) {
            playerView.pause();
        } else {
            playerView.resume();
        }
        // The play icon fades in on pause and out on resume.
        page.findViewById(R.id.img_play).animate().alpha(pause ? 1 : 0).start();
    }

    /**
     * 播放第position页的视频
     *
     * @param continuePlay true：非WiFi也播放
     */
    public void play(VerticalViewPagerAdapter adapter, int position, boolean continuePlay) {
        CommunityVideoViewPagerFragment fragment = adapter.fragment;
        View page = fragment.vvp_video.findViewWithTag(position);
        if (page == null) return;
        // The old player is removed before the network check, so the prompt case leaves no player
        // and a later pause() does nothing.
        release();
        View ll_videoExtra = page.findViewById(R.id.ll_videoExtra);
        // Playback is held back only when the caller, the fragment's flag and a network type of 1
        // all fail to allow it.
        if (!continuePlay && !fragment.isContinuePlayWidthNet && NetUtils.getNetworkType(page.getContext()) != 1) {
            ll_videoExtra.animate().alpha(1).start();
            return;
        }
        ll_videoExtra.animate().alpha(0).start();
        playerView = new VideoPlayerView(page.getContext());
        playerView.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onPlayStateChange(int playWhenReady, VideoPlayerView videoPlayerView) {
            }

            @Override
            public void onPlayEnd(VideoPlayerView videoPlayerView) {
            }

            @Override
            public void onPlayError(ExoPlaybackException error, VideoPlayerView videoPlayerView) {
                adapter.showPlayError(videoPlayerView);
            }
        });
        //放在封面之上、点击层之下
        ((ViewGroup) page).addView(playerView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // position indexes adapter.data directly, so the list must still hold that position at
        // call time.
        playerView.play(adapter.data.get(position).video_url);
        page.findViewById(R.id.img_play).setAlpha(0);
    }

    public void pause() {
        if (playerView != null) playerView.pause();
    }

    /**
     * 移除播放器（离开窗口时释放）
     */
    public void release() {
        if (playerView != null && playerView.getParent() != null)
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        // Cleared even if the player was never attached, so the next play always starts from a new
        // player.
        playerView = null;
    }
}
