/*
 * Lists the operations that page code needs from either web view implementation, so callers can
 * hold a single type. It covers loading URLs or HTML together with extra script and stylesheet
 * lists, running JavaScript, back navigation, touch interception flags, listener registration, an
 * image Uri with onActivityResult, and a few View methods.
 */
package com.pribevan.view.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewParent;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

/**
 * X5（BaseWebView）与系统（BaseNativeWebView）网页控件的共同接口
 */
public interface IBaseWebView {

    /**
     * Both listener setters return IBaseWebView, so calls can be chained.
     */
    IBaseWebView setOnWebViewLoadListener(OnWebViewLoadListener listener);

    IBaseWebView setOnWebOperationListener(OnWebOperationListener listener);

    void addJavascriptInterface(Object object, String name);

    void addTouchJavascriptInterface(String name);

    void setIsRequestDisallowInterceptTouchEvent(boolean isIntercept);

    void setIntercept(boolean isIntercept);

    void setOnTouchListener(View.OnTouchListener listener);

    void setOnLongClickListener(View.OnLongClickListener listener);

    void requestDisallowInterceptTouchEvent(boolean disallowIntercept);

    boolean canScrollHorizontally(int direction);

    boolean canGoBack();

    void goBack();

    WebView.HitTestResult getHitTestResult_();

    void setDownloadListener(DownloadListener listener);

    /**
     * Unlike the platform WebView method of the same name, this takes only the data plus script
     * and stylesheet lists, with no base URL, MIME type or history URL parameters.
     */
    void loadDataWithBaseURL(String data, List<String> jsList, List<String> cssList);

    void loadData(String data, String mimeType, String encoding, List<String> jsList, List<String> cssList);

    String getHtmlData(String html, List<String> jsList, List<String> cssList);

    void setUrlJsAndCss(String urlJs, String urlCss);

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    String getUrl();

    String getTitle();

    String getFirstUrl();

    boolean isShouldOverrideUrlLoading();

    void setShouldOverrideUrlLoading(boolean shouldOverrideUrlLoading);

    boolean isDestroy();

    void setTextSize(int textSize);

    Uri getImageUri();

    void setImageUri(Uri imageUri);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * These five methods match android.view.View signatures, so a View subclass that implements
     * this interface inherits them.
     */
    Context getContext();

    Resources getResources();

    ViewParent getParent();

    void setTag(int key, Object tag);

    Object getTag(int key);
}
