/*
 * Lists the user's reported news on top of MineListActivity. The adapter opens a detail screen
 * when an item is clicked and asks for confirmation before a delete. The title's right-hand text
 * leads to the submit screen, and the list reloads whenever the activity restarts.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineBrokeNewsAdapter;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.response.MineBrokeNewsListResponse;

import java.util.List;

/**
 * 我的爆料：点击打开爆料详情，删除按钮删除，标题右侧去爆料，回到本页时刷新
 */
public class MineBrokeNewsActivity extends MineListActivity<MineBrokeNewsBean> implements MineBrokeNewsAdapter.DelClickListener {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_broke_news;
    }

    @Override
    public void initView(com.pribevan.mvp.presenter.IBasePresenter presenter) {
        super.initView(presenter);
        titleView.setRightOneText(getString(R.string.xsb_mine_broke_news_submit));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart, for example on returning from the submit or detail screen, reloads the data
        // so new or changed entries appear.
        loadData();
    }

    @Override
    protected void onRightOneClick(View v) {
        JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineSubmitNewActivity);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        MineBrokeNewsAdapter adapter = new MineBrokeNewsAdapter();
        // The activity itself handles deletes through onDelClick.
        adapter.setOnDelListener(this);
        // A click on an item opens MineBrokeNewsDetailActivity with that item.
        OnItemClickListener<MineBrokeNewsBean> detail = (view, item, position) -> MineBrokeNewsDetailActivity.start(this, item);
        adapter.setOnItemClickListener(detail);
        return adapter;
    }

    @Override
    protected void setAdapterData(List<MineBrokeNewsBean> list) {
        ((MineBrokeNewsAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getMcnRevelationList(new MineBrokeNewsRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(MineBrokeNewsListResponse response) {
        showList(response == null ? null : response.list);
    }

    @Override
    public void onDelClick(int position, MineBrokeNewsBean item, View itemView) {
        MineBrokeNewsRequest request = new MineBrokeNewsRequest();
        // Only the item's id goes into the request. The delete call is built here and handed to
        // confirmDelete along with the confirmation text.
        request.id = item.id;
        confirmDelete(item, R.string.xsb_mine_delete_broke_news, api.deleteMcnNews(request));
    }
}
