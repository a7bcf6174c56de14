/*
 * Lists notifications through MineListActivity and opens MineMessageNotifyDetailActivity for a
 * tapped one. Only the notification id is passed, as a string extra under notify_id, which the
 * detail screen reads back with the same key.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineMessageNotifyAdapter;
import com.pribevan.xsb_mine.bean.MineMessageNotifyBean;
import com.pribevan.xsb_mine.request.MessageNotifyListRequest;
import com.pribevan.xsb_mine.response.MineMessageNotifyResponse;

import java.util.List;

/**
 * 通知：点击打开详情
 */
public class MineMessageNotifyActivity extends MineListActivity<MineMessageNotifyBean> {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_tongZhi;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        MineMessageNotifyAdapter adapter = new MineMessageNotifyAdapter(R.layout.xsb_mine_item_message_notify);
        adapter.setOnItemClickListener((view, item, position) -> {
            Bundle bundle = new Bundle();
            // The item is cast to MineMessageNotifyBean, the type this list holds. The notify_id
            // key must match the one that MineMessageNotifyDetailActivity.loadData reads.
            bundle.putString("notify_id", ((MineMessageNotifyBean) item).id);
            JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineMessageNotifyDetailActivity, bundle);
        });
        return adapter;
    }

    @Override
    protected void setAdapterData(List<MineMessageNotifyBean> list) {
        ((MineMessageNotifyAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        // getChuanboList is sent with a default MessageNotifyListRequest under request code 0.
        getHttpData(api.getChuanboList(new MessageNotifyListRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(MineMessageNotifyResponse response) {
        showList(response == null ? null : response.list);
    }
}
