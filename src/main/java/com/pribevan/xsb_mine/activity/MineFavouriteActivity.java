/*
 * Lists the user's favourite news through MineListActivity. Request code 0 fetches the list, a tap
 * opens the article, and a long press asks to remove the favourite. The adapter reports both taps
 * and long presses to this activity, and taps go through a lambda that forwards to onItemClick.
 */
package com.pribevan.xsb_mine.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineNewsListAdapter;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 我的收藏：长按取消收藏
 */
public class MineFavouriteActivity extends MineListActivity<NewsBean> implements MineNewsListAdapter.NewsItemListener {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_collection;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        MineNewsListAdapter listAdapter = new MineNewsListAdapter(this, this);
        // The cast selects the OnItemClickListener overload for the lambda.
        listAdapter.setOnItemClickListener((OnItemClickListener<NewsBean>) (view, bean, position) -> onItemClick(bean, position));
        return listAdapter;
    }

    @Override
    protected void setAdapterData(List<NewsBean> list) {
        ((MineNewsListAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getFavouriteList(new MinePageRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(MineFavouriteResponse response) {
        showList(response == null ? null : response.list);
    }

    @Override
    public void onItemClick(NewsBean bean, int position) {
        NewsJumpUtils.jumpNews(bean, this, null);
    }

    @Override
    public void onItemLongClick(NewsBean bean, int position) {
        MineFavouriteRequest request = new MineFavouriteRequest();
        request.id = bean.id;
        // action set to false is sent through the same collectFavourite call. Once the user
        // confirms and the request succeeds, the bean is removed from the list.
        request.action = false;
        confirmDelete(bean, R.string.xsb_mine_delete_favourite, api.collectFavourite(request));
    }
}
