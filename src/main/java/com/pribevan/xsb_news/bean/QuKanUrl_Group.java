/*
 * Wraps a channel's HLS stream so the player can treat it like any other IPlayerBean: hls_url is
 * the audio address, and channel_id serves as both the id and the channel. Title and channel come
 * only from the setters, so a caller must set them before handing the object to the player. The
 * router address and the image are always null.
 */
package com.pribevan.xsb_news.bean;

import cn.torvavel.news.listen.IPlayerBean;

/**
 * 趣看频道直播流; title, channel and type are filled before it is played.
 */
public class QuKanUrl_Group implements IPlayerBean {
    public String hls_url;
    private String list_title;
    private String channel_id;
    private int type;

    @Override
    public String getList_title() {
        return list_title;
    }

    @Override
    public String getId() {
        return channel_id;
    }

    @Override
    public String getAudio_url() {
        return hls_url;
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

    public void setList_title(String list_title) {
        this.list_title = list_title;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
