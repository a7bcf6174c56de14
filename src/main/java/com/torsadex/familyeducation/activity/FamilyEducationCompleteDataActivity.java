/*
 * Lets the user pick the course categories they follow. Loading is chained: the category list
 * (code 1) builds one checkbox per category, tagged with its id. Only then is the user's own list
 * requested (code 2), so the boxes to tick already exist. Saving (code 3) sends the ticked ids
 * and, on success, returns RESULT_OK and closes the page.
 */
package com.torsadex.familyeducation.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.torsadex.familyeducation.FamilyEducationApplication;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.bean.CourseClassify;
import com.torsadex.familyeducation.request.AttentionRequest;
import com.torsadex.familyeducation.response.CourseCategoriesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善资料：勾选关注的课程分类，保存后返回RESULT_OK
 */
public class FamilyEducationCompleteDataActivity extends BaseActivity<IBasePresenter> {
    LinearLayout categoriesLayout;

    @Override
    public void initView(IBasePresenter presenter) {
        categoriesLayout = findViewById(R.id.ll_categories);
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        getHttpData(FamilyEducationApplication.getApi().getCourseCategories(), 1);
    }

    /** 每个分类一个勾选框，再取已关注的分类 */
    @MvpNetResult(netRequestCode = 1)
    public void loadCategoriesSuccess(CourseCategoriesResponse response) {
        for (CourseClassify category : response.categories) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(category.name);
            // The id tag is what later ticks the box and what save sends.
            checkBox.setTag(category.id);
            categoriesLayout.addView(checkBox);
        }
        getHttpData(FamilyEducationApplication.getApi().getMe(), 2);
    }

    @MvpNetResult(netRequestCode = 2)
    public void loadAttentionSuccess(CourseCategoriesResponse me) {
        for (CourseClassify category : me.categories) {
            // findViewWithTag compares tags with equals, so ids have to match as strings; followed
            // categories missing from the full list are skipped.
            View checkBox = categoriesLayout.findViewWithTag(category.id);
            if (checkBox != null) ((CheckBox) checkBox).setChecked(true);
        }
    }

    private void save() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < categoriesLayout.getChildCount(); i++) {
            // Assumes every child of the layout is a checkbox added by loadCategoriesSuccess.
            CheckBox checkBox = (CheckBox) categoriesLayout.getChildAt(i);
            if (checkBox.isChecked()) ids.add((String) checkBox.getTag());
        }
        AttentionRequest request = new AttentionRequest();
        // Ids are joined in child order, comma-separated: ticking "3" and "7" sends "3,7", and
        // ticking none sends an empty string.
        request.categoryIds = TextUtils.join(",", ids);
        getHttpData(FamilyEducationApplication.getApi().updateAttention(request), 3);
    }

    @MvpNetResult(netRequestCode = 3)
    public void saveSuccess(BaseResponse response) {
        // The opening page checks for RESULT_OK to decide whether to reload its content.
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void loadFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }

    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void saveFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}
