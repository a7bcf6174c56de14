package com.pribevan.xsb_mine.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineMessageNotifyAdapter;
import com.pribevan.xsb_mine.bean.MineMessageNotifyBean;
import com.pribevan.xsb_mine.request.MessageNotifyListRequest;
import com.pribevan.xsb_mine.response.MineMessageNotifyResponse;

import java.util.List;

/**
 * 通知
 */
public class MineMessageNotifyActivity extends MineListActivity<MineMessageNotifyBean> {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_tongZhi;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new MineMessageNotifyAdapter(R.layout.xsb_mine_item_message_notify);
    }

    @Override
    protected void setAdapterData(List<MineMessageNotifyBean> list) {
        ((MineMessageNotifyAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getChuanboList(new MessageNotifyListRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(MineMessageNotifyResponse response) {
        showList(response == null ? null : response.list);
    }
}
