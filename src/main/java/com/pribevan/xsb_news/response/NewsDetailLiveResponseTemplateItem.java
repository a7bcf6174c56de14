/*
 * Three strings per entry: tab, image and video_url.
 */
package com.pribevan.xsb_news.response;

/**
 * 直播专辑（一路直播）
 */
public class NewsDetailLiveResponseTemplateItem {
    public String tab;
    public String image;
    public String video_url;
}
