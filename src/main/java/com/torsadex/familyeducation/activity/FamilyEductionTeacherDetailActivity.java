/*
 * Shows the teacher passed in the intent at once, then requests the same teacher from the server
 * by id. The server answer redraws the name, title and avatar and also fills the HTML
 * introduction, which is set only on that load.
 */
package com.torsadex.familyeducation.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.torsadex.familyeducation.CharUtil;
import com.torsadex.familyeducation.FamilyEducationApplication;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.adapter.FamilyEducationCourseDetailAdapter;
import com.torsadex.widgetadapter.bean.TeachersBean;
import com.zjrb.core.common.glide.GlideApp;

/**
 * 教师详情：先显示课程详情带来的教师，简介等由服务器的教师信息补全
 */
public class FamilyEductionTeacherDetailActivity extends BaseActivity<IBasePresenter> {

    @Override
    public void initView(IBasePresenter presenter) {
        TeachersBean teacher = getIntent().getParcelableExtra(FamilyEducationCourseDetailAdapter.TEACHER_DETAIL_KEY);
        showTeacher(teacher);
        // The intent teacher has to be present, since its id is the only key for the server
        // request.
        getHttpData(FamilyEducationApplication.getApi().getTeacher(teacher.id), 1);
    }

    private void showTeacher(TeachersBean teacher) {
        ((TextView) findViewById(R.id.tv_name)).setText(teacher.truename);
        ((TextView) findViewById(R.id.tv_msg)).setText(teacher.title);
        ImageView imageView = findViewById(R.id.img_header);
        GlideApp.with(imageView).load(teacher.getCover(1)).into(imageView);
    }

    @MvpNetResult(netRequestCode = 1)
    public void loadTeacherSuccess(TeachersBean teacher) {
        showTeacher(teacher);
        TextView introduce = findViewById(R.id.tv_introduce);
        // Parsed HTML keeps paragraph line breaks at its ends, and trimText removes them.
        introduce.setText(CharUtil.trimText(CharUtil.parseHtml(teacher.about, introduce)));
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void loadTeacherFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}
