package com.pribevan.xsb.settings.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.activity.AboutUsActivity;
import com.pribevan.xsb.settings.application.SettingsApplication;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class AboutUsPresenter extends IBasePresenter<AboutUsActivity> {

    /**
     * Action code handed to XSBCoreApplication.doSomething when the user confirms an update.
     */
    public static int SETTING_UPDATE_TYPE = 1002;

    /**
     * Returns the installed versionCode; a null context, a null PackageInfo or any lookup
     * exception all fall back to 10000000.
     */
    public int getVersionCode(Context context) {
        try {
            if (context == null) return 10000000;
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) return pi.versionCode;
        } catch (Exception e) {
            Log.e("Update", "get version code error", e);
        }
        return 10000000;
    }

    /**
     * 检查版本更新
     */
    public void checkVersion() {
        getHttpData(SettingsApplication.getApi().getAppVersionDetail(), 1);
    }


    /**
     * 获取版权信息
     */
    public void getCopyrightInfo() {
        getHttpData(SettingsApplication.getApi().getCopyrightInfo(), 0);
    }

    public void showUpdateDialog(final AboutUsCheckVersionResponse.VersionBean versionBean) {
        XSBDialog dialog = XSBDialog.create(v.getMyContext(), null, null,
                "暂不升级", "立即升级")
                .setLayoutId(R.layout.main_dialog_custom_update_layout)
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean isConfirm) {
                        if (isConfirm) {
                            // For a forced upgrade the dialog stays open and its progress bar is
                            // made visible; otherwise the dialog closes and the bar, if present,
                            // is hidden.
                            if (!versionBean.force_upgraded) {
                                dialog.dismiss();
                            }
                            ProgressBar pb_update = (ProgressBar) dialog.findViewById(R.id.pb_update);
                            if (pb_update != null) {
                                pb_update.setVisibility(versionBean.force_upgraded ? View.VISIBLE : View.GONE);
                            }
                            // Both tags are set before doSomething runs, so they are in place when
                            // that action starts; pb_update is null if the layout has no view with
                            // that id.
                            XSBCoreApplication.getInstance().setTag(R.id.setting_versionBean_id, versionBean);
                            XSBCoreApplication.getInstance().setTag(R.id.setting_pb_update_id, pb_update);

                            XSBCoreApplication.getInstance().doSomething(SETTING_UPDATE_TYPE);
                        } else {
                            // Declining a forced upgrade shows a toast and exits the app through
                            // AppManager instead of closing the dialog.
                            if (versionBean.force_upgraded) {
                                ToastUtils.show(v.getMyContext(), "请升级后使用");
                                AppManager.getAppManager().appExit(v);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .showWithFullWidth(true);
        BaseWebView update_remark = (BaseWebView) dialog.findViewById(R.id.update_remark);
        // A forced upgrade makes the dialog non-cancelable, so only its buttons can act on it.
        dialog.setCancelable(!versionBean.force_upgraded);
        if (update_remark != null && !TextUtils.isEmpty(versionBean.remark)) {
            update_remark.loadDataWithBaseURL(versionBean.remark, null, null);
        }
    }
}
