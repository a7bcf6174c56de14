/*
 * Binds a video item whose cover can play in the list. After the single-picture binding, it hides
 * the buffering bar, shows the duration, and then does one of two things. When the
 * news_list_need_playVideo resource is true, it binds the shared VideoPlayerViewManager player to
 * the cover. Otherwise a tap on the cover acts as a tap on the whole item. autoPlayIfWifi starts
 * playback by clicking the cover. getVisibleHeight measures how much of the item lies inside a
 * given view.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsVideoSinglePicViewHolder extends NewsSinglePicViewHolder {
    /**
     * 视频缓冲条
     */
    private ProgressBar bufferingBar;
    /**
     * 时长view
     */
    private TextView durationView;

    private VideoPlayerViewManager playerManager;
    private ViewGroup decorView;
    private UMengToolsInit.ShareBean shareBean;
    boolean needPlayVideo;

    NewsVideoSinglePicViewHolder(View view, int viewType) {
        super(view, viewType);
        bufferingBar = view.findViewById(R.id.exo_buffering);
        durationView = (TextView) view.findViewById(R.id.rtv_video_time);
        setVideoTimeIcon(durationView);
        playerManager = VideoPlayerViewManager.getInstance();
        // The holder must be created with an Activity context, or this cast throws.
        decorView = (ViewGroup) ((Activity) view.getContext()).getWindow().getDecorView();
        needPlayVideo = view.getResources().getBoolean(R.bool.news_list_need_playVideo);
        //标记播放按钮
        if (playButton != null) {
            playButton.setTag(R.id.news_list_show_playBtn, 0);
        }
    }

    /**
     * 允许自动播放且符合网络条件时，如果没有在播放，则自动播放
     */
    public void autoPlayIfWifi(){
        int connectedType = NetUtils.getNetworkType(XSBCoreApplication.getInstance());
        boolean isWayWardMode = SPUtil.get().getBoolean("wayward_mode");
        if (picImage != null && isAutoPlayEnabled()) {
            LogUtils.log("-------------autoPlay-------->");
            //wifi 下或开启wayward_mode时才自动播放
            if ((isWayWardMode || connectedType == 1) && picImage.getContext() instanceof Activity && !VideoPlayerViewManager.isPlaying((Activity) picImage.getContext())) {
                picImage.performClick();
            }
        }
    }

    /**
     * itemView在给定view范围内的可见高度
     */
    public int getVisibleHeight(View view) {
        // For example, with a view spanning 100 to 1100 on screen, an item from 50 to 350 gives
        // 350 - 100 = 250, and an item from 1000 to 1300 gives 1100 - 1000 = 100. The result is
        // not clamped, so an item fully outside gives zero or a negative value.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int currentTop = location[1];
        int currentBottom = location[1]  + view.getMeasuredHeight();
        //获取item的在屏幕的位置
        int[] coords = new int[2];
        itemView.getLocationOnScreen(coords);
        int visibleTop = coords[1];
        int visibleBottom = coords[1] + itemView.getMeasuredHeight();
        int visibleHeight = 0;
        if (visibleTop < currentTop) {
            visibleHeight = visibleBottom - currentTop;
        } else if (visibleBottom > currentBottom) {
            visibleHeight = currentBottom - visibleTop;
        } else {
            visibleHeight = itemView.getMeasuredHeight();
        }
        return visibleHeight;
    }

    /**
     * 查看当前列表的视频播放是否允许自动播放
     */
    public boolean isAutoPlayEnabled() {
        return needPlayVideo;
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        picImage = (CircleImageView) itemView.findViewById(R.id.civ_pic_with_tag);
        //控制播放按钮的展示
        NewsCommonUtils.setVisibility(playButton, (playButton != null && playButton.getTag(R.id.news_list_show_playBtn) == null) ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(bufferingBar, View.GONE);//隐藏缓冲进度view
        NewsCommonUtils.setVisibility(durationView, View.VISIBLE);
        // No null check, so every layout using this holder needs the rtv_video_time view.
        durationView.setText(NewsCommonUtils.getStringForTime(bean.video_duration));//更新时长数据
        if (isAutoPlayEnabled()) {//开启列表播放
            // The share image falls back to an empty string when the item has no pictures.
            shareBean = new UMengToolsInit.ShareBean(bean.list_title,
                    bean.share_url,
                    NewsCommonUtils.isListEmpty(bean.list_pics) ? "" : bean.list_pics.get(0),
                    bean.summary);
            // The player is sized from the cover's layout params and gets the whole bean along
            // with the decor view.
            VideoPlayerViewManager.getInstance().bindPlayer(picImage, shareBean, bean.video_url, bean.list_title, bean.video_size,
                    decorView, picImage.getLayoutParams().width, picImage.getLayoutParams().height, 0, true,bean);
        } else {
            //否则点击封面与点击新闻项一致，即跳转详情
            picImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.performClick();
                }
            });
        }
    }
}
