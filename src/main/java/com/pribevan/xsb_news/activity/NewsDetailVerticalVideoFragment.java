/*
 * One page of the vertical video pager. It is built from a news bean in its arguments and shows a
 * cover and a title. Resuming plays the video and starts a watch-time analytics record; pausing
 * stops playback and ends and sends that record. Each stretch between a resume and a pause
 * therefore sends one record.
 */
package com.pribevan.xsb_news.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import cn.torvavel.news.analytics.Analytics;

/**
 * 竖屏视频的一页：封面、标题，成为当前页（resumed）时播放，离开时暂停
 */
public class NewsDetailVerticalVideoFragment extends Fragment {
    public NewsBean newsBean;
    VideoPlayerView videoView;
    /**
     * Non-null only between onResume and onPause.
     */
    Analytics analytics;

    /**
     * The bean goes into the arguments, so it survives when the fragment is recreated.
     */
    public static NewsDetailVerticalVideoFragment newInstance(NewsBean bean) {
        NewsDetailVerticalVideoFragment fragment = new NewsDetailVerticalVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("news_bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_detail_vertical_video_fragment, container, false);
        // The title, cover and path all read newsBean, so the arguments must hold a news_bean.
        newsBean = requireArguments().getParcelable("news_bean");
        videoView = view.findViewById(R.id.videoView);
        ((TextView) view.findViewById(R.id.tv_title)).setText(newsBean.list_title);
        Glide.with(this).load(newsBean.getImagePic()).into(videoView.getCiv_cover());
        // Only the path is set here; playback waits for onResume.
        videoView.setPath(newsBean.video_url);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.play(newsBean.video_url);
        onCreateAnalytics(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
        onCreateAnalytics(true);
    }

    /**
     * @param isDestroy true：结束并发送本条视频的观看时长；false：开始计时
     */
    public void onCreateAnalytics(boolean isDestroy) {
        // Pause ends and sends the current record, then clears it, so the next resume starts a new
        // one.
        if (isDestroy) {
            if (analytics != null) analytics.endAndSend();
            analytics = null;
        } else if (analytics == null) {
            analytics = Analytics.create(XSBCoreApplication.getInstance(), "A0010", "竖屏视频", true)
                    .setEventName("视频观看时长").setObjectId(newsBean.id).setObjectTitle(newsBean.list_title).build();
        }
    }

    /**
     * @param isDestroy 页面是否已销毁（销毁时控件已离开窗口，自行释放）
     */
    public void onRelease(boolean isDestroy) {
        // Skipped when the view was never created and videoView is still null.
        if (videoView != null && !isDestroy) videoView.release();
    }
}
