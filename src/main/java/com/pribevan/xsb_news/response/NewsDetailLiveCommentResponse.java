/*
 * Same shape as NewsCommentResponse: comment_list plus has_more.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

public class NewsDetailLiveCommentResponse {
    public List<NewsCommentBean> comment_list;
    public boolean has_more;
}
