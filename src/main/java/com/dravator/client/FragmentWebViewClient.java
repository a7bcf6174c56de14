/*
 * Passes X5 page events to AbsBaseFragment and hands payment and phone links to other apps. Both
 * shouldInterceptRequest overloads give the URL and the default response to
 * fragment.shouldInterceptWebViewRequest, and return whatever it returns. SSL errors cancel the
 * load without any prompt.
 */
package com.dravator.client;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dravator.client.ui.fragment.AbsBaseFragment;

public class FragmentWebViewClient extends WebViewClient {

    public final AbsBaseFragment fragment;

    public FragmentWebViewClient(AbsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // super runs first, then the fragment is told which URL finished.
        fragment.onPageFinished(url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // 证书错误时取消加载
        sslErrorHandler.cancel();
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // super's response, possibly null, is the default the fragment may pass back unchanged.
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(webView, url);
        return fragment.shouldInterceptWebViewRequest(webView, url, webResourceResponse);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The "alipay" prefix also covers "alipays:". True is returned even when no app takes the
        // intent; the exception is only printed, and the WebView never loads these schemes itself.
        if (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin://wap/pay?") || url.startsWith("tel:")) {
            try {
                fragment.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(webView, webResourceRequest);
        // Same path as the String overload, using the request's URL.
        return fragment.shouldInterceptWebViewRequest(webView, webResourceRequest.getUrl().toString(), webResourceResponse);
    }
}
