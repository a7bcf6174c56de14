/*
 * Phone and password login, plus a third-party entry that always fails right away.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.request.LoginRequest;

/**
 * 密码登录
 */
public class LoginPasswordPresenter extends LoginBasePresenter<LoginPasswordActivity> {

    /**
     * 结果回到页面netRequestCode为0的方法
     */
    public void login(String phone, String password) {
        v.showProgressDialog("正在登录...");
        LoginRequest request = new LoginRequest();
        request.phone_number = phone;
        request.password = password;
        // On success the page hands the result to handleLoginSuccess, and on failure
        // generalNetError closes the progress dialog.
        getHttpData(LoginRegisterApplication.getApi().login(request), 0);
    }

    /**
     * 第三方授权由平台应用完成，本应用未接入其授权，按授权失败交给页面（netRequestCode为1的失败方法）
     */
    public void thirdPartyLogin(PlatformType platformType, int loginType) {
        // No request is made. A WeChat platform, for example, reports its name followed by the
        // unavailable text, with code -1.
        v.onThirdPartyLoginFail(platformType.getName() + "授权不可用", -1);
    }
}
