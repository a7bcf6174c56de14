/*
 * Phone-and-password login page that also launches third-party, SMS, reset-password and OA login.
 * onCreate may hand off to one-click login before the page is used. initView decides which entries
 * are visible and wires the presenter's SMS callback. Clicks go to the presenter, and results
 * return through @MvpNetResult methods: netRequestCode 1 for third-party login, the default code
 * for password login, both ending in presenter.handleLoginSuccess. mPlatformType holds the last
 * chosen platform and is cleared for password login.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.LoginPasswordPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.AppUtil;
import com.pribevan.xsb.loginregister.utils.ClickTracker;
import com.pribevan.xsb.loginregister.utils.KeyBoardUtil;
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter;
import com.pribevan.xsb.loginregister.utils.LoginRegisterDataTracer;
import com.pribevan.xsb.loginregister.utils.MultiInputHelper;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * @描述：密码登录页
 */
public class LoginPasswordActivity extends GeneralNetProcessorActivity<LoginPasswordPresenter> implements LoginView {

    @BindView(R2.id.btn_login)
    TextView btn_login;

    @BindView(R2.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R2.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R2.id.ll_weibo)
    LinearLayout ll_weibo;
    @BindView(R2.id.ll_dingding)
    LinearLayout ll_dingding;
    @BindView(R2.id.ll_oa)
    LinearLayout ll_oa;
    @BindView(R2.id.rl_third_tip)
    RelativeLayout rl_third_tip;

    @BindView(R2.id.et_name)
    PhoneEditText et_name;
    @BindView(R2.id.et_pwd)
    EasyEditText et_pwd;

    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    /**
     * Created in initView and released in onDestroy, so onDestroy depends on initView having run.
     */
    private MultiInputHelper mInputHelper;
    /**
     * Records a password-login success with the user id and the current text of et_name.
     */
    private void ZBLoginStatistics(String userId) {
        //登录成功统计
        SWUtil.onEvent(SWBuilder.create("浙报通行证→手机号密码登录成功", "A0001", "Login", "主登录页")
                .put("userID", userId)
                .put("mobilePhone", et_name.getNoSpaceText())
                .put("loginType", "手机号"));
    }
    private void thirdPartyLoginStatistics(String userId) {
        // A null platform means the last login was by password, which this event does not cover.
        if (mPlatformType == null) {
            return;
        }
        SWUtil.onEvent(SWBuilder.create(mPlatformType.getName() + "-登陆点击", "A0001", "Login", "登录页")
                .put("userID", userId)
                .put("loginType", mPlatformType.getName()));

    }

    /**
     * OA登录
     */
    @OnClick({R2.id.ll_oa})
    public void click() {
        LoginModuleRouter.getInstance().openOALogin(this);
    }

