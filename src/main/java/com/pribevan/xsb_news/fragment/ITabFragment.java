/*
 * Contract for a news tab fragment: it exposes its NewsTab, loads by LoadType and reports whether
 * it is list based, plus shared argument key constants.
 */
package com.pribevan.xsb_news.fragment;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * 内容描述： tabFragment接口
 */
public interface ITabFragment {
    String TAB_CLASS_NAME = "NewsTab";
    //tab数据标签
    String ARG_TAB_PATH = "args_tab_path";
    //tab返回数据key对应id
    String ARG_ID = "args_id";
    //tab返回数据key对应type
    String ARG_TYPE = "args_type";
    //tab返回数据key对应value
    String ARG_NEWS_RESPONSE_KEY = "args_newsResponse_key";

    public NewsTab getTab();

    public void loadData(LoadType loadType);

    public boolean isRecyclerViewFragment();
}
