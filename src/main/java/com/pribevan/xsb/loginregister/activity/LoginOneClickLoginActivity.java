/*
 * Runs one-click phone-number login on top of UnvsManager. The flow is: register the app's id,
 * preload authorization, open the SDK's auth window with a custom content view, then exchange the
 * returned token for an account through the app's login API. initView reads the id and, unless the
 * showDialog extra is nonzero, shows the agreement dialog; accepting it calls register. register
 * first obtains READ_PHONE_STATE and re-enters through onRequestPermissionsResult. The SDK answers
 * through onRegisted, onPreloaded and onGetToken. The onRegisted and isOnPreloaded flags let the
 * login button resume from whichever step has not yet succeeded, and server replies arrive in the
 * @MvpNetResult methods.
 */
package com.pribevan.xsb.loginregister.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ucloud.unvs.sdk.UnvsManager;
import cn.ucloud.unvs.sdk.bean.NetworkInfo;
import cn.ucloud.unvs.sdk.bean.PreloadResultBean;
import cn.ucloud.unvs.sdk.bean.TokenBean;
import cn.ucloud.unvs.sdk.listener.UnvsBackPressListener;
import cn.ucloud.unvs.sdk.listener.UnvsCheckBoxListener;
import cn.ucloud.unvs.sdk.listener.UnvsLoginClickListener;
import cn.ucloud.unvs.sdk.listener.UnvsPreloadListener;
import cn.ucloud.unvs.sdk.listener.UnvsPrivacyCheckedChangeListener;
import cn.ucloud.unvs.sdk.listener.UnvsRegisterListener;
import cn.ucloud.unvs.sdk.listener.UnvsTokenListener;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.activity.oneClickLogin.DefaultTheme;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ClickTracker;
import com.pribevan.xsb.loginregister.utils.DialogUtil;
import com.pribevan.xsb.loginregister.utils.PermissionUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import org.json.JSONObject;

/**
 * 一键登录：注册、预加载认证后调起登录授权窗口，获取token后登录
 */
public class LoginOneClickLoginActivity extends BaseActivity<LoginBasePresenter> implements UnvsRegisterListener, UnvsPreloadListener, UnvsTokenListener {
    /**
     * Set by the view binding class, and passed back into onClick from onPreloaded so that a
     * preload started by the button can open the login window itself.
     */
    @BindView(R2.id.rtv_login)
    View rtv_login;
    /**
     * Last result reported by onRegisted; it stays false until the SDK answers, so a button click
     * before then starts register again.
     */
    boolean onRegisted;
    /**
     * Created in register; the click handler, the preload calls and the auth-window listeners all
     * use it on the assumption that register has already run.
     */
    private UnvsManager unvs;
    private NetworkInfo network;
    /**
     * Mirrors the privacy checkbox in the auth window: its listener writes it, and the check-box
     * listener reads it when the SDK reports a login click.
     */
    boolean onCheckedChanged;
    /**
     * Set once a preload succeeds and never cleared, so every later click goes straight to the
     * auth window.
     */
    boolean isOnPreloaded = false;
    /**
     * Tag for a preload started by the login button. The code relies on onPreloaded receiving this
     * value as time, and opens the window at once only when it matches.
     */
    public static final int LOGIN_BTN_preloadAuthorization = 1001;//登录按钮预加认证
    /**
     * Request code sent by register and matched in onRequestPermissionsResult.
     */
    public static final int LOGIN_READ_PHONE_STATE = 9101;
    /**
     * Filled in initView from an application tag when that tag holds a String; register shows a
     * tip instead of registering while it is null or empty.
     */
    public String one_click_login_ucloud_android;//一键登录的注册标识

