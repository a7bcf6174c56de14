/*
 * Search screen variant that adds a list of service links above the keyword results. After the
 * parent's initView it attaches an adapter to rcv_service, and each keyword result response fills
 * that adapter before the parent handles the rest. It also shows the search condition row and
 * requests conditions under task code 4. It re-declares the parent's result handlers with their
 * request codes: 1 for hot search, 2 for keyword search, 3 for keyword results and 4 for
 * conditions.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pribevan.application.NewsApplication;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsSearchResultServiceAdapter;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;

public class NewsSearch_NewActivity<P> extends NewsSearchActivity<NewsSearchPresenter> {
    @BindView(R2.id.rcv_service)
    RecyclerView rcv_service;
    NewsSearchResultServiceAdapter searchResultServiceAdapter;

    @Override
    public void initView(NewsSearchPresenter newsSearchPresent) {
        super.initView(newsSearchPresent);
        searchResultServiceAdapter = new NewsSearchResultServiceAdapter();
        rcv_service.setAdapter(searchResultServiceAdapter);
    }

    @Override
    @MvpNetResult(netRequestCode = 3)
    protected void getKeyWordSearchResultSuccess(NewsListResponse newsListResponse, LoadType loadType) {
        // When the response has service links, a header item named "服务" goes in at index 0 of the
        // response's own list and 8 dp of bottom padding is added. For example, 3 links become 4
        // rows. Otherwise the padding is cleared.
        if (!Utils.isEmpty(newsListResponse.web_link_list)) {
            NewsSearchServiceItemBean searchServiceItemBean = new NewsSearchServiceItemBean();
            searchServiceItemBean.name = "服务";
            newsListResponse.web_link_list.add(0, searchServiceItemBean);//插入一条标题数据
            rcv_service.setPadding(0, 0, 0, DensityUtil.dip2px(this, 8f));
        } else rcv_service.setPadding(0, 0, 0, 0);
        // The service list gets its data before super runs, so the parent receives the list with
        // the header item already included.
        searchResultServiceAdapter.setData(newsListResponse.web_link_list);
        super.getKeyWordSearchResultSuccess(newsListResponse, loadType);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Empty body: a call to show a keyword does nothing on this screen.
     */
    @Override
    public void showSearchKeyWord(String keyWord) {

    }

    @Override
    public void getSearchConditions() {
        Utils.setVisibility(ll_searchCondition, View.VISIBLE);
        // The condition row is made visible before the request is sent; getSearchConditionsSuccess
        // carries the matching code 4.
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getSearchConditions(), 4);
    }

    @Override
    @MvpNetResult(netRequestCode = 4)
    protected void getSearchConditionsSuccess(GetSearchConditionsResponse familyObjectResponse) {
        super.getSearchConditionsSuccess(familyObjectResponse);
    }

    /**
     * These overrides only delegate to the parent, each carrying the MvpNetResult request code and
     * success flag for its result.
     */
    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getHotSearchSuccess(NewsHotSearchResponse hotSearchResponse) {
        super.getHotSearchSuccess(hotSearchResponse);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getHotSearchFail(String errorMessage, int errorCode) {
        super.getHotSearchFail(errorMessage, errorCode);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    protected void getKeyWordSearchSuccess(NewsHotSearchResponse searchResponse) {
        super.getKeyWordSearchSuccess(searchResponse);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    protected void getKeyWordSearchFail(String errorMessage, int errorCode) {
        super.getKeyWordSearchFail(errorMessage, errorCode);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    protected void getKeyWordSearchResultFail(String errorMessage, int errorCode, LoadType loadtype) {
        super.getKeyWordSearchResultFail(errorMessage, errorCode, loadtype);
    }

}
