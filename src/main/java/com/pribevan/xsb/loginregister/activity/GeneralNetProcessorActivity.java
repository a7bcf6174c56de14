/*
 * Shared base of the login pages. Failures go through generalNetError, which clears the progress
 * dialog and then shows a toast, a dialog or closes the page as asked. When a login page opened
 * with LoginModuleRouter.LOGIN_REQUEST returns RESULT_OK, this page closes with RESULT_OK as well,
 * so a successful login closes the whole chain of login pages. fourPowerAnalysisEvent sends the
 * statistics event, labelled by mPlatformType.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * 登录页基类：请求失败的统一处理与登录结果打点
 */
public class GeneralNetProcessorActivity<P extends IBasePresenter> extends BaseActivity<P> {
    /**
     * 本次登录的第三方平台，手机号密码登录时为null
     */
    protected PlatformType mPlatformType;

    /**
     * Empty so that subclasses can always call super.initView.
     */
    @Override
    public void initView(P presenter) {
    }

    /**
     * 请求失败
     *
     * @param finish     关闭页面
     * @param showDialog 弹窗提示
     * @param showToast  吐司提示
     */
    public void generalNetError(int errorCode, String msg, boolean finish, boolean showDialog, boolean showToast) {
        // Runs first, so the progress dialog shown by the presenters is closed before any message.
        disMissProgress();
        if (showToast) ToastUtils.show(this, msg);
        if (showDialog) XSBDialog.createAndShow(this, msg);
        if (finish) finish();
    }

    /**
     * 由本页打开的OA、短信登录页登录成功：本页也带RESULT_OK关闭，结果交给打开登录的页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave this page open.
        if (requestCode == LoginModuleRouter.LOGIN_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 登录结果打点
     */
    public void fourPowerAnalysisEvent(boolean success, String userId, String nickName) {
        // The event name depends on success. The login type falls back to the phone-number label
        // when no platform is set.
        SWUtil.onEvent(SWBuilder.create(success ? "登录成功" : "登录失败", "A0001", "Login", "登录页")
                .put("userID", userId)
                .put("nickName", nickName)
                .put("loginType", mPlatformType == null ? "手机号" : mPlatformType.getName()));
    }
}
