/*
 * Hosts one AbsClientFragment in a FrameLayout built in code and loads the URL from the launching
 * intent's data. After recreation it reuses the restored fragment instead of adding a second one.
 * share(json) is exposed to page JavaScript by the fragment. Such calls arrive off the main
 * thread, so the JSON goes to ShareDataRunnable through a main-looper Handler.
 */
package com.dravator.client.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dravator.client.ShareDataRunnable;
import com.dravator.client.ui.fragment.AbsBaseFragment;
import com.dravator.client.ui.fragment.AbsClientFragment;

/**
 * 客户端页面：承载AbsClientFragment，页面经 "client" 接口调用 share(json) 时在主线程分享
 */
public class AbsClientActivity extends FragmentActivity {
    public Fragment fragment;
    public ShareHandler shareHandler;

    /**
     * 在主线程执行页面发来的分享
     */
    public static class ShareHandler extends Handler {
        public final AbsClientActivity outer;

        public ShareHandler(AbsClientActivity outer) {
            super(Looper.getMainLooper());
            this.outer = outer;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHandler = new ShareHandler(this);
        View container = new android.widget.FrameLayout(this);
        Fragment restored = savedInstanceState != null && !getSupportFragmentManager().getFragments().isEmpty()
                ? getSupportFragmentManager().getFragments().get(0) : null;
        // Reusing the restored fragment's id gives the new container the view id the
        // FragmentManager will re-attach it to. A fresh id would leave the restored fragment
        // without a container.
        container.setId(restored != null ? restored.getId() : View.generateViewId());
        setContentView(container);
        if (restored != null) {
            fragment = restored;
            return;
        }
        fragment = new AbsClientFragment();
        Bundle arguments = new Bundle();
        arguments.putString(AbsBaseFragment.URL_KEY, getIntent().getDataString());
        fragment.setArguments(arguments);
        // commitNow adds the fragment synchronously, so it is attached before onCreate returns.
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
    }

    @JavascriptInterface
    public void share(String json) {
        shareHandler.post(new ShareDataRunnable(shareHandler, json));
    }
}
