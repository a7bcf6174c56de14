/*
 * RECOMMEND_HEADER and TYPE_RECOMMEND_HEADER hold the same value, so a comparison against either
 * name matches the same rows.
 */
package com.pribevan.xsb_news_common;

/**
 * 新闻列表中本地加入的行类型
 */
public class NewsListTypeConstant {
    /**
     * 推荐新闻标题行：作list_type时不与服务端类型重合，同时是该行的布局
     */
    public static final int RECOMMEND_HEADER = R.layout.news_item_news_recommend_header;
    public static final int TYPE_RECOMMEND_HEADER = RECOMMEND_HEADER;
}
