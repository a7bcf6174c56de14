package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.R;

/**
 * 登录模块内页面跳转
 */
public class LoginModuleRouter {
    private static final LoginModuleRouter instance = new LoginModuleRouter();

    public static LoginModuleRouter getInstance() {
        return instance;
    }

    /**
     * OA账号登录
     */
    public void openOALogin(Activity activity) {
        JumpUtils.activityJump(activity, R.string.loginregister_login_oa_path);
    }

    /**
     * 短信验证码登录
     */
    public void openSmsLogin(Activity activity) {
        JumpUtils.activityJump(activity, R.string.loginregister_login_sms_path);
    }

    /**
     * 返回：关闭当前登录页
     */
    public void goBack(Activity activity) {
        activity.finish();
    }
}
