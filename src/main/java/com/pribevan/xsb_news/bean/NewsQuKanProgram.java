/*
 * One program entry; play_state tells a live program from one that has not started yet.
 */
package com.pribevan.xsb_news.bean;

/**
 * 趣看节目
 */
public class NewsQuKanProgram {
    public String id;
    public String name;
    public String play_start_time;
    public int type;
    public int play_state;//2 直播中，3 未开始
}
