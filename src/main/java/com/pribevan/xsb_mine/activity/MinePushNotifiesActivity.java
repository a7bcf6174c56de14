/*
 * Lists push notifications through MineListActivity. The request is getPushNotifies with a default
 * MinePageRequest under request code 0. The answer is parsed as a HotResponse, whose list of
 * PushNotifiesBean items is passed to showList, or null when the response is missing.
 */
package com.pribevan.xsb_mine.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.PushNotifiesAdapter;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.response.HotResponse;

import java.util.List;

/**
 * 推送消息
 */
public class MinePushNotifiesActivity extends MineListActivity<PushNotifiesBean> {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_push_notifies;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new PushNotifiesAdapter(R.layout.xsb_mine_item_push_notifies);
    }

    @Override
    protected void setAdapterData(List<PushNotifiesBean> list) {
        ((PushNotifiesAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getPushNotifies(new MinePageRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(HotResponse response) {
        showList(response == null ? null : response.list);
    }
}
