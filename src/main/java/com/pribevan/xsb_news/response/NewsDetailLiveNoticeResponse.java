/*
 * Nests notices two levels deep: result_list of data blocks, each with its own list.
 */
package com.pribevan.xsb_news.response;

import java.util.List;

public class NewsDetailLiveNoticeResponse {
    public List<NewsDetailLiveNoticeData> result_list;
}
