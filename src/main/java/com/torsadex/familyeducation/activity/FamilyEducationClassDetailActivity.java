/*
 * Shows one class: its title and learner count from the detail request, and its courses as a grid
 * from a second request. Both requests start together in initView with codes 1 and 2 and fill
 * separate views, so they may finish in either order.
 */
package com.torsadex.familyeducation.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.torsadex.familyeducation.FamilyEducationApplication;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.bean.FamilyEducationClassDetail;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetail;
import com.torsadex.widgetadapter.CourseGridAdapter;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;

/**
 * 班级详情：班级名称、学习人数和班级的课程
 */
public class FamilyEducationClassDetailActivity extends BaseActivity<IBasePresenter> {

    @Override
    public void initView(IBasePresenter presenter) {
        // The class id arrives under the same extra key the course grid adapter defines for
        // opening an item.
        String id = JumpUtils.getString(CourseGridAdapter.ID_KEY, getIntent());
        getHttpData(FamilyEducationApplication.getApi().getClassDetail(id), 1);
        getHttpData(FamilyEducationApplication.getApi().getClassroomCourses(id), 2);
    }

    @MvpNetResult(netRequestCode = 1)
    public void loadDetailSuccess(FamilyEducationCourseDetail detail) {
        ((TextView) findViewById(R.id.tv_title)).setText(detail.courseSetTitle);
        ((TextView) findViewById(R.id.tv_joinNum)).setText(detail.studentNum + "人在学习");
    }

    @MvpNetResult(netRequestCode = 2)
    public void loadCoursesSuccess(FamilyEducationClassDetail classDetail) {
        // A new adapter is built for each answer, so a repeated request replaces the whole course
        // list.
        CourseGridAdapter adapter = new CourseGridAdapter(classDetail.courses);
        // The list layout type is set before the adapter is attached to the RecyclerView.
        adapter.setLayout(TorsaDexBaseAdapter.TYPE_COURSE_LIST);
        ((RecyclerView) findViewById(R.id.rlv_course)).setAdapter(adapter);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void loadFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}
