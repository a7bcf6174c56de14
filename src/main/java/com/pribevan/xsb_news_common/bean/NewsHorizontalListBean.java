/*
 * One entry of a horizontal headline list: a title and its sort number.
 */
package com.pribevan.xsb_news_common.bean;

/**
 * 热点标题列表的一条
 */
public class NewsHorizontalListBean {
    public Long sort_number;//发布时间
    public String title;
}
