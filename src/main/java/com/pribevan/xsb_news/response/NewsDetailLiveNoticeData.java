/*
 * Holds a single list field of NewsDetailLiveNoticeBean notices.
 */
package com.pribevan.xsb_news.response;

import java.util.List;

public class NewsDetailLiveNoticeData {
    public List<NewsDetailLiveNoticeBean> list;
}
