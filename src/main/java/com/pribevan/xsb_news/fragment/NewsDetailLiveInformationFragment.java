/*
 * Lists a live event's news articles page by page through its presenter. initView sets up the list
 * with the shared news adapter, stores the live id in the request and asks for the first page.
 * Load-more and refresh change only the page of that one request and call the presenter again. The
 * success and failure methods close the progress display and pass the result to the list.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import com.core.network.BaseTask;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsDetailLiveInformationPresenter;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveInformationResponse;

/**
 * 直播详情的资讯页签：按页加载直播的资讯，可刷新与加载更多
 */
public class NewsDetailLiveInformationFragment extends BaseFragment<NewsDetailLiveInformationPresenter> implements XRecyclerView.XRecyclerViewListener {
    XRecyclerView xrv_list;
    String liveId;
    String liveTitle;
    NewsDetailLiveInformationRequest request = new NewsDetailLiveInformationRequest();

    public void setQ(String liveId, String liveTitle) {
        this.liveId = liveId;
        this.liveTitle = liveTitle;
    }

    /**
     * Builds the network task for the given request from the live information list API.
     */
    public BaseTask<RT<NewsDetailLiveInformationResponse>> getTask(NewsDetailLiveInformationRequest request) {
        return NewsApplication.getApi().getLiveInformationList(request);
    }

    @Override
    public void initView(View view, NewsDetailLiveInformationPresenter presenter) {
        xrv_list = view.findViewById(R.id.xrv_list);
        Utils.setupRecyclerView(xrv_list);
        xrv_list.setXRecyclerViewListener(this);
        // The adapter starts with null data; rows come from the responses.
        xrv_list.setAdapter(NewsDetailLiveSingleListFragment.newsAdapter(this, null));
        request.live_id = liveId;
        presenter.loadData(LoadType.LOAD, request, 0);
    }

    @Override
    public void loadMore() {
        // The page advances before the request, so with page 1 loaded the next call asks for page
        // 2.
        request.page++;
        presenter.loadData(LoadType.MORE, request, 0);
    }

    @Override
    public void onFlash() {
        request.page = 1;
        presenter.loadData(LoadType.FLASH, request, 0);
    }

    @MvpNetResult
    public void onInformationSuccess(NewsDetailLiveInformationResponse response, LoadType loadType) {
        // The progress display is closed on both success and failure.
        disMissProgress();
        xrv_list.notifyComplete(loadType, response.article_list, response.has_more);
    }

    @MvpNetResult(isSuccess = false)
    public void onInformationFail(String msg, int code, LoadType loadType) {
        disMissProgress();
        xrv_list.stopFlashOrLoad(loadType, msg);
    }
}
