/*
 * Lists the courses of one category passed in the fragment arguments, or its classrooms when the
 * host is FamilyEducationClassActivity. initView reads the CourseClassify argument and calls load.
 * load builds a list request from the category id and the "sort" argument and sends it as request
 * code 1. The annotated success handler replaces the RecyclerView adapter with a grid adapter
 * switched to its list layout, and failures are toasted. The host type is checked on every call,
 * so the endpoint and the adapter always agree.
 */
package com.torsadex.familyeducation.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.torsadex.familyeducation.FamilyEducationApplication;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.activity.FamilyEducationClassActivity;
import com.torsadex.familyeducation.adapter.FamilyEducationCoursePagerAdapter;
import com.torsadex.familyeducation.bean.CourseClassify;
import com.torsadex.familyeducation.request.GetCourseListRequest;
import com.torsadex.familyeducation.response.GetCourseResponse;
import com.torsadex.widgetadapter.ClassGridAdapter;
import com.torsadex.widgetadapter.CourseGridAdapter;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;

/**
 * 一个分类下的课程列表（在班级页时为班级列表）
 */
public class FamilyEducationCourseClassifiesFragment extends BaseFragment<IBasePresenter> {
    RecyclerView recyclerView;
    CourseClassify classify;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        recyclerView = view.findViewById(R.id.rlv_course);
        classify = (CourseClassify) getArguments().getSerializable(FamilyEducationCoursePagerAdapter.CLASSIFY_KEY);
        load(classify.id);
    }

    /**
     * Decides both which endpoint load calls and which adapter loadSuccess builds.
     */
    boolean isClass() {
        return getActivity() instanceof FamilyEducationClassActivity;
    }

    public void load(String categoryId) {
        GetCourseListRequest request = new GetCourseListRequest();
        request.categoryId = categoryId;
        request.sort = getArguments().getString("sort");
        getHttpData(isClass() ? FamilyEducationApplication.getApi().listClassrooms(request)
                : FamilyEducationApplication.getApi().listCoursesByFilter(request), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void loadSuccess(GetCourseResponse response) {
        BaseRecyclerAdapter adapter = isClass() ? new ClassGridAdapter(response.data) : new CourseGridAdapter(response.data);
        // Overrides the grid layout the adapter constructors set; for example, CourseGridAdapter
        // starts at TYPE_COURSE_GRID and is switched to TYPE_COURSE_LIST here.
        adapter.setLayout(isClass() ? TorsaDexBaseAdapter.TYPE_CLASS_LIST : TorsaDexBaseAdapter.TYPE_COURSE_LIST);
        recyclerView.setAdapter(adapter);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void loadFail(String msg, int code) {
        ToastUtils.show(getContext(), msg);
    }
}
