/*
 * Shows course categories as tabs over a pager, one page each. initView attaches an empty pager
 * adapter and requests the categories through getCategories, which subclasses override to load
 * another kind. On success the adapter is filled and the tabs are tied to the pager. The page
 * whose id equals the categoryId extra is then selected.
 */
package com.torsadex.familyeducation.activity;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.core.network.BaseTask;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.RT;
import com.torsadex.familyeducation.FamilyEducationApplication;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.adapter.FamilyEducationCoursePagerAdapter;
import com.torsadex.familyeducation.response.CourseCategoriesResponse;

/**
 * 课程分类页：每个分类一页，打开时选中参数 categoryId 的分类
 */
public class FamilyEducationCourseActivity extends BaseActivity<IBasePresenter> {
    ViewPager viewPager;
    ViewPagerTabLayout tabLayout;
    FamilyEducationCoursePagerAdapter pagerAdapter;

    @Override
    public void initView(IBasePresenter presenter) {
        viewPager = findViewById(R.id.vp_classify);
        tabLayout = findViewById(R.id.vtl_classify);
        pagerAdapter = new FamilyEducationCoursePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        getHttpData(getCategories(), 1);
    }

    protected BaseTask<RT<CourseCategoriesResponse>> getCategories() {
        return FamilyEducationApplication.getApi().getCourseCategories();
    }

    @MvpNetResult(netRequestCode = 1)
    public void loadCategoriesSuccess(CourseCategoriesResponse response) {
        pagerAdapter.setClassifies(response.categories);
        // The adapter is filled and notified before the tabs are tied to the pager, so the tabs
        // are set up from the loaded pages.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        String categoryId = JumpUtils.getString("categoryId", getIntent());
        for (int i = 0; i < response.categories.size(); i++) {
            // Selection jumps without animation. With no match the first page stays selected, and
            // if ids repeat, the last match wins.
            if (TextUtils.equals(categoryId, response.categories.get(i).id)) viewPager.setCurrentItem(i, false);
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void loadCategoriesFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}
