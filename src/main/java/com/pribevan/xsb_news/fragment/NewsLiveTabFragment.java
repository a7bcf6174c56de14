/*
 * Shows a channel's live list in the shared tab fragment's recycler view, through a dedicated
 * adapter whose item clicks come back to this fragment. loadRecyclerData sends request 1, and the
 * success handler annotated with that code hands the article list to the recycler view for the
 * same load type.
 */
package com.pribevan.xsb_news.fragment;

import com.pribevan.application.NewsApplication;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.adapter.NewsLiveTabFragmentAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.request.NewsLiveTabRequest;
import com.pribevan.xsb_news.response.NewsLiveTabFragmentResponse;

/**
 * 直播频道：频道的直播按直播状态分组列出，组头为状态
 */
public class NewsLiveTabFragment extends NewsTabFragment {

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        NewsLiveTabFragmentAdapter adapter = new NewsLiveTabFragmentAdapter();
        adapter.setOnItemClickListener(this);
        xrv_news_tab.setAdapter(adapter);
    }

    /**
     * 首次显示及刷新时取直播列表；失败由NewsTabFragment.getNewsListFail处理
     */
    @Override
    public void loadRecyclerData(NewsTab tab, LoadType loadType) {
        // Only a first-display load refreshes the navigation title, and only while a parent
        // newsFragment is attached.
        if (loadType == LoadType.LOAD && newsFragment != null) {
            newsFragment.initNavTitle(this);
        }
        // A LOAD request goes out once per fragment, while every other load type always requests.
        // Example: the first LOAD, with hasLoad false, requests; a later LOAD is skipped.
        if (loadType != LoadType.LOAD || !hasLoad) {
            CreateTaskFactory.createTask(this, loadType, NewsApplication.getApi().getLiveChannelList(new NewsLiveTabRequest(tab.id)), 1);
        }
        hasLoad = true;
    }

    @MvpNetResult(netRequestCode = 1)
    public void getLiveListSuccess(NewsLiveTabFragmentResponse response, LoadType loadType) {
        disMissProgress();
        xrv_news_tab.notifyComplete(loadType, response.article_list, false);
    }
}
