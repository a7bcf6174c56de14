/*
 * Acts as a short-lived entry point for external links and push notifications: it resolves a
 * target URL, routes to the matching screen and then finishes itself. initView first checks a
 * first-install flag in SPUtil, and until the user confirms the dialog from showDialog, no intent
 * is processed. getData takes the URL from the intent data or a PushBean, hands the bean to
 * Utils.handlePushBean, and calls jump. jump either brings the existing task to front, opens the
 * URL directly when the app is already running, or builds a back stack through queryIntents and
 * queryIntent so that the main screen sits under the target.
 */
package com.pribevan.xsb_main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.xsb.loginregister.utils.DialogUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.bean.PushBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：接受外部路由跳转,用来接受带参数的链接，并跳转到对应的Activity
 *
 */
public class UriOpenActivity extends BaseActivity {

    /**
     * A URL equal to this bare scheme is treated like an empty one, so jump only opens or surfaces
     * the main screen.
     */
    public static final String UriOpenScheme_empty = "zjonlinepingyang://";

    @SuppressLint("MissingPermission")
    private void getData(Intent intent) {
        try {
            intent.getStringExtra("pushId");
            String url = intent.getDataString();

            // A transitMsg JSON extra takes priority over the serializable pushBeanKey extra, and
            // its url replaces the intent's data string whenever it parses to a bean.
            PushBean pushBean = null;
            if (intent.hasExtra("transitMsg")) {
                pushBean = JSON.parseObject(intent.getStringExtra("transitMsg"), PushBean.class);
                if (pushBean != null) {
                    url = pushBean.url;
                }
            } else {
                pushBean = (PushBean) intent.getSerializableExtra("pushBeanKey");
            }

            if (pushBean != null) {
                Utils.handlePushBean(this, pushBean);
            }

            String appScheme = intent.getStringExtra("headerUriOpenScheme");
            jump(url, this, appScheme);
        } catch (Exception e) {
            // Any exception during parsing or routing falls back to opening the main screen, and
            // finish runs on both paths.
            e.printStackTrace();
            JumpUtils.activityJump(this, R.string.main_activity_path);
        }

        finish();

    }


    /**
     * URL跳转
     *
     * @param originalUrl App的URL
     * @param context     上下文
     * @param appScheme   app在Manifest中配置的应用Scheme
     */

