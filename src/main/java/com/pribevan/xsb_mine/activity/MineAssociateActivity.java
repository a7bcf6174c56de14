/*
 * The interaction-message list screen, built on MineListActivity's hooks. It supplies the title
 * and AssociateAdapter, and sends a page request to getThreadDynamicList with code 0. The result's
 * list is passed to showList.
 */
package com.pribevan.xsb_mine.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.AssociateAdapter;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.response.AssociateResponse;

import java.util.List;

/**
 * 互动消息：评论和赞
 */
public class MineAssociateActivity extends MineListActivity<AssociateBean> {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_associate;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new AssociateAdapter();
    }

    @Override
    protected void setAdapterData(List<AssociateBean> list) {
        ((AssociateAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getThreadDynamicList(new MinePageRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(AssociateResponse response) {
        // A null response is passed on as a null list rather than skipped, which leaves showList
        // to handle the empty case.
        showList(response == null ? null : response.list);
    }
}
