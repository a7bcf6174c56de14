/*
 * Lists the user's classrooms through MineListActivity. getMyClassrooms takes no request body and
 * answers under request code 0. onListSuccess hands response.list to showList, which shows the
 * empty view when the list is null or empty.
 */
package com.pribevan.xsb_mine.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MyClassesAdapter;
import com.pribevan.xsb_mine.response.MineMyClassesListResponse;

import java.util.List;

/**
 * 我的学习：我的课堂
 */
public class MineMyStudyActivity extends MineListActivity<MineMyClassesListResponse.Classes> {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_study;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new MyClassesAdapter();
    }

    @Override
    protected void setAdapterData(List<MineMyClassesListResponse.Classes> list) {
        ((MyClassesAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getMyClassrooms(), 0);
    }

    @MvpNetResult
    public void onListSuccess(MineMyClassesListResponse response) {
        showList(response == null ? null : response.list);
    }
}
