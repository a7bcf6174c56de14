/*
 * Pairs a list of NewsCommentBean entries with a has_more flag.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 * 评论列表
 */
public class NewsCommentResponse {
    public List<NewsCommentBean> comment_list;
    public boolean has_more;
}
