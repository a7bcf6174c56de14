/*
 * Holds only article_list, whose order the client takes as received.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsLiveTabFragmentResponse {
    public List<NewsBean> article_list;//按直播状态分组排好
}
