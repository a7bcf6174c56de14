package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * 登录页Presenter基类：登录成功后的处理
 */
public class LoginBasePresenter<V> extends IBasePresenter<V> {
    /**
     * 登录成功的本地广播
     */
    public static final String LOGIN_ACTION = "login_action";

    private OnSmsSendListener onSmsSendListener;

    public interface OnSmsSendListener {
        /**
         * @param isRegistered 手机号是否已注册
         */
        void onSmsSend(String phone, boolean isRegistered);
    }

    public void setOnSmsSendListener(OnSmsSendListener onSmsSendListener) {
        this.onSmsSendListener = onSmsSendListener;
    }

    /**
     * 保存session和账号，发出登录广播，页面带RESULT_OK关闭
     *
     * @param loginType 2密码或第三方登录 3一键登录
     */
    public void handleLoginSuccess(LoginResponse loginResponse, int loginType) {
        XSBCoreApplication application = XSBCoreApplication.getInstance();
        application.setSessionId(loginResponse.session);
        application.setAccount(loginResponse.account);
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(LOGIN_ACTION).putExtra("loginType", loginType));
        if (v instanceof Activity) {
            ((Activity) v).setResult(Activity.RESULT_OK);
            ((Activity) v).finish();
        }
    }
}
