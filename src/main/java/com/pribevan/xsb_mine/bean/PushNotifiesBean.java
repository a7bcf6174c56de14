/*
 * Push message with a numeric sort key, a title and content.
 */
package com.pribevan.xsb_mine.bean;

/**
 * 推送消息
 */
public class PushNotifiesBean {
    public long sort_number;
    public String title;
    public String content;
}
