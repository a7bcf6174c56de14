/*
 * Carries one reading-history result as a list of news items under article_list.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 阅读历史
 */
public class MineReadHistoryListResponse {
    public List<NewsBean> article_list;
}
