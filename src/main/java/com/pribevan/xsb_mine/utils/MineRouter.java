/*
 * Thin static wrappers over JumpUtils.activityJump that open a page by route or link from an
 * activity or a fragment. They can add a bundle and a request code.
 */
package com.pribevan.xsb_mine.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.utils.JumpUtils;

/**
 * 个人中心的页面跳转：路由或链接
 */
public class MineRouter {
    public static void start(Activity activity, String url) {
        JumpUtils.activityJump(activity, url);
    }

    public static void start(Fragment fragment, String url, Bundle bundle) {
        // Passes -1 as the request code, while the startForResult overloads pass the caller's
        // code.
        JumpUtils.activityJump(fragment, url, bundle, -1);
    }

    public static void startWithBundle(Activity activity, String url, Bundle bundle) {
        JumpUtils.activityJump(activity, url, bundle);
    }

    public static void startForResult(Fragment fragment, String url, int requestCode) {
        // Sends a null bundle, so only the url and the request code reach JumpUtils.
        JumpUtils.activityJump(fragment, url, null, requestCode);
    }

    public static void startForResult(Fragment fragment, String url, Bundle bundle, int requestCode) {
        JumpUtils.activityJump(fragment, url, bundle, requestCode);
    }
}
