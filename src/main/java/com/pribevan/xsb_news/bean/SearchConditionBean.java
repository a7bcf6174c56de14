/*
 * One search filter option, which callers read through the getNow methods so that one bean serves
 * every kind of filter.
 */
package com.pribevan.xsb_news.bean;

import android.text.TextUtils;

/**
 * 搜索条件：稿件类型和时间有code和desc，频道有name和nav_parameter。
 */
public class SearchConditionBean {
    public String code;
    public String desc;
    public String name;
    public String nav_parameter;

    public String getNowDesc() {
        // Falls back to name when desc is null or empty, so a channel entry still has a label.
        return TextUtils.isEmpty(desc) ? name : desc;
    }

    public String getNowCode() {
        return code;
    }

    public String getNowNav_parameter() {
        return nav_parameter;
    }
}
