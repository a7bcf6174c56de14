/*
 * SMS code login page, also the base of the register and reset pages. The send button asks the
 * presenter for a code for the typed phone number. The login button calls submit, a hook that
 * subclasses override to call a different request. Login results go to the annotated methods.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.presenter.LoginSmsPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ClickTracker;
import com.pribevan.xsb.loginregister.utils.MultiInputHelper;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * 短信验证码登录：获取验证码后填入登录
 */
public class LoginSmsActivity extends GeneralNetProcessorActivity<LoginSmsPresenter> {
    /**
     * Package-private so that the register and reset pages can reach these views directly.
     */
    PhoneEditText et_name;
    EasyEditText et_code;
    EasyEditText et_pwd;
    TextView btn_login;
    /**
     * Kept as a field so that subclasses can add the password input to it.
     */
    MultiInputHelper mInputHelper;

    @Override
    public void initView(final LoginSmsPresenter presenter) {
        super.initView(presenter);
        et_name = findViewById(R.id.et_name);
        et_code = findViewById(R.id.et_code);
        et_pwd = findViewById(R.id.et_pwd);
        btn_login = findViewById(R.id.btn_login);
        findViewById(R.id.tv_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No progress dialog here; the presenter reports the send with its own toast.
                presenter.sendSms(et_name.getNoSpaceText());
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are ignored, and the phone is sent without its spaces.
                if (!ClickTracker.isFastDoubleClick()) submit(et_name.getNoSpaceText(), et_code.getText().toString().trim());
            }
        });
        //设置批量输入
        mInputHelper = new MultiInputHelper(btn_login);
        mInputHelper.addInputs(et_name, et_code);
    }

    /**
     * The default sends an SMS login; the register and reset pages replace this.
     */
    void submit(String phone, String code) {
        presenter.smsLogin(phone, code);
    }

    @MvpNetResult
    public void onLoginSuccess(LoginResponse loginResponse) {
        // Type 2 is the password or third-party login type that goes with the broadcast.
        presenter.handleLoginSuccess(loginResponse, 2);
    }

    @MvpNetResult(isSuccess = false)
    public void onLoginFail(String msg, int apiErrorCode) {
        // Toast only, and the page stays open for another try.
        generalNetError(apiErrorCode, msg, false, false, true);
    }
}
