/*
 * Serializes a JsEntity with Gson and evaluates it as a call to window.nativeCallJS in the X5
 * WebView. The call is posted to the view's thread, and the && guard skips it when the page
 * defines no such function.
 */
package com.dravator.client.bridge;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

/**
 * 生活服务页面的通讯：原生消息交给页面的 nativeCallJS
 */
public class O2OJsInterface {
    private final WebView webView;

    public O2OJsInterface(WebView webView) {
        this.webView = webView;
    }

    public void nativeCallJS(JsEntity entity) {
        // The JSON is spliced in unquoted, so the page receives it as an object literal, not a
        // string.
        final String js = "javascript:window.nativeCallJS&&window.nativeCallJS(" + new Gson().toJson(entity) + ")";
        webView.post(() -> webView.evaluateJavascript(js, null));
    }
}
