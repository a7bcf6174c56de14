/*
 * Decides, for each URL a web view is about to load, whether the page stays in that web view or is
 * opened through an in-app screen. The view is held through a weak reference. Inside the shopping
 * screen, every navigation opens a new shopping screen with the from-shopping flag set. Elsewhere,
 * payopen=0 and the first-URL check keep the page in place. After that, gaze_open=1 or directJump
 * force a jump. Otherwise buildDeepLinkIntent asks the package manager whether the URL, sent with
 * the app's action, resolves to an own activity other than BaseWebActivity.
 */
package com.pribevan.web.weblistener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnWebOperationListener;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.IWebView;
import com.pribevan.web.ShoppingActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewsOnWebOperationListener<V extends IBaseView> extends OnWebOperationListener {
    private final WeakReference<V> viewRef;
    /**
     * When true, every URL that reaches the gaze_open check is jumped to instead of loaded in the
     * web view.
     */
    private final boolean directJump;

    private NewsOnWebOperationListener(WeakReference<V> viewWeakReference, boolean directJump) {
        this.viewRef = viewWeakReference;
        this.directJump = directJump;
    }

    /**
     * Wraps the view in a weak reference through Utils, so callers pass the view itself.
     */
    public static <V extends IBaseView> NewsOnWebOperationListener createForView(V view, boolean directJump) {
        return new NewsOnWebOperationListener(Utils.toWeakReference(view), directJump);
    }


    /**
     * 查询自己包名中的一个 Activity
     */
    private Intent findOwnActivityIntent(Context context, Intent intent, String selfActivityClassName) {
        PackageManager pm = context.getPackageManager();
        // MATCH_ALL turns off any platform filtering of the results, so every candidate activity
        // is considered.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        try {
            // No matching activity at all gives null.
            if (resolveInfoList.size() == 0) {
                return null;
            }
            boolean matchHasOtherActivity = false;
            ActivityInfo matchActivityInfo = resolveInfoList.get(0).activityInfo;
            // Ends on the first activity in this app's package whose class name differs from
            // selfActivityClassName; entries from other packages and the excluded class are
            // skipped. Example: for [other.pkg/X, own/BaseWebActivity, own/DetailActivity] with
            // BaseWebActivity excluded, the loop stops on DetailActivity.
            for (int i = 0; i < resolveInfoList.size(); i++) {
                if (resolveInfoList.get(i).activityInfo.packageName.equals(context.getPackageName())) {
                    matchActivityInfo = resolveInfoList.get(i).activityInfo;
                    if (!TextUtils.equals(selfActivityClassName, matchActivityInfo.name)) {
                        matchHasOtherActivity = true;
                        break;
                    }
                }
            }
            // If only the excluded class or foreign activities matched, the flag stays false and
            // null is returned, even though matchActivityInfo may have been reassigned.
            if (matchHasOtherActivity) {
                // Makes the intent explicit for the chosen component; the callers in this listener
                // only test the result against null.
                intent.setClassName(matchActivityInfo.packageName, matchActivityInfo.name);
                return intent;
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Intent buildDeepLinkIntent(String deepLinkStr, String excludeClass) {
        Intent intent = new Intent();
        // The action comes from the xsb_action string resource, so only activities declaring that
        // action in their intent filters can match.
        intent.setAction(XSBCoreApplication.getInstance().getResources().getString(R.string.xsb_action));
        intent.setData(Uri.parse(deepLinkStr));
        return findOwnActivityIntent(XSBCoreApplication.getInstance(), intent, excludeClass);
    }

    @Override
    public Activity getActivity(IBaseWebView webView, int errorCode) {
        V view = viewRef.get();
        // Null when the view has been collected or its context is not an Activity.
        Activity activity = view != null && view.getMyContext() instanceof Activity ? (Activity) view.getMyContext() : null;
        if (view instanceof IWebView) {
            // Views implementing IWebView also get their web view's parent shown or hidden
            // according to errorCode.
            Utils.setVisibility(((IWebView) view).getWebViewParentView(), errorCode);
        }
        return activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(IBaseWebView webView, WebResourceRequest request, String url) {
        LogUtils.log("-------------shouldOverrideUrlLoading---------->" + url);
        // has_exec_sport_js is cleared on every navigation attempt, before any routing rule runs.
        if (viewRef.get() instanceof BaseWebActivity) {
            ((BaseWebActivity) viewRef.get()).has_exec_sport_js = false;
        }
        //商城拦截特殊处理
        if (viewRef.get() instanceof ShoppingActivity) {
            LogUtils.log("-------------ShoppingActivity---------->" + url);
            Bundle bundle = new Bundle();
            // Flag 1 makes the new ShoppingActivity load url directly instead of asking the
            // server.
            bundle.putInt(ShoppingActivity.SHOPPING_isFromShoppingKEY, 1);
            bundle.putString(ShoppingActivity.SHOPPING_redirectKEY, url);
            JumpUtils.activityJump(webView.getContext(), R.string.xsb_mine_activity_ShoppingActivity, bundle, 4322);
            // true stops the current shopping page from loading url itself.
            return true;
        }
        String gaze_value = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            gaze_value = uri.getQueryParameter("gaze_open");
            String pay_open = uri.getQueryParameter("payopen");

            // payopen=0 returns false before the other rules, so such URLs load in the current web
            // view.
            if ("0".equals(pay_open)) { //payopen=0 的不跳
                return false;
            }
        }
        String firstUrl = webView.getFirstUrl();
        if (!TextUtils.isEmpty(firstUrl) && !TextUtils.isEmpty(url)) {
            String compareUrl = url;
            if (compareUrl.endsWith("/")) {//去掉末尾的斜杠再比较
                compareUrl = compareUrl.substring(0, compareUrl.length() - 1);
            }
            boolean v = webView.isShouldOverrideUrlLoading();
            // When the web view reports isShouldOverrideUrlLoading and url differs from its first
            // URL, the page stays here; a URL equal to firstUrl goes on to the jump rules.
            if (v && !TextUtils.equals(compareUrl, firstUrl)) {
                return false;
            }
        }
        //当外链内定要跳 直接拦截跳
        if (TextUtils.equals("1", gaze_value)|| directJump) { //直接拦截跳转
            // gaze_open=1 or directJump skip the deep-link lookup entirely and jump to url as
            // given.
            JumpUtils.activityJump(webView.getContext(), url, 4322);
            return true;
        } else {
            if (!TextUtils.isEmpty(url)) {
                //尝试使用host地址判断
                String fromHost = Uri.parse(url).getHost();
                if (TextUtils.equals(XSBCoreApplication.getInstance().getResources().getString(R.string.router_default_shareUrl_host), fromHost)) {
                    String changeHost = url.replaceFirst(fromHost, Uri.parse(XSBCoreApplication.getInstance().getBaseUrl()).getHost());
                    if (buildDeepLinkIntent(changeHost, BaseWebActivity.class.getCanonicalName()) != null) {
                        JumpUtils.activityJump(webView.getContext(), url, 4322);
                        return true;
                    }
                }
            }
            //正常判断
            boolean findOwnActivityIntent = buildDeepLinkIntent(url, BaseWebActivity.class.getCanonicalName()) != null;
            if (findOwnActivityIntent) {  //应用内跨页面调用，使用app内部Activity
                JumpUtils.activityJump(webView.getContext(), url, 4322);
                return true;
            } else if (webView.getTag(R.id.webView_shouldOverrideUrlLoading) instanceof Boolean) {
                webView.setTag(R.id.webView_shouldOverrideUrlLoading, null);
                //清除标记，由当前webView处理当前url
                LogUtils.log("-------------webView_shouldOverrideUrlLoading---------->false");
            }
            return false;
        }
    }

}
