/*
 * Reuses the SMS login page for registration. It shows the password field, makes the button depend
 * on it, and fills in the phone number passed in. submit sends phone, code and password to
 * register. On success it closes the progress dialog, shows doneText and finishes, without logging
 * in.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb.loginregister.presenter.LoginSmsPresenter;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * 注册：手机号、验证码和密码，注册后回到登录页登录
 */
public class LoginRegisterActivity extends LoginSmsActivity {
    /**
     * 提交成功的提示
     */
    String doneText = "注册成功，请登录";

    @Override
    public void initView(LoginSmsPresenter presenter) {
        // The SMS page sets up the views, send-code button and input helper first, and this method
        // only changes them.
        super.initView(presenter);
        titleView.setTitle("注册");
        btn_login.setText("注册");
        et_pwd.setVisibility(View.VISIBLE);
        // Adds the password to the inputs the button depends on.
        mInputHelper.addInputs(et_pwd);
        // Without the extra, the phone field is set to null.
        et_name.setText(getIntent().getStringExtra(Constants.REGISTER_PHONE));
    }

    @Override
    void submit(String phone, String code) {
        // Called from the inherited button handler with the phone number without spaces and the
        // trimmed code.
        presenter.register(phone, code, et_pwd.getText().toString().trim());
    }

    @MvpNetResult
    public void onSubmitSuccess(BaseResponse response) {
        // This path does not go through generalNetError, so it closes the progress dialog itself.
        disMissProgress();
        ToastUtils.show(this, doneText);
        finish();
    }
}
