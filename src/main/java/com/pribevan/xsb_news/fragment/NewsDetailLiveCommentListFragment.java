/*
 * Shows a live event's comments in a paged list. setQ stores the live id; initView builds the list
 * and adapter, copies the id into the shared request and starts a refresh. Refresh and load-more
 * reuse that one request object and change only its page. The annotated result methods hand each
 * page, or the error, back to the list along with the load type.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveCommentResponse;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 直播详情的评论页签：直播的评论，最新在前，可刷新与加载更多
 */
public class NewsDetailLiveCommentListFragment extends BaseFragment<IBasePresenter> implements XRecyclerView.XRecyclerViewListener {
    XRecyclerView xrv_list;
    String liveId;
    String liveTitle;
    NewsDetailLiveInformationRequest request = new NewsDetailLiveInformationRequest();

    /**
     * Must be called before the view is created, since initView copies liveId into the request
     * only once.
     */
    public void setQ(String liveId, String liveTitle) {
        this.liveId = liveId;
        this.liveTitle = liveTitle;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        xrv_list = view.findViewById(R.id.xrv_list);
        Utils.setupRecyclerView(xrv_list);
        xrv_list.setXRecyclerViewListener(this);
        xrv_list.setAdapter(new BaseRecyclerAdapter<NewsCommentBean, BaseRecycleViewHolder>(R.layout.news_item_news_live_comment) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsCommentBean item, int position) {
                holder.setText2(R.id.tv_name, item.nick_name);
                holder.setText2(R.id.tv_content, item.content);
            }
        });
        request.live_id = liveId;
        onFlash();
    }

    @Override
    public void loadMore() {
        // The page counter advances before the call. For example, after a refresh page is 1, so
        // the first load-more asks for page 2.
        request.page++;
        getHttpData(NewsApplication.getApi().getLiveComments(request), LoadType.MORE, 0);
    }

    @Override
    public void onFlash() {
        // Resets to page 1 so that a refresh always starts from the top, whatever page load-more
        // had reached.
        request.page = 1;
        getHttpData(NewsApplication.getApi().getLiveComments(request), LoadType.FLASH, 0);
    }

    @MvpNetResult
    public void onCommentsSuccess(NewsDetailLiveCommentResponse response, LoadType loadType) {
        // loadType is passed through so the list can tell a refresh page from a load-more page.
        xrv_list.notifyComplete(loadType, response.comment_list, response.has_more);
    }

    @MvpNetResult(isSuccess = false)
    public void onCommentsFail(String msg, int code, LoadType loadType) {
        xrv_list.stopFlashOrLoad(loadType, msg);
    }
}
