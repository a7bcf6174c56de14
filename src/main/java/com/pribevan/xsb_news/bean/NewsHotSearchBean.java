/*
 * One history or hot search word; content is the text its row shows.
 */
package com.pribevan.xsb_news.bean;

public class NewsHotSearchBean {
    public String content;
}
