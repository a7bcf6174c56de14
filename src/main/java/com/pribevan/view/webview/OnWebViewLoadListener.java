/*
 * Abstract listener with empty default methods for page load events, so a subclass overrides only
 * the events it uses. Every callback receives the calling IBaseWebView, so one listener can serve
 * several web views.
 */
package com.pribevan.view.webview;

import java.io.InputStream;

/**
 * 网页加载回调：开始、结束、出错、进度、标题，以及本地图片资源
 */
public abstract class OnWebViewLoadListener {

    public void onPageStarted(IBaseWebView webView, String url) {
    }

    public void onPageFinished(IBaseWebView webView, String url) {
    }

    public void onReceivedError(IBaseWebView webView, int errorCode) {
    }

    public void onProgressChanged(IBaseWebView webView, int newProgress) {
    }

    public void onReceivedTitle(IBaseWebView webView, String title) {
    }

    /**
     * 提供图片地址对应的本地数据流，返回null时由网页自己加载
     */
    public InputStream getResourceStream(IBaseWebView webView, String url) {
        return null;
    }
}
