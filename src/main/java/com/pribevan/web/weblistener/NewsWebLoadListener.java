/*
 * Relays page-load events from a web view to the MVP view it holds weakly. It hides the loading
 * indicator when a page finishes, reports load errors, drives an optional progress bar and
 * forwards page titles. loadFailed is set on error and reset in onPageStarted. Because of that,
 * onPageFinished dismisses progress only for pages that loaded without an error.
 */
package com.pribevan.web.weblistener;

import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.Utils;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnWebViewLoadListener;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.IWebView;

import java.lang.ref.WeakReference;

public class NewsWebLoadListener<V extends IBaseView> extends OnWebViewLoadListener {
    public final WeakReference<V> viewRef;
    public boolean loadFailed;
    private boolean progressEnabled;

    private NewsWebLoadListener(WeakReference<V> viewWeakReference, boolean progressEnabled) {
        viewRef = viewWeakReference;
        this.progressEnabled = progressEnabled;
    }

    public static <V extends IBaseView> NewsWebLoadListener createForView(V view, boolean progressEnabled) {
        return new NewsWebLoadListener(Utils.toWeakReference(view), progressEnabled);
    }

    private ProgressBar getProgressBar2() {
        IBaseView view = viewRef.get();
        // Only views implementing IProgressWebView supply a bar; for any other view this gives
        // null and onProgressChanged does nothing.
        if (view instanceof IProgressWebView)
            return ((IProgressWebView) view).getProgressBar();
        return null;
    }

    @Override
    public void onReceivedError(IBaseWebView webView, int errorCode) {
        loadFailed = true;
        if (viewRef.get() != null)
            viewRef.get().disMissProgressError("网页加载失败", errorCode);
    }

    @Override
    public void onPageFinished(IBaseWebView webView, String url) {
        IBaseView mvpView = viewRef.get();
        // After an error, the error state shown by onReceivedError is left in place.
        if (!loadFailed && mvpView != null) {
            mvpView.disMissProgress();
        }
        // Below Android M the title is also pushed here from getTitle, in addition to
        // onReceivedTitle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && mvpView instanceof IWebView)
            ((IWebView) mvpView).onLoadUrlTitle(webView, webView.getTitle());
    }

    @Override
    public void onProgressChanged(IBaseWebView webView, int progress) {
        ProgressBar progressBar = getProgressBar2();
        if (progressBar != null) {
            // Any progress above 10 runs the finished logic early, and it can run several times
            // per load. Example: updates of 30, 60 and 100 each call onPageFinished, and only 100
            // hides the bar.
            if (progress > 10) {
                onPageFinished(webView, webView.getUrl());
            }
            // The value is set only while the bar is visible; once it is hidden past 90, later
            // values are dropped until onPageStarted shows it again.
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setProgress(progress);
            if (progress > 90)
                Utils.setVisibility(progressBar, View.GONE);
        }
    }

    @Override
    public void onPageStarted(IBaseWebView webView, String url) {
        loadFailed = false;
        ProgressBar progressBar = getProgressBar2();
        if (progressBar != null) Utils.setVisibility(progressBar, View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(IBaseWebView webView, String title) {
        IBaseView mvp = viewRef.get();
        if (mvp instanceof IWebView)
            ((IWebView) mvp).onLoadUrlTitle(webView, title);
    }
}
