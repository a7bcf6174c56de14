/*
 * Sends the OA account login with a progress dialog shown first. On failure the page's
 * generalNetError closes that dialog.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.xsb.loginregister.activity.LoginOaActivity;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.request.LoginRequest;

/**
 * OA账号登录
 */
public class LoginOaPresenter extends LoginBasePresenter<LoginOaActivity> {

    /**
     * 结果回到页面netRequestCode为0的方法
     */
    public void oaLogin(String account, String password) {
        v.showProgressDialog("正在登录...");
        LoginRequest request = new LoginRequest();
        request.oa_account = account;
        request.password = password;
        // The request code 0 picks which page method receives the result.
        getHttpData(LoginRegisterApplication.getApi().oaLogin(request), 0);
    }
}
