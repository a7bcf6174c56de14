/*
 * Both lists hold NewsTab, so a tab can move between them without conversion.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * 首页频道：我的频道与可添加的其他频道
 */
public class NewsTabResponse {
    public List<NewsTab> app_nav;
    public List<NewsTab> other_nav;
}
