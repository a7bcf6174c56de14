/*
 * Groups SearchConditionBean options into three independent lists, each a separate filter
 * dimension of a search.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.SearchConditionBean;

import java.util.List;

public class GetSearchConditionsResponse {
    public List<SearchConditionBean> doc_types;//稿件类型
    public List<SearchConditionBean> app_nav;//频道
    public List<SearchConditionBean> search_times;//时间
}
