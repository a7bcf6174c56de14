/*
 * Holds the report fields as plain strings. files and videos each pack several addresses into one
 * string.
 */
package com.pribevan.xsb_mine.request;

/**
 * 新闻爆料：内容、栏目标签、地点、联系人、电话、图片与视频附件地址（各自逗号分隔）
 */
public class ReportMcnNewsRequest {
    public String content;
    public String tag_id;
    public String location;
    public String contact;
    public String phone;
    public String files;
    public String videos;
}
