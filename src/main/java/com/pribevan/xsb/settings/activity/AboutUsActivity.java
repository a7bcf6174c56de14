package com.pribevan.xsb.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.presenter.AboutUsPresenter;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * 关于我们：版本号、检查更新、版权信息、版权声明
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> {
    TextView tv_copyrightInfo;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    public void initView(AboutUsPresenter presenter) {
        titleView.setTitle(getString(R.string.settings_about_us));
        tv_copyrightInfo = findViewById(R.id.tv_copyrightInfo);
        ((TextView) findViewById(R.id.tv_version)).setText("V" + getVersionName());
        findViewById(R.id.tv_checkVersion).setOnClickListener(v -> presenter.checkVersion());
        findViewById(R.id.tv_copyright).setOnClickListener(v -> SettingWebActivity.start(this, SettingWebActivity.LOAD_COPYRIGHT));
        // Requested after tv_copyrightInfo is looked up, because onCopyrightInfo writes straight
        // into it.
        presenter.getCopyrightInfo();
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure yields an empty name, so the version label then reads just "V".
            return "";
        }
    }

    @MvpNetResult(netRequestCode = 0)
    public void onCopyrightInfo(CopyRightInfoResponse response) {
        tv_copyrightInfo.setText(response.copyright_info);
    }

    /**
     * 服务端版本号大于本机时弹出更新
     */
    @MvpNetResult(netRequestCode = 1)
    public void onCheckVersion(AboutUsCheckVersionResponse response) {
        // An update is offered only when the server returns a latest entry whose version_code is
        // strictly higher than the one the presenter reports. A missing entry, or an equal code
        // such as 12 against 12, shows the up-to-date toast.
        if (response.latest != null && response.latest.version_code > presenter.getVersionCode(this)) {
            presenter.showUpdateDialog(response.latest);
        } else {
            ToastUtils.show(this, getString(R.string.settings_latest_version));
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onCheckVersionFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}
