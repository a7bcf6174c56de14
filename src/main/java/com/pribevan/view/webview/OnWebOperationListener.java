/*
 * Abstract base of optional hooks that the web views call during navigation and full screen. Every
 * hook returns false or null by default, so a subclass overrides only the ones it needs.
 */
package com.pribevan.view.webview;

import android.app.Activity;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

/**
 * 网页操作回调：链接改写与拦截、全屏播放所在的Activity及控制栏
 */
public abstract class OnWebOperationListener {

    /**
     * 全屏进入(8)或退出(0)时，返回承载全屏的Activity
     */
    public Activity getActivity(IBaseWebView webView, int visibility) {
        return null;
    }

    /**
     * 返回true表示链接已被处理，网页不再加载
     */
    public boolean shouldOverrideUrlLoading(IBaseWebView webView, WebResourceRequest request, String url) {
        return false;
    }

    /**
     * 返回改写后的地址，为空时沿用原地址
     */
    public String getOverrideUrl(IBaseWebView webView, WebResourceRequest request, String url) {
        return null;
    }

    /**
     * 全屏时叠加在视频上的控制栏
     */
    public View getFullScreenControlView(IBaseWebView webView, WebFullScreenContainer container) {
        // Null by default, so no control bar is supplied.
        return null;
    }
}
