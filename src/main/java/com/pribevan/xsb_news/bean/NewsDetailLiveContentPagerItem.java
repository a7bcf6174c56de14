/*
 * One live tab: menu_type chooses its content, and the other fields carry that content.
 */
package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 直播详情的一个页签：menu_type 1资讯 2评论 3简介 4单列 5双列 6网页
 */
public class NewsDetailLiveContentPagerItem {
    public int menu_type;
    public String menu_name;
    public String link;
    public String about_activity;
    public List<NewsBean> materialList;
}
