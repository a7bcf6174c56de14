/*
 * Notice row with title, content, icon and time, plus int codes for read state and link type.
 */
package com.pribevan.xsb_mine.bean;

/**
 * 通知，readed 1已读，link_type 0无链接
 */
public class MineMessageNotifyBean {
    public String id;
    public String push_title;
    public String push_content;
    public String push_icon;
    public long publish_time;
    public int readed;
    public int link_type;
}
