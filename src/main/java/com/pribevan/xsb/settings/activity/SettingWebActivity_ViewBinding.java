/*
 * ButterKnife binding for SettingWebActivity. The constructor looks up the progress bar and the
 * web view in the given view tree and assigns them to the activity's fields, and unbind sets those
 * fields back to null. The one-argument constructor searches the window's decor view.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseNativeWebView;
import com.pribevan.xsb.settings.R;

public class SettingWebActivity_ViewBinding implements Unbinder {
  private SettingWebActivity target;

  @UiThread
  public SettingWebActivity_ViewBinding(SettingWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingWebActivity_ViewBinding(SettingWebActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BaseNativeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWebActivity target = this.target;
    // unbind may run only once; a second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
  }
}
