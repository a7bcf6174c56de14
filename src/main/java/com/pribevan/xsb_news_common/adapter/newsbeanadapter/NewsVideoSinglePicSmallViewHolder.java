/*
 * Video item with a duration label on top of the single-picture holder. The constructor inflates
 * the duration stub once, adds the clock icon and tags the play button. bindData adds the
 * formatted duration after the single-picture binding.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsVideoSinglePicSmallViewHolder extends NewsSinglePicViewHolder {
    ViewStub durationStub;//视频时长布局，延迟加载
    TextView durationText;//视频时长

    NewsVideoSinglePicSmallViewHolder(View view, int viewType) {
        super(view, viewType);
        //视频时长与图标延迟加载
        durationStub = (ViewStub) view.findViewById(R.id.vs_video_duration);
        // A ViewStub can be inflated only once; that is fine here because the constructor runs
        // once per holder.
        durationStub.inflate();
        // The duration view exists only after the stub is inflated, so it is looked up afterwards.
        durationText = (TextView) view.findViewById(R.id.rtv_video_time);
        setVideoTimeIcon(durationText);
        //标记播放按钮
        if (playButton != null) {
            playButton.setTag(R.id.news_list_show_playBtn, 0);
        }
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        durationText.setText(NewsCommonUtils.getStringForTime(bean.video_duration));//更新时长数据
    }
}
