/*
 * Carries hot words as NewsHotSearchBean objects but suggestions as plain strings.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

public class NewsHotSearchResponse {
    public List<NewsHotSearchBean> hot_word_list;//热词
    public List<String> suggestions;//联想词
}
