/*
 * Has no constructor; id and channel_id are both null until assigned.
 */
package com.pribevan.xsb_news.request;

public class NewsDetailVerticalVideoViewPagerRequest {
    public String id;//从该条视频往后加载
    public String channel_id;
}
