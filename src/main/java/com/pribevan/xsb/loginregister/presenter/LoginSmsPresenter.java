/*
 * All three calls share one request builder and request code 0. Only the endpoint, the progress
 * text and the password differ.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.xsb.loginregister.activity.LoginSmsActivity;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.request.LoginRequest;

/**
 * 验证码登录、注册、重设密码：结果都回到页面netRequestCode为0的方法，登录为LoginResponse，注册和重设密码为BaseResponse
 */
public class LoginSmsPresenter extends LoginBasePresenter<LoginSmsActivity> {

    public void smsLogin(String phone, String code) {
        v.showProgressDialog("正在登录...");
        // The password is null here, so only phone and code are filled.
        getHttpData(LoginRegisterApplication.getApi().smsLogin(request(phone, code, null)), 0);
    }

    public void register(String phone, String code, String password) {
        v.showProgressDialog("正在提交...");
        getHttpData(LoginRegisterApplication.getApi().register(request(phone, code, password)), 0);
    }

    public void resetPassword(String phone, String code, String password) {
        v.showProgressDialog("正在提交...");
        getHttpData(LoginRegisterApplication.getApi().resetPassword(request(phone, code, password)), 0);
    }

    /**
     * Builds a new request on each call. For register("138…", "1234", "pw"), phone_number, code
     * and password are set and the OA and token fields stay null.
     */
    private static LoginRequest request(String phone, String code, String password) {
        LoginRequest request = new LoginRequest();
        request.phone_number = phone;
        request.code = code;
        request.password = password;
        return request;
    }
}
