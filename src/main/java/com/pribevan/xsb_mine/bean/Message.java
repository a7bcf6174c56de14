/*
 * System notice with a push time, a type code, a title and the content.
 */
package com.pribevan.xsb_mine.bean;

/**
 * 系统通知，notice_type 3为反馈回复
 */
public class Message {
    public long push_time;
    public int notice_type;
    public String content;
    public String title;
}
