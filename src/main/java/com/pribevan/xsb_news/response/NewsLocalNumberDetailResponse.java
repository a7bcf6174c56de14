/*
 * Combines app_nav tabs of NewsLocalNumberTabBean with an article_list of NewsBean entries.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsLocalNumberTabBean;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsLocalNumberDetailResponse {
    public List<NewsLocalNumberTabBean> app_nav;//本地号的tab
    public List<NewsBean> article_list;
}
