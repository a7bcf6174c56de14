/*
 * Holds the list that onVideoList gives the pager, starting at index 0.
 */
package com.pribevan.community.response;

import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.List;

public class CommunityVideoListResponse {
    public List<CommunityVideoBean> list;
}
