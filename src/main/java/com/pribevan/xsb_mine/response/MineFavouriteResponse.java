/*
 * Wraps a list of NewsBean entries for favourites.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 我的收藏
 */
public class MineFavouriteResponse {
    public List<NewsBean> list;
}
