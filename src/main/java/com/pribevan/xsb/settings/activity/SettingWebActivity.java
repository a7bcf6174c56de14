package com.pribevan.xsb.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.webview.BaseNativeWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnWebViewLoadListener;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.presenter.SettingsWebPresenter;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb.settings.response.CopyRightResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

public class SettingWebActivity extends BaseActivity<SettingsWebPresenter> {

    public final static String LOAD_TYPE = "load_type";
    /**
     * Values carried in the LOAD_TYPE extra; LOAD_AGREEMENT and LOAD_PRIVACY share one request,
     * because its response holds both texts.
     */
    public final static int LOAD_AGREEMENT = 0, LOAD_PRIVACY = 1, LOAD_COPYRIGHT = 2;

    /**
     * Set once in initView and read again by onAgreementSuccess to pick which field of the shared
     * response to show.
     */
    public int loadType;

    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.webView)
    BaseNativeWebView mWebView;

    public static void start(Context activity, int type) {

        Intent intent = new Intent();
        intent.setClass(activity, SettingWebActivity.class);
        intent.putExtra(LOAD_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public boolean UMengPageAnalytics() {
        return false;
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onAgreementFail(String msg, int code) {

        disMissProgress();
        ToastUtils.show(this, msg);
    }

    /**
     * Besides handling network results, this is called directly by SettingsWebPresenter.agreement
     * with text built from local resources.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onAgreementSuccess(AgreementResponse agreementResponse) {

        disMissProgress();
        String content = "";
        // Any type other than LOAD_AGREEMENT takes privacy_policy; for example, loadType 1 shows
        // privacy_policy.
        if (loadType == LOAD_AGREEMENT)
            content = agreementResponse.user_agreement;
        else content = agreementResponse.privacy_policy;

        mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void onCopyRightFail(String msg, int code) {

        disMissProgress();
        ToastUtils.show(this, msg);
    }

    @MvpNetResult(netRequestCode = 2)
    public void onCopyRightSuccess(CopyRightResponse copyRight) {

        disMissProgress();
        mWebView.loadDataWithBaseURL(null, copyRight.copyright_notice, "text/html", "UTF-8", null);
    }

    @Override
    public void initView(final SettingsWebPresenter settingsPresenter) {

        // Defaults to 0, so a missing extra opens the user agreement.
        loadType = getIntent().getIntExtra(LOAD_TYPE, 0);

        mWebView.setOnWebViewLoadListener(new OnWebViewLoadListener() {
            @Override
            public void onPageStarted(IBaseWebView baseWebView, String url) {
            }

            @Override
            public void onReceivedError(IBaseWebView baseWebView, int errorCode) {
            }

            @Override
            public void onProgressChanged(IBaseWebView baseWebView, int newProgress) {

                // At 100 the bar is hidden; any lower value shows it again if it is hidden, so a
                // load that follows a finished one brings the bar back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onPageFinished(IBaseWebView baseWebView, String url) {
            }
        });

        if (loadType == LOAD_AGREEMENT) {
            titleView.setTitle(getString(R.string.settings_user_protocol));
            // The request runs 400 ms later on this thread's Looper; the null check guards against
            // a missing presenter when the callback fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (settingsPresenter != null)
                        settingsPresenter.agreement();
                }
            }, 400);

        } else if (loadType == LOAD_PRIVACY) {
            // Privacy uses the same agreement() request as the agreement page; onAgreementSuccess
            // then picks privacy_policy because loadType is 1.
            titleView.setTitle(getString(R.string.settings_user_privacy));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (settingsPresenter != null)
                        settingsPresenter.agreement();
                }
            }, 400);

        } else {
            titleView.setTitle("版权声明");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (settingsPresenter != null)
                        settingsPresenter.copyright();
                }
            }, 400);

        }
    }
}
