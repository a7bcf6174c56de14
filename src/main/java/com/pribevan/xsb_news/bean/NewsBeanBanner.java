/*
 * One focus image: its picture, its link and its background color.
 */
package com.pribevan.xsb_news.bean;

/**
 * 焦点图
 */
public class NewsBeanBanner {
    public String image_url;
    public String url;
    public String bg_color;//背景色
}
