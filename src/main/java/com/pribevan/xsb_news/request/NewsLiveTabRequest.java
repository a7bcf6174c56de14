/*
 * Carries only the channel_id handed to its constructor.
 */
package com.pribevan.xsb_news.request;

/**
 * 直播频道的直播列表
 */
public class NewsLiveTabRequest {
    public String channel_id;

    public NewsLiveTabRequest(String channel_id) {
        this.channel_id = channel_id;
    }
}
