/*
 * Request body pairing a live stream id with a reminder type code.
 */
package com.pribevan.xsb_news_common.request;

/**
 * 直播开播提醒：type 1设置提醒
 */
public class NewsLiveReminderSetRequest {
    public String id;
    public int type;

    public NewsLiveReminderSetRequest(String id, int type) {
        this.id = id;
        this.type = type;
    }
}