    @SuppressLint("MissingPermission")
    public static void jump(String originalUrl, Context context, String appScheme) {
        LogUtils.log("---------originalUrl---11----->" + originalUrl);

        // The running flag is an application tag that defaults to false; the instanceof check
        // keeps a non-Boolean tag from causing a cast failure and leaves the app treated as not
        // running.
        boolean isAppRunning = false;
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        if (app != null && app.getTag(R.id.isAppRunning, false) instanceof Boolean) {
            isAppRunning = (boolean) app.getTag(R.id.isAppRunning, false);
        }
        if (TextUtils.isEmpty(originalUrl)
                || originalUrl.equals(UriOpenScheme_empty)) {
            //链接为空的情况，代表需要直接启动Main,不需要进一步跳转
            if (isAppRunning) {
                // Surfaces the task of the activity currently tracked by AppManager; flag 1 is
                // ActivityManager.MOVE_TASK_WITH_HOME.
                Activity splash = AppManager.getAppManager().currentActivity();
                ActivityManager activityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);

                if (splash != null && activityManager != null) {
                    activityManager.moveTaskToFront(splash.getTaskId(), 1);
                }
            } else {
                JumpUtils.activityJump(context, R.string.main_activity_path);

            }
        } else {
            if (originalUrl.startsWith("zjonlinepingyang")) {
                //替换真正的app scheme
                originalUrl = originalUrl.replaceFirst(
                        "zjonlinepingyang",
                        TextUtils.isEmpty(appScheme) ? context.getString(R.string.UriOpenActivity_Scheme) : appScheme
                );
            }
            if (isAppRunning) {

                LogUtils.log("----------jump----isRunning----->" + originalUrl);
                //app正在运行
                JumpUtils.activityJump(context, originalUrl);
            } else {
                //app未起

                String host = Uri.parse(originalUrl).getHost();
                // Share links get their host replaced by the base URL's host only when the
                // rewritten URL resolves to some activity and the in-app match, if there is one,
                // is not BaseWebActivity; otherwise the original URL is kept.
                if (TextUtils.equals(XSBCoreApplication.getInstance().getResources().getString(com.pribevan.xsb_news.R.string.router_default_shareUrl_host), host)) {
                    //分享地址的host换成baseUrl的host，仅在有本应用的Activity能响应时采用
                    String replacedUrl = originalUrl.replaceFirst(host, Uri.parse(XSBCoreApplication.getInstance().getBaseUrl()).getHost());
                    Intent headIntent = new Intent();
                    headIntent.setAction(XSBCoreApplication.getInstance().getString(R.string.xsb_action));
                    headIntent.setData(Uri.parse(handlePath(replacedUrl)));
                    if (queryIntent(headIntent, BaseWebActivity.class.getCanonicalName()) != null) {
                        originalUrl = replacedUrl;
                    }
                }

                LogUtils.log("----------jump----isRunning--No--->" + originalUrl);

                // The main screen path comes first, so startActivities places the target on top of
                // it and Back returns to the main screen; paths that resolve to nothing are
                // dropped, and if none resolve, nothing is started.
                Intent[] realJumpIntent = queryIntents(context.getString(R.string.main_activity_path), originalUrl);
                if (realJumpIntent != null && realJumpIntent.length > 0) {
                    context.startActivities(realJumpIntent);
                }
            }

        }

    }

    /**
     * 查询能响应 intent 的 Activity，优先取本应用内的；本应用内命中的若正是 routerPath 指定的类则返回 null
     *
     * @param intent     要查询的 intent
     * @param routerPath 需要排除的 Activity 类名，可为 null
     * @return 设置好目标类名的 intent，找不到时为 null
     */
    private static Intent queryIntent(Intent intent, String routerPath) {
        // Among all matching activities, the first one in this app's package wins; if none belongs
        // to this app, the first match overall is used, which may be another app's activity. An
        // in-app hit on routerPath returns null, and in every other case the intent is made
        // explicit by setting the class name.
        List<ResolveInfo> resolveInfos = XSBCoreApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        ActivityInfo resultInfo;
        try {
            if (resolveInfos.size() == 0) {
                return null;
            }
            resultInfo = resolveInfos.get(0).activityInfo;
            for (int inNum = 0; inNum < resolveInfos.size(); inNum++) {
                if (resolveInfos.get(inNum).activityInfo.packageName.equals(XSBCoreApplication.getInstance().getPackageName())) {
                    resultInfo = resolveInfos.get(inNum).activityInfo;
                    if (TextUtils.equals(resultInfo.name, routerPath)) {
                        return null;
                    } else {
                        break;
                    }

                }
            }

            intent.setClassName(resultInfo.packageName, resultInfo.name);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return intent;
    }

    /**
     * Builds one explicit intent per path in the given order, skipping any path that no activity
     * can handle, and returns null rather than an empty array.
     */
    private static Intent[] queryIntents(String... paths) {
        if (paths == null || paths.length == 0) {
            return null;
        }
        List<Intent> intents = new ArrayList<>();
        Intent realJumpIntent;
        for (String path : paths) {
            realJumpIntent = new Intent();
            realJumpIntent.setAction(XSBCoreApplication.getInstance().getString(R.string.xsb_action));
            realJumpIntent.setData(Uri.parse(handlePath(path)));
            realJumpIntent = queryIntent(realJumpIntent, null);
            if (realJumpIntent != null) {
                intents.add(realJumpIntent);
            }
        }
        if (!intents.isEmpty()) {
            return intents.toArray(new Intent[0]);
        } else {
            return null;
        }
    }

    private static String handlePath(String path) {
        //以 / 开头的路径补全默认的 scheme 和 host
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            return XSBCoreApplication.getInstance().getString(R.string.default_scheme) + "://" + XSBCoreApplication.getInstance().getString(R.string.default_host) + path;
        } else {
            return path;
        }
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // The first-install flag defaults to true, so a fresh install shows the dialog after a 100
        // ms delay and processes the intent only once the user confirms.
        if (SPUtil.get().getBoolean("isFirstInstallKey", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDialog();
                }
            }, 100);
        } else {
            handleIntent();
        }
    }

    public void handleIntent() {
        // Posting to the decor view defers getData until the view's message queue runs, so it
        // executes after initView returns rather than inside it.
        getWindow().getDecorView().post(() -> getData(getIntent()));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A newly delivered intent is routed straight away without the first-install check, and
        // getData finishes the activity again afterwards.
        super.onNewIntent(intent);
        getData(intent);
    }


    /**
     * 展示对话框
     */
    public void showDialog() {
        String title = null;
        String content = null;
        String cancel = null;
        String determine = "我知道了";
        // Title, content and cancel text are left null because the text comes from the custom
        // layout, and only the right button is wired to a listener.
        XSBDialog xsbDialog = XSBDialog.create(this, title, content, cancel, determine)
                .setLayoutId(R.layout.main_dialog_permission_explain_text_layout);
        xsbDialog.showWithFullWidth(true);

        View tv_right = xsbDialog.findViewById(R.id.tv_right);
        if (tv_right != null) {
            tv_right.setOnClickListener(v -> {
                xsbDialog.dismiss();
                DialogUtil.showConfirmDialog(UriOpenActivity.this, true, v1 -> {
                    // Confirming persists the flag so later launches skip the dialog, then calls
                    // doSomething(1000) and waits 1500 ms before handling the pending intent.
                    SPUtil.get().put("isFirstInstallKey", false);
                    XSBCoreApplication.getInstance().doSomething(1000);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleIntent();
                        }
                    }, 1500);

                }, false);
            });
        }
        // Outside touches and Back cannot dismiss the dialog, so the right button is the only way
        // forward.
        xsbDialog.setCanceledOnTouchOutside(false);
        xsbDialog.setCancelable(false);

    }
}