    /**
     * 登录入口：由登录路由打开且一键登录开关(R.id.one_click_login)为1时转到一键登录页，登录结果交给打开登录的页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both conditions are needed: the launching intent must carry data, and the tag must equal
        // Integer 1. Using Integer.valueOf(1).equals lets a null or non-Integer tag simply keep
        // this page.
        if (getIntent().getData() != null && Integer.valueOf(1).equals(XSBCoreApplication.getInstance().getTag(R.id.one_click_login, false))) {
            // The forwarded-result flag lets the one-click page answer whoever started this page,
            // and finish removes this page from the back stack.
            startActivity(JumpUtils.getIntent(this, getString(R.string.loginregister_one_click_login_path)).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finish();
        }
    }

    @Override
    public void clearPhoneNumber() {
        et_pwd.setText("");
        et_name.setText("");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击空白部位自动隐藏键盘
        KeyBoardUtil.hideKeyboardOnTouchOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so a back press also records the back event and
        // lets the router perform its goBack step.
        onLeftClick(null, 0);
    }

    @OnClick({R2.id.iv_wechat, R2.id.iv_qq, R2.id.iv_weibo, R2.id.iv_dingding, R2.id.tv_sms_login, R2.id.tv_forget_pwd, R2.id.btn_login})
    void onClick(View view) {
        if (ClickTracker.isFastDoubleClick()) {//容错多次点击
            return;
        }
        // Each platform icon records a click and sets mPlatformType before calling the presenter,
        // so the statistics and failure paths see the chosen platform.
        if (view.getId() == R.id.iv_wechat) {
            LoginRegisterDataTracer.thirdPartyLoginClick(4);
            mPlatformType = PlatformType.WEIXIN;
            presenter.thirdPartyLogin(mPlatformType, 4);
        } else if (view.getId() == R.id.iv_qq) {
            LoginRegisterDataTracer.thirdPartyLoginClick(4);
            mPlatformType = PlatformType.QQ;
            presenter.thirdPartyLogin(mPlatformType, 4);
        } else if (view.getId() == R.id.iv_weibo) {
            LoginRegisterDataTracer.thirdPartyLoginClick(4);
            mPlatformType = PlatformType.SINA;
            presenter.thirdPartyLogin(mPlatformType, 4);
        } else if (view.getId() == R.id.iv_dingding) {
            LoginRegisterDataTracer.thirdPartyLoginClick(4);
            mPlatformType = PlatformType.DINGDING;
            presenter.thirdPartyLogin(mPlatformType, 4);
        } else if (view.getId() == R.id.tv_sms_login) {
            // 打点:从密码登录切换到短信登录
            LoginRegisterDataTracer.switchToSmsLogin();
            LoginModuleRouter.getInstance().openSmsLogin(this);
        } else if (view.getId() == R.id.tv_forget_pwd) {
            LoginRegisterDataTracer.forgetPasswordClick();
            //忘记密码，跳转到修改界面
            Bundle bundle = new Bundle();
            // The current phone text is handed to the reset page, even when it is empty.
            bundle.putString(Constants.RESET_PASSWORD_PHONE,et_name.getNoSpaceText());
            JumpUtils.activityJump(LoginPasswordActivity.this, R.string.loginregister_login_reset_password_path,bundle);
        } else if (view.getId() == R.id.btn_login) {
            // Cleared so a password login is not recorded as a third-party one.
            mPlatformType = null;
            // Only the password is trimmed here; judging empty fields is left to the presenter.
            presenter.login(et_name.getNoSpaceText(), et_pwd.getText().toString().trim());
        }
    }

    @Override
    protected void onDestroy() {
        //释放UMeng
        UMengTools.release(this);
        mInputHelper.release();
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View view, int status) {
        // 打点:点击返回
        LoginRegisterDataTracer.backClick();
        LoginModuleRouter.getInstance().goBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyBoardUtil.hideKeyboard(this);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onThirdPartyLoginFail(String msg, int apiErrorCode) {
        disMissProgress();
        // Third-party failures go through the shared error handler along with the API error code.
        generalNetError(apiErrorCode, msg, false, false, true);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onThirdPartyLoginSuccess(LoginResponse loginResponse) {
        // 打点:第三方账号登录成功
        LoginRegisterDataTracer.thirdPartyLoginSuccess();
        // Uses the same login type, 2, as the password path in onZBLoginSuccess.
        presenter.handleLoginSuccess(loginResponse,2);
    }

    @MvpNetResult(isSuccess = false)
    public void onZBLoginFail(String msg, int apiErrorCode) {
        disMissProgress();
        ToastUtils.show(this, msg);
        // The failure event carries no id or nickname.
        fourPowerAnalysisEvent(false, null, null);
    }

    /**
     * 未注册的手机号：发送验证码，短信监听转去注册
     */
    @MvpNetResult(isSuccess = false)
    public void onUnregistered(String msg, int apiErrorCode) {
        // Other error codes are ignored here. UNREGISTERED_CODE sends an SMS to the typed number,
        // and the listener set in initView then moves on to registration.
        if (apiErrorCode == Constants.UNREGISTERED_CODE) {
            presenter.sendSms(et_name.getNoSpaceText());
        }
    }

    /**
     * 登录认证成功
     *
     * @param loginResponse 用户信息
     */
    @MvpNetResult
    public void onZBLoginSuccess(LoginResponse loginResponse) {
        presenter.handleLoginSuccess(loginResponse,2);
        Account account = loginResponse.account;
        // Reads id and nickname from the response's account for the success event, assuming the
        // account is present.
        fourPowerAnalysisEvent(true, account.id, account.nick_name);
    }


    @Override
    public void initView(LoginPasswordPresenter presenter) {
        super.initView(presenter);
        // Read once; the weibo entry needs both this flag and the app to be installed.
        boolean showWeibo = getResources().getBoolean(R.bool.login_showweibo_login);
        // 打点:进入密码登录页面
        LoginRegisterDataTracer.enterPasswordLogin();
        //处理注册跳转
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phone, boolean isRegistered) {
                // A registered number needs nothing further here.
                if (!isRegistered) {//未注册，先去完善注册信息
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.REGISTER_PHONE,phone);
                    JumpUtils.activityJump(LoginPasswordActivity.this, R.string.loginregister_login_register_path,bundle);
                }
            }
        });
        // Each entry appears only when its app package is installed.
        ll_wechat.setVisibility(AppUtil.isAppInstalled(this, "com.tencent.mm") ? View.VISIBLE : View.GONE);
        ll_qq.setVisibility(AppUtil.isAppInstalled(this, "com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        ll_weibo.setVisibility(AppUtil.isAppInstalled(this, "com.sina.weibo") && showWeibo ? View.VISIBLE : View.GONE);
        ll_dingding.setVisibility(AppUtil.isAppInstalled(this, "com.alibaba.android.rimet") ? View.VISIBLE : View.GONE);
        //配置oa登录
        boolean showAuthenticatedLogin = getResources().getBoolean(R.bool.loginregister_isOALogin);
        ll_oa.setVisibility(showAuthenticatedLogin ? View.VISIBLE : View.GONE);
        // The tip row shows when any of the four packages is installed; it checks installation
        // only, not the weibo flag.
        if (AppUtil.isAppInstalled(this, "com.tencent.mm") || AppUtil.isAppInstalled(this, "com.tencent.mobileqq") || AppUtil.isAppInstalled(this, "com.sina.weibo") || AppUtil.isAppInstalled(this, "com.alibaba.android.rimet")) {
            rl_third_tip.setVisibility(View.VISIBLE);
        } else {
            rl_third_tip.setVisibility(View.GONE);
        }
        //设置批量输入
        this.mInputHelper = new MultiInputHelper(btn_login);
        mInputHelper.addInputs(et_name, et_pwd);
    }
}
