/*
 * Wraps the NewsDetailBean returned under the article field.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsDetailBean;

public class NewsDetailResponse {
    public NewsDetailBean article;
}
