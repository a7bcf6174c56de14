/*
 * Report entry with text, a boxed post time and lists of attachments and tags.
 */
package com.pribevan.xsb_mine.bean;

import java.util.List;

/**
 * 我的爆料
 */
public class MineBrokeNewsBean {
    public String id;
    public String articleContent;
    /**
     * A boxed Long, so it stays null when no time is set, unlike a primitive.
     */
    public Long postTime;
    public List<MineBrokeAppendixMsgBean> appendixMsg;
    public List<TagBean> tagList;

    /**
     * 栏目标签
     */
    public static class TagBean {
        /**
         * Holds only an id and a second-level tag name.
         */
        public String id;
        public String secondTagName;
    }
}
