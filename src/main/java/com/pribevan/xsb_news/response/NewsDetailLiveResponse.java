/*
 * Combines top-level strings for title, cover, video_url and an about link with two lists:
 * menu_list items and template_list entries.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsDetailLiveContentPagerItem;

import java.util.List;

public class NewsDetailLiveResponse {
    public String title;
    public String cover;
    public String video_url;
    public String about_title;
    public String about_url;
    public List<NewsDetailLiveContentPagerItem> menu_list;
    public List<NewsDetailLiveResponseTemplateItem> template_list;
}
