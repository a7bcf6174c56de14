/*
 * Wraps a list of NewsBean entries for saved activities.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 收藏的活动
 */
public class MineActivityResponse {
    public List<NewsBean> list;
}
