/*
 * Lists the user's courses through MineListActivity. loadData requests getMyCourses with a default
 * MyStudyRequest under request code 0. onListSuccess passes response.list, or null when there is
 * no response, to showList. Items are MineMyCoursesListResponse.Courses and have no click or
 * delete handling here.
 */
package com.pribevan.xsb_mine.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MyCoursesAdapter;
import com.pribevan.xsb_mine.request.MyStudyRequest;
import com.pribevan.xsb_mine.response.MineMyCoursesListResponse;

import java.util.List;

/**
 * 我的课程
 */
public class MineMyCoursesActivity extends MineListActivity<MineMyCoursesListResponse.Courses> {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_courses;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new MyCoursesAdapter();
    }

    @Override
    protected void setAdapterData(List<MineMyCoursesListResponse.Courses> list) {
        ((MyCoursesAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getMyCourses(new MyStudyRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(MineMyCoursesListResponse response) {
        showList(response == null ? null : response.list);
    }
}
