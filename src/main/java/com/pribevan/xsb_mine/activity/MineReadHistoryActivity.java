/*
 * Lists recently read articles through MineListActivity and opens one on tap. The history is
 * requested with a MineBrokeNewsRequest under request code 0 and arrives as article_list.
 */
package com.pribevan.xsb_mine.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineNewsListAdapter;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.response.MineReadHistoryListResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 阅读历史
 */
public class MineReadHistoryActivity extends MineListActivity<NewsBean> {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_read_history;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // No long-press listener is given, so this list has no delete. Taps go to NewsJumpUtils
        // with the clicked view, whereas the favourites screen passes null.
        MineNewsListAdapter listAdapter = new MineNewsListAdapter(this, null);
        listAdapter.setOnItemClickListener((OnItemClickListener<NewsBean>) (view, bean, position) -> NewsJumpUtils.jumpNews(bean, this, view));
        return listAdapter;
    }

    @Override
    protected void setAdapterData(List<NewsBean> list) {
        ((MineNewsListAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getArticleHistory(new MineBrokeNewsRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(MineReadHistoryListResponse response) {
        showList(response == null ? null : response.article_list);
    }
}
