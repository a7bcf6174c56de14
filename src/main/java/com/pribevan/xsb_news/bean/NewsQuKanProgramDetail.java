/*
 * Adapts a program's play info to IPlayerBean: url becomes the audio url. id, title, channel_id
 * and type are private and set only through the setters. getRouterUrl and urlByIndex always return
 * null.
 */
package com.pribevan.xsb_news.bean;

import cn.torvavel.news.listen.IPlayerBean;

/**
 * 趣看节目播放信息; id, title, channel and type are filled from the program before it is played.
 */
public class NewsQuKanProgramDetail implements IPlayerBean {
    public String url;
    public int play_state;//2 直播中，3 未开始
    private String id;
    private String title;
    private String channel_id;
    private int type;

    @Override
    public String getList_title() {
        // Returns null until setTitle runs.
        return title;
    }

    @Override
    public String getId() {
        return id;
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
        return null;
    }

    @Override
    public String urlByIndex() {
        return null;
    }

    /**
     * type is not part of IPlayerBean and is read through this getter.
     */
    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
