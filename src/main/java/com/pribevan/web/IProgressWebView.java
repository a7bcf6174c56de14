/*
 * Extends IWebView with access to the page's loading ProgressBar.
 */
package com.pribevan.web;

import android.widget.ProgressBar;

/**
 * 带加载进度条的WebView页面
 */
public interface IProgressWebView extends IWebView {

    ProgressBar getProgressBar();
}