    @OnClick({R2.id.tv_loginOther, R2.id.rtv_login})
    public void onClick(View view) {
        // This check also runs when onPreloaded calls onClick directly.
        if (ClickTracker.isFastDoubleClick()) {//容错多次点击
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_loginOther){
            //其它登录方式
            startActivity(new Intent(this, LoginMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finish();
        }else if (id == R.id.rtv_login) {
            // Three-way dispatch: after a finished preload the window opens; otherwise the step
            // that has not yet succeeded is retried, and its callback leads back to this method.
            if (isOnPreloaded) {
                // Inflated without a parent because it becomes the SDK window's content; the touch
                // handling below can only be attached once that window adds it.
                View loginDialogView = LayoutInflater.from(this).inflate(R.layout.unvs_dialog_content, null);
                //关闭按钮的点击由父容器的触摸事件处理
                View closeView = loginDialogView.findViewById(R.id.img_CloseDialog);
                // The parent container exists only after attachment, so the listener is installed
                // from this callback rather than right after inflation.
                loginDialogView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        ViewParent parent = v.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    int x = (int) event.getX();
                                    int y = (int) event.getY();
                                    // Returning true for a down inside the close area is what lets
                                    // the rest of that gesture, including the up, reach this
                                    // listener.
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下
                                        Rect rect = new Rect();
                                        // getDrawingRect is in the close view's own coordinates,
                                        // so it is offset into the parent's coordinates to match
                                        // x and y.
                                        closeView.getDrawingRect(rect);
                                        ((ViewGroup) parent).offsetDescendantRectToMyCoords(closeView, rect);
                                        // For example, a close view whose drawing rect is
                                        // 0,0–48,48, sitting at 300,20 in the parent, becomes
                                        // 300,20–348,68, so a touch at 310,30 counts as a hit.
                                        if (rect.contains(x, y)) {
                                            Context context = v.getContext();
                                            // Only an Activity context can be finished on the up,
                                            // so the down is claimed only in that case.
                                            if (context instanceof Activity) {
                                                return true;
                                            }
                                        }
                                    }
                                    // An up inside the close area finishes the hosting activity;
                                    // every up is reported as consumed, whether or not it hit the
                                    // button.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        Rect rect = new Rect();
                                        closeView.getDrawingRect(rect);
                                        ((ViewGroup) parent).offsetDescendantRectToMyCoords(closeView, rect);
                                        if (rect.contains(x, y)) {
                                            Context context = v.getContext();
                                            if (context instanceof Activity) {//点击关闭则结束页面
                                                ((Activity) context).finish();
                                            }
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                //配置登录窗口
                unvs.setAuthThemeConfigure(DefaultTheme.getBuilder(this)
                        .setAuthContentView(loginDialogView)
                        .setEnableDialogBackButton(true)
                        //选择协议的回调
                        .setPrivacyCheckedChangeListener(new UnvsPrivacyCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(boolean checked) {
                                // Kept in the field so the check-box listener further down can
                                // tell whether the terms were accepted.
                                onCheckedChanged = checked;
                                LogUtils.log("-------onCheckedChanged->" + checked);
                            }
                        }).setLogBtnClickListener(new UnvsLoginClickListener() {
                            @Override
                            public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                                // The JSON variants delegate to their context-only forms, so
                                // either completion callback ends in quitLoginAuth.
                                onLoginClickComplete(context);
                                LogUtils.log("-------onLoginClickComplete---jsonObject---->" + jsonObject);
                            }

                            @Override
                            public void onLoginClickStart(Context context, JSONObject jsonObject) {
                                onLoginClickStart(context);
                                LogUtils.log("-------onLoginClickStart---jsonObject---->" + jsonObject);
                            }

                            @Override
                            public void onLoginClickComplete(Context context) {
                                LogUtils.log("-------onLoginClickComplete------->");
                                // Closes the auth window once the SDK reports that the login click
                                // has completed.
                                unvs.quitLoginAuth();
                            }

                            @Override
                            public void onLoginClickStart(Context context) {
                                LogUtils.log("-------onLoginClickStart");
                            }
                        }).setBackPressedListener(new UnvsBackPressListener() {
                            @Override
                            public void onBackPressed() {
                                LogUtils.log("-------onBackPressed");
                            }
                        })
                        .setCheckBoxListener(new UnvsCheckBoxListener() {//监听一键登录按钮默认点击逻辑
                            @Override
                            public void onLoginClick(Context context, JSONObject jsonObject) {
                                // This is only a tip: the call below runs either way and does
                                // nothing but log.
                                if (!onCheckedChanged)
                                    ToastUtils.showTip(LoginOneClickLoginActivity.this, "请先同意服务条款");
                                LogUtils.log("-------onLoginClick---jsonObject---->" + jsonObject);
                                onLoginClick(context);
                            }

                            @Override
                            public void onLoginClick(Context context) {
                                LogUtils.log("-------onLoginClick");
                            }
                        })
                        .build());
                // Shown before the window opens; onResume, the empty-token case and the failure
                // callbacks dismiss it.
                showProgressDialog("正在登录...");
                // The outcome comes back to this activity through onGetToken or onGetTokenFailed.
                unvs.loginAuth(this);//调用登录授权回调监听
            } else if (!onRegisted) {//有可能未注册
                // A successful registration starts its own preload, tagged 1000, which only sets
                // isOnPreloaded; a further tap is then needed to open the window.
                register();
            } else {//有可能是未预加载
                // Tagged with LOGIN_BTN_preloadAuthorization so onPreloaded opens the window as
                // soon as this preload succeeds.
                unvs.preloadAuthorization(this, LOGIN_BTN_preloadAuthorization);//预加载登录页面认证
            }
        }
    }

