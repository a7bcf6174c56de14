/*
 * Opens the OA and SMS login pages for result with one shared request code, so
 * GeneralNetProcessorActivity can close the opening page after a successful login.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.R;

/**
 * 登录模块内页面跳转
 */
public class LoginModuleRouter {
    /**
     * Created eagerly, and one instance is shared.
     */
    private static final LoginModuleRouter instance = new LoginModuleRouter();
    /**
     * 打开OA、短信登录页的请求码：登录后打开它们的登录页也带RESULT_OK关闭
     */
    public static final int LOGIN_REQUEST = 3001;

    public static LoginModuleRouter getInstance() {
        return instance;
    }

    /**
     * OA账号登录
     */
    public void openOALogin(Activity activity) {
        // Opened for result; without LOGIN_REQUEST the opener would not close after the login.
        JumpUtils.activityJump(activity, R.string.loginregister_login_oa_path, LOGIN_REQUEST);
    }

    /**
     * 短信验证码登录
     */
    public void openSmsLogin(Activity activity) {
        // Uses the same request code as the OA page, so either page's success closes the opener.
        JumpUtils.activityJump(activity, R.string.loginregister_login_sms_path, LOGIN_REQUEST);
    }

    /**
     * 返回：关闭当前登录页
     */
    public void goBack(Activity activity) {
        // Only finishes the page; no result is set.
        activity.finish();
    }
}
