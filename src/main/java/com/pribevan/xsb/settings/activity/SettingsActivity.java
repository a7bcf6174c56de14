/*
 * The settings screen sends every row to one click handler, which hands most actions to
 * SettingsPresenter and opens the agreement and privacy pages directly. The cache size arrives
 * through the SettingsView callback showCacheSize. The logout request reports back through the
 * request-code-0 @MvpNetResult handlers: both end the progress display, then either reset the
 * login state and finish, or show the server message.
 */
package com.pribevan.xsb.settings.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.presenter.SettingsPresenter;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb.settings.view.SettingsView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;

/**
 * 设置页：缓存、字号、推送、评分、协议、关于我们、退出登录
 */
public class SettingsActivity extends BaseActivity<SettingsPresenter> implements SettingsView, View.OnClickListener {
    /**
     * Request code handed to the presenter when opening the font settings screen, so that screen's
     * result can be told apart.
     */
    public static final int FONT_SETTING_REQUEST = 3001;
    TextView tv_cacheSize;

    @Override
    public void initView(SettingsPresenter presenter) {
        titleView.setTitle(getString(R.string.settings_title));
        tv_cacheSize = findViewById(R.id.tv_cacheSize);
        // Every id here must exist in the layout, because findViewById returns null for a missing
        // view and the setOnClickListener call would then throw.
        int[] ids = {R.id.ll_clearCache, R.id.tv_fontSetting, R.id.tv_pushSetting, R.id.tv_feedback,
                R.id.tv_agreement, R.id.tv_privacy, R.id.tv_aboutUs, R.id.tv_logout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // The logout row keeps its click listener but is hidden when no user is logged in.
        findViewById(R.id.tv_logout).setVisibility(XSBCoreApplication.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        // Requested once at start; the text appears when the presenter calls showCacheSize.
        presenter.getCacheSize(this);
    }

    @Override
    public void showCacheSize(String cacheSize) {
        tv_cacheSize.setText(cacheSize);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_clearCache) {
            presenter.clearCache(this);
        } else if (id == R.id.tv_fontSetting) {
            presenter.fontSetting(this, FONT_SETTING_REQUEST);
        } else if (id == R.id.tv_pushSetting) {
            presenter.pushSetting(this);
        } else if (id == R.id.tv_feedback) {
            presenter.feedback(this);
        } else if (id == R.id.tv_agreement) {
            SettingWebActivity.start(this, SettingWebActivity.LOAD_AGREEMENT);
        } else if (id == R.id.tv_privacy) {
            SettingWebActivity.start(this, SettingWebActivity.LOAD_PRIVACY);
        } else if (id == R.id.tv_aboutUs) {
            presenter.aboutUs(this);
        } else if (id == R.id.tv_logout) {
            presenter.logout();
        }
    }

    /**
     * 退出成功：会话变为匿名、清除账号，返回结果通知"我的"页刷新
     */
    @MvpNetResult(netRequestCode = 0)
    public void onLogout(LogoutResponse response) {
        // Both logout handlers dismiss the progress display first, whichever outcome arrives.
        disMissProgress();
        XSBCoreApplication application = XSBCoreApplication.getInstance();
        Session session = application.getSessionId();
        // The session object is kept but marked anonymous rather than dropped, so
        // CreateTaskFactory does not hold later requests back waiting for a new session; with no
        // session, there is nothing to mark.
        if (session != null) {
            session.anonymous = true;
            application.setSessionId(session);
        }
        application.clearAccount();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onLogoutFail(String msg, int code) {
        disMissProgress();
        ToastUtils.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown; the null check covers a destroy that
        // comes before the presenter was set up.
        if (presenter != null) presenter.onDestroy();
    }
}
