/*
 * One service in search results; sort_number is a boxed Long, so it can be null.
 */
package com.pribevan.xsb_news.bean;

/**
 * 搜索结果中的服务
 */
public class NewsSearchServiceItemBean {
    public String id;
    public String name;
    public String pic_url;
    public String service_url;
    public Long sort_number;
    public long created_at;
}
