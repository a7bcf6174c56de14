/*
 * Reuses the registration page for a password reset. Only the texts change, and submit calls
 * resetPassword instead of register.
 */
package com.pribevan.xsb.loginregister.activity;

import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb.loginregister.presenter.LoginSmsPresenter;

/**
 * 忘记密码：手机号、验证码和新密码，重设后回到登录页用新密码登录
 */
public class LoginResetPasswordActivity extends LoginRegisterActivity {

    @Override
    public void initView(LoginSmsPresenter presenter) {
        // Register's setup runs first, including its phone prefill, and the lines below overwrite
        // what differs.
        super.initView(presenter);
        titleView.setTitle("重置密码");
        btn_login.setText("确定");
        et_pwd.setHint("请输入新密码");
        doneText = "密码已重置，请登录";
        // Replaces the phone number that the registration setup read from its own extra.
        et_name.setText(getIntent().getStringExtra(Constants.RESET_PASSWORD_PHONE));
    }

    @Override
    void submit(String phone, String code) {
        presenter.resetPassword(phone, code, et_pwd.getText().toString().trim());
    }
}
