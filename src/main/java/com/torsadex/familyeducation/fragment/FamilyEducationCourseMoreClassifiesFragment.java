/*
 * Shows a category that has children. A tab layout lists the child names, and each tab click
 * selects that tab and reloads the inherited list with that child's id. It replaces the parent
 * initView instead of calling it, so here only child ids are loaded. The first child is selected
 * and loaded at start.
 */
package com.torsadex.familyeducation.fragment;

import android.view.View;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.adapter.FamilyEducationCourseDetailTabAdapter;
import com.torsadex.familyeducation.adapter.FamilyEducationCoursePagerAdapter;
import com.torsadex.familyeducation.bean.CourseClassify;

/**
 * 有子分类的分类：上方子分类标签，列表为所选子分类的课程
 */
public class FamilyEducationCourseMoreClassifiesFragment extends FamilyEducationCourseClassifiesFragment {

    @Override
    public void initView(View view, IBasePresenter presenter) {
        recyclerView = view.findViewById(R.id.rlv_course);
        classify = (CourseClassify) getArguments().getSerializable(FamilyEducationCoursePagerAdapter.CLASSIFY_KEY);
        // Tab titles follow the order of classify.children, so tab position i maps to child i in
        // the click handler.
        String[] titles = new String[classify.children.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = classify.children.get(i).name;
        }
        ViewPagerTabLayout tabLayout = view.findViewById(R.id.vtl_children);
        tabLayout.setTabAdapter(new FamilyEducationCourseDetailTabAdapter(titles));
        tabLayout.setOnTabClickListener((oldPosition, currentPosition) -> {
            tabLayout.setCurrentTab(currentPosition);
            load(classify.children.get(currentPosition).id);
        });
        tabLayout.setCurrentTab(0);
        load(classify.children.get(0).id);
    }
}
