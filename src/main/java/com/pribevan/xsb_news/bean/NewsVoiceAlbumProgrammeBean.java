/*
 * Holds one episode of an audio album, filled straight into its public fields. It maps those
 * fields onto the player's IPlayerBean contract: title is the list title, audio_video_id is the
 * id, url is the audio address and coverImg is the image.
 */
package com.pribevan.xsb_news.bean;

import cn.torvavel.news.listen.IPlayerBean;

/**
 * 音频专辑的一期节目，可交给播放器播放
 */
public class NewsVoiceAlbumProgrammeBean implements IPlayerBean {
    public String url;
    public String channel_article_id;
    public String audio_video_id;
    public String coverImg;
    public String title;
    public String routerUrl;
    public String channel_id;
    public String crtime_str;
    public long duration;

    @Override
    public String getList_title() {
        return title;
    }

    @Override
    public String getId() {
        // The id the player sees is audio_video_id, not channel_article_id.
        return audio_video_id;
    }

    @Override
    public String getAudio_url() {
        return url;
    }

    @Override
    public String getChannel_id() {
        return channel_id;
    }

    @Override
    public String getRouterUrl() {
        return routerUrl;
    }

    @Override
    public String urlByIndex() {
        return coverImg;
    }
}
