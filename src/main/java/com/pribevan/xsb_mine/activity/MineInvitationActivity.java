/*
 * Lists the people who invited the current user, using the MineListActivity flow. loadData
 * requests getMyInviterList under request code 0. onListSuccess passes the response list, or null
 * when the response is missing, to showList, which shows the empty page for a null or empty list.
 * No click or delete handling is added here.
 */
package com.pribevan.xsb_mine.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.InvitationAdapter;
import com.pribevan.xsb_mine.bean.MineInvitationMeListItemBean;
import com.pribevan.xsb_mine.request.MyInvitationListRequest;
import com.pribevan.xsb_mine.response.MineInvitationMeListResponse;

import java.util.List;

/**
 * 邀请我的人
 */
public class MineInvitationActivity extends MineListActivity<MineInvitationMeListItemBean> {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_invitation;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new InvitationAdapter(R.layout.xsb_mine_item_invitation);
    }

    @Override
    protected void setAdapterData(List<MineInvitationMeListItemBean> list) {
        ((InvitationAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getMyInviterList(new MyInvitationListRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(MineInvitationMeListResponse response) {
        showList(response == null ? null : response.list);
    }
}
