/*
 * Sends a report for the video id taken from the intent extra "id", with the trimmed reason text.
 * The result comes back through the two annotated methods.
 */
package com.pribevan.community.activity;

import android.widget.EditText;

import com.pribevan.application.NewsApplication;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;

/**
 * 举报社区视频（intent的id）：填写理由后提交，成功后关闭
 */
public class CommunityReportVideoActivity extends BaseActivity<IBasePresenter> {

    @Override
    public void initView(IBasePresenter presenter) {
        titleView.setTitle(getString(R.string.community_report_title));
        EditText et_content = findViewById(R.id.et_content);
        findViewById(R.id.rtv_submit).setOnClickListener(v -> {
            // The request is built on each tap, so the latest text is sent; an empty reason is
            // sent as an empty string.
            ReportVideoRequest request = new ReportVideoRequest(JumpUtils.getString("id", getIntent()));
            request.content = et_content.getText().toString().trim();
            getHttpData(NewsApplication.getApi().reportCommunityVideo(request), 0);
        });
    }

    @MvpNetResult
    public void onReportSuccess(BaseResponse response) {
        // Success closes the page right after the toast.
        ToastUtils.showSuccess(this, "举报成功");
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onReportFail(String msg, int code) {
        // Failure only shows the server message and keeps the page open, so the form can be
        // submitted again.
        ToastUtils.show(this, msg);
    }
}