    /**
     * 登录授权成功
     */
    @Override
    public void onGetToken(int time, TokenBean tokenBean) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.ucloud_token = tokenBean.getToken();
        loginRequest.phone_type = "android";
        LogUtils.log("---------onGetToken----->" + !TextUtils.isEmpty(loginRequest.ucloud_token));
        // An empty token ends the attempt silently, apart from dropping the progress dialog.
        if (TextUtils.isEmpty(loginRequest.ucloud_token)) {//未获取到token
            disMissProgress();
        } else {//获取到token
            showProgressDialog("正在登录...");
            // The server reply is delivered to onLoginSuccess or onLoginFail below.
            CreateTaskFactory.createTask(this, LoginRegisterApplication.getApi().oneClickLogin(loginRequest), 0);
        }
    }

    /**
     * 登录授权失败
     */
    @Override
    public void onGetTokenFailed(int time, Exception msg) {
        // A null exception leaves nothing to show, so only the log line runs after the dialog is
        // dismissed.
        disMissProgress();
        LogUtils.log("---------LoginOneClickLoginActivity---onGetTokenFailed------>" + time);
        if (msg != null)
            msg.printStackTrace();
        if(msg != null) showToast(msg.getMessage());
    }

    /**
     * 登录认证失败
     * @param object
     */
    @MvpNetResult(isSuccess = false)
    public void onLoginFail(String object , int code){
        // showToast skips an empty message, so a failure without text only dismisses the dialog.
        showToast(object);
        disMissProgress();
    }

    /**
     * 登录认证成功
     * @param loginResponse
     */
    @MvpNetResult
    public void onLoginSuccess(LoginResponse loginResponse){
        disMissProgress();
        // Passes 3 where the password page passes 2. RESULT_OK then reaches whoever opened login,
        // including through the forwarded result from the password page.
        presenter.handleLoginSuccess(loginResponse,3);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 预加载失败
     * @param msg
     */
    @Override
    public void onPreloadFailed(int time, Exception msg) {
        if(msg != null) {
            showToast(msg.getMessage());
            msg.printStackTrace();
        }
    }

    /**
     * 预加载完成
     * @param result
     */
    @Override
    public void onPreloaded(int time, PreloadResultBean result) {
        LogUtils.log("----onPreloaded----->" +result.getResultCode() + "-->" + result.getDesc()+"---->"+ result.getSecurityPhone());
        // Only the two listed result codes count as success. Any other code shows the SDK's
        // description, or a generic retry message when that is empty, and leaves isOnPreloaded
        // false.
        if (!TextUtils.equals("103000", result.getResultCode()) && !TextUtils.equals("0", result.getResultCode())) {
            showToast(TextUtils.isEmpty(result.getDesc()) ? "初始化失败，请重试" : result.getDesc());
            LogUtils.log("----onPreloaded----->" +result.getDesc());
        }else {//预登录成功之后才调用
            isOnPreloaded = true;
            if (time == LOGIN_BTN_preloadAuthorization) {
                onClick(rtv_login);//由登录按钮发起的预加载完成后调起登录窗口
            }
        }
    }

    /**
     * 注册回调
     */
    @Override
    public void onRegisted(boolean hasRegist, Exception msg) {
        // Stored before branching so that a later button click knows whether to register again or
        // only preload.
        onRegisted = hasRegist;
        LogUtils.log("----onRegisted----->" + hasRegist + "--->" + (msg == null ? "" : msg.getMessage()));
        if (hasRegist) {
            unvs.preloadAuthorization(this, 1000);//预加载登录页面认证
        } else {
            showToast("初始化失败，请重试");
        }
        if (msg != null) msg.printStackTrace();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOGIN_READ_PHONE_STATE) {
            // grantResults runs parallel to permissions; the loop looks for READ_PHONE_STATE
            // granted at the same index and stops at the first match.
            boolean value = false;
            for (int i = 0, length = permissions.length; i < length; i++) {
                String mPermission = permissions[i];
                int result = grantResults[i];
                if (Manifest.permission.READ_PHONE_STATE.equals(mPermission) && result == PackageManager.PERMISSION_GRANTED) {
                    value = true;
                    break;
                }
            }
            // Rechecks the live permission before retrying register; a denial ends here, and the
            // login button can start register again later.
            if (value && PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                register();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        disMissProgress();//从登录界面返回时需要去掉progress弹窗
    }

    public void register() {//发起注册
        // Without the permission, registration waits for onRequestPermissionsResult, which calls
        // this method again.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {//检测到没有获取到读取手机卡信息权限
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    LOGIN_READ_PHONE_STATE);
        } else {//已有读取手机卡信息权限，则可以发起注册
            if (TextUtils.isEmpty(one_click_login_ucloud_android)) {
                ToastUtils.show(this, "未获取到相关数据");
            }else {
                LogUtils.log("--------register---unvsId------>" + one_click_login_ucloud_android);
                // A new manager is created on every call that reaches this point, replacing the
                // earlier one and its network info.
                unvs = UnvsManager.create(this);
                network = unvs.getNetworkInfo();
                unvs.register(one_click_login_ucloud_android, this);
            }
        }
    }
    /**
     * Ignores null or empty text so callers can pass exception messages straight through.
     */
    public void showToast(String msg){
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(this, msg);
    }

    @Override
    public void initView(LoginBasePresenter presenter) {
        // A missing or non-String tag leaves the id null, and register then shows a tip instead of
        // registering.
        Object object = XSBCoreApplication.getInstance().getTag(R.id.one_click_login_ucloud_android , false);
        if (object instanceof String) {
            one_click_login_ucloud_android = (String) object;
        }
        int showDialog = getIntent().getIntExtra("showDialog", 0);
        // An absent extra reads as 0, so the agreement dialog shows by default; with any other
        // value nothing starts until the login button is tapped.
        if (showDialog == 0) {
            DialogUtil.showAgreementDialog(this, false, null, null, false, new DialogUtil.ShowAgreementDialogClickListener() {
                @Override
                public void onResult(boolean accept) {
                    if (accept) {//同意
                        register();//同意了隐私协议之后发起注册
                    }
                }
            });
        }
    }
}
