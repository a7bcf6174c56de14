/*
 * Binds audio album programme rows, showing the title, creation time and formatted duration. The
 * row whose audio_video_id equals playingId also gets an animated playing icon and a theme-colored
 * title. Both setters only store their value and never refresh the list, so the caller must
 * trigger a rebind for a new playing id or cover to show.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

/**
 * description：音频专辑 节目 数据适配
 */

public class NewsVoiceAlbumProgrammeAdapter extends BaseRecyclerAdapter<NewsVoiceAlbumProgrammeBean, BaseRecycleViewHolder> {

    public static final int LAYOUT = R.layout.news_item_news_voice_album_programme;
    public String playingId;//当前播放的ID
    public String coverImg;//专辑封面

    public NewsVoiceAlbumProgrammeAdapter() {
        super(LAYOUT);
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsVoiceAlbumProgrammeBean bean, int pos) {
        // Writes the album cover into each bean as it binds, so only beans that have been bound
        // carry the current cover.
        bean.coverImg = coverImg;
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(bean.title);
        holder.setText2(R.id.tv_time, bean.crtime_str);
        holder.setText2(R.id.tv_duration, NewsCommonUtils.getStringForTime(bean.duration));

        ImageView civ_playing = (ImageView) holder.getView(R.id.civ_playing);
        civ_playing.setColorFilter(civ_playing.getResources().getColor(R.color.color_normal_theme));
        // TextUtils.equals treats two nulls as equal, so while playingId is null, any bean with a
        // null audio_video_id is drawn as playing.
        if (TextUtils.equals(playingId, bean.audio_video_id)) {
            Utils.setVisibility(civ_playing, View.VISIBLE);
            GlideApp.with(civ_playing).asGif().load(R.mipmap.news_icon_news_voice_playing).into(civ_playing);
        } else {
            // Loading the same resource as a static bitmap replaces any GIF request still held by
            // a recycled view before the icon is hidden.
            GlideApp.with(civ_playing).asBitmap().load(R.mipmap.news_icon_news_voice_playing).into(civ_playing);
            Utils.setVisibility(civ_playing, View.GONE);
        }


        //设置正在播放的字体样式
        tv_title.setTextColor(TextUtils.equals(playingId, bean.audio_video_id) ? tv_title.getResources().getColor(R.color.color_normal_theme) : tv_title.getResources().getColor(R.color.news_voice_album_programme_title));
    }

}
