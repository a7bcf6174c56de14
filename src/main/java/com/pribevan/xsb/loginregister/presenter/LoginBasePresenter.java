/*
 * Shared presenter of the login pages. sendSms runs with its own callback, so its result never
 * reaches the page's annotated methods; it shows a toast and tells the listener whether the phone
 * is registered. handleLoginSuccess stores the session and account on the application, sends
 * LOGIN_ACTION over local broadcast, then closes the page with RESULT_OK. That result is what
 * GeneralNetProcessorActivity uses to close the login pages that opened it.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.response.SmsSendResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * 登录页Presenter基类：登录成功后的处理
 */
public class LoginBasePresenter<V> extends IBasePresenter<V> {
    /**
     * 登录成功的本地广播
     */
    public static final String LOGIN_ACTION = "login_action";

    /**
     * Optional; when it is unset, the send result is only shown as a toast.
     */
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
     * 发送验证码：发出后提示并告知监听手机号是否已注册，失败时提示原因
     */
    public void sendSms(final String phone) {
        LoginRequest request = new LoginRequest();
        request.phone_number = phone;
        // The callback's annotated methods receive the result in place of the page's, and they use
        // the application context for toasts.
        CreateTaskFactory.createTask(new NetCallBack() {
            @MvpNetResult
            public void onSmsSendSuccess(SmsSendResponse response) {
                ToastUtils.show(XSBCoreApplication.getInstance(), "验证码已发送");
                // The phone is captured from the call, not read back from the response.
                if (onSmsSendListener != null) onSmsSendListener.onSmsSend(phone, response.registered);
            }

            @MvpNetResult(isSuccess = false)
            public void onSmsSendFail(String msg, int code) {
                ToastUtils.show(XSBCoreApplication.getInstance(), msg);
            }
        }, LoginRegisterApplication.getApi().sendSms(request), 0);
    }

    /**
     * 保存session和账号，发出登录广播，页面带RESULT_OK关闭
     *
     * @param loginType 2密码或第三方登录 3一键登录
     */
    public void handleLoginSuccess(LoginResponse loginResponse, int loginType) {
        XSBCoreApplication application = XSBCoreApplication.getInstance();
        // Stored before the broadcast, so receivers already see the user as logged in.
        application.setSessionId(loginResponse.session);
        application.setAccount(loginResponse.account);
        // Receivers can tell the login type apart by the loginType extra.
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(LOGIN_ACTION).putExtra("loginType", loginType));
        // Only a view that is an Activity is closed; any other view only gets the stored session
        // and the broadcast.
        if (v instanceof Activity) {
            ((Activity) v).setResult(Activity.RESULT_OK);
            ((Activity) v).finish();
        }
    }
}
