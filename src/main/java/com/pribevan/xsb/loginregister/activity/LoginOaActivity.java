/*
 * OA account login page. The button sends the trimmed account and password to the presenter. The
 * presenter's result arrives at the annotated methods: success hands the response back for saving
 * and closing, and failure shows only a toast.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.presenter.LoginOaPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ClickTracker;
import com.pribevan.xsb.loginregister.utils.MultiInputHelper;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * OA账号登录
 */
public class LoginOaActivity extends GeneralNetProcessorActivity<LoginOaPresenter> {

    @Override
    public void initView(final LoginOaPresenter presenter) {
        super.initView(presenter);
        final EasyEditText et_name = findViewById(R.id.et_name);
        final EasyEditText et_pwd = findViewById(R.id.et_pwd);
        TextView btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are ignored, so only one login request goes out per tap
                // burst.
                if (!ClickTracker.isFastDoubleClick()) presenter.oaLogin(et_name.getText().toString().trim(), et_pwd.getText().toString().trim());
            }
        });
        // Links the login button to both inputs.
        new MultiInputHelper(btn_login).addInputs(et_name, et_pwd);
    }

    @MvpNetResult
    public void onLoginSuccess(LoginResponse loginResponse) {
        // Type 2 is the password or third-party login type that goes with the broadcast.
        presenter.handleLoginSuccess(loginResponse, 2);
    }

    @MvpNetResult(isSuccess = false)
    public void onLoginFail(String msg, int apiErrorCode) {
        // Toast only, with no dialog and no finish, so the user can correct the entries and try
        // again.
        generalNetError(apiErrorCode, msg, false, false, true);
    }
}
