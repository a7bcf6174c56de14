/*
 * Holds the report content, a contact name and a phone, all strings.
 */
package com.pribevan.xsb_mine.request;

/**
 * 新闻爆料
 */
public class ReportNewsRequest {
    public String content;
    public String contact;
    public String phone;
}
