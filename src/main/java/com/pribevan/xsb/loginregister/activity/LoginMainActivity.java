package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * 主登录页，登录路由打开它：一键登录开关(R.id.one_click_login)为1时转到一键登录页；
 * 否则是手机号密码登录，一键登录页的“其他方式登录”也打开它
 */
public class LoginMainActivity extends LoginPasswordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null && Integer.valueOf(1).equals(XSBCoreApplication.getInstance().getTag(R.id.one_click_login, false))) {
            //登录结果交给打开登录的页面
            startActivity(JumpUtils.getIntent(this, getString(R.string.loginregister_one_click_login_path)).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finish();
        }
    }

    /**
     * 未注册的手机号：发送验证码，短信监听转去注册
     */
    @MvpNetResult(isSuccess = false)
    public void onUnregistered(String msg, int apiErrorCode) {
        if (apiErrorCode == Constants.UNREGISTERED_CODE) {
            presenter.sendSms(et_name.getNoSpaceText());
        }
    }
}
