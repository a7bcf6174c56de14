/*
 * Page-side contract that extends IBaseView. It exposes the web view and its parent view, receives
 * page title callbacks, stores and reads a subscribe-event object, registers a network receiver
 * and supplies the JavaScript bridge object.
 */
package com.pribevan.web;

import android.view.View;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;

/**
 * 承载WebView及JS桥的页面
 */
public interface IWebView extends IBaseView {

    IBaseWebView getWebView();

    View getWebViewParentView();

    void onLoadUrlTitle(IBaseWebView webView, String title);

    Zjrb_Save_cp_subscribe_event getSubscribeEvent();

    void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event subscribe_event);

    void subscribe_event(String event_key, String key, String value, String cp_event);

    void registerNetReceiver();

    NewsJavaScriptObjectInterface getJavaScriptObjectInterface();
}
