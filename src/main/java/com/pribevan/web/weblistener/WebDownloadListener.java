/*
 * Hands downloads started in the web view to another app. onDownloadStart builds a VIEW intent for
 * s, resolves the component that would handle it and starts that component from the held view's
 * context. When nothing resolves, a toast is shown; when the view is gone, nothing happens.
 */
package com.pribevan.web.weblistener;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;

import java.lang.ref.WeakReference;

public class WebDownloadListener<V extends IBaseView> implements DownloadListener {
    WeakReference<V> viewRef;

    public WebDownloadListener(WeakReference<V> viewRef) {
        this.viewRef = viewRef;
    }

    public static <V extends IBaseView> WebDownloadListener createForView(V view) {
        return new WebDownloadListener<V>(Utils.toWeakReference(view));
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        LogUtils.log("-------------跳转到浏览器去下载--------->" + s);
        if (viewRef != null && viewRef.get() != null) {
            // Any exception thrown here, such as a failing startActivity, is swallowed, so a
            // failed hand-off ends without feedback.
            try {
                final Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                final Uri url = Uri.parse(s);
                intent.setData(url);
                // Resolving first lets the intent be pinned to the exact component the package
                // manager picks before it is started.
                if (intent.resolveActivity(viewRef.get().getMyContext().getPackageManager()) != null) {
                    final ComponentName componentName = intent.resolveActivity(viewRef.get().getMyContext().getPackageManager());
                    LogUtils.log("------>componentName = " + componentName.getClassName());
                    intent.setClassName(componentName.getPackageName(), componentName.getClassName());
                    viewRef.get().getMyContext().startActivity(intent);
                } else {
                    ToastUtils.showShort(viewRef.get().getMyContext(), "请使用载浏览器下载");
                }
            } catch (Exception e) {
                //忽略
            }
        }
    }
}
