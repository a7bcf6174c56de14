/*
 * Routes navigation requests: every overload funnels into activityObjectJump. That method resolves
 * a Context, builds the Intent with getIntent, attaches the extras and starts the page either for
 * a result or normally. getString and getInt let the opened page read its parameters, first from
 * the extras, then from the query of the Intent's data URI.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.R;

/**
 * 页面跳转：路由是以"/"开头的路径，打开 default_scheme://default_host + 路径；
 * http(s)链接原样作为data打开（由声明http/https的网页页面接收）。
 * Intent的action为R.string.xsb_action、category DEFAULT，只在本应用内按清单的intent-filter查找页面。
 * 带requestCode时用startActivityForResult。
 */
public class JumpUtils {
    /**
     * 网页页面标题；web_share非空时网页不显示分享
     */
    public static final String WEB_TITLE_KEY = "web_title";
    public static final String WEB_SHARE_KEY = "web_share";

    public static void activityJump(Context context, int pathRes) {
        // Resource-id overloads resolve the path string once and pass -1 as requestCode, meaning
        // no result is awaited.
        activityJump(context, context.getString(pathRes), null, -1);
    }

    public static void activityJump(Context context, int pathRes, Bundle bundle) {
        activityJump(context, context.getString(pathRes), bundle, -1);
    }

    public static void activityJump(Context context, int pathRes, int requestCode) {
        activityJump(context, context.getString(pathRes), null, requestCode);
    }

    public static void activityJump(Context context, int pathRes, Bundle bundle, int requestCode) {
        activityJump(context, context.getString(pathRes), bundle, requestCode);
    }

    public static void activityJump(Context context, String path) {
        activityJump(context, path, null, -1);
    }

    public static void activityJump(Context context, String path, Bundle bundle) {
        activityJump(context, path, bundle, -1);
    }

    public static void activityJump(Context context, String path, int requestCode) {
        activityJump(context, path, null, requestCode);
    }

    public static void activityJump(Context context, String path, Bundle bundle, int requestCode) {
        activityObjectJump(context, path, bundle, requestCode);
    }

    public static void activityJump(Fragment fragment, int pathRes, int requestCode) {
        activityObjectJump(fragment, fragment.getString(pathRes), null, requestCode);
    }

    public static void activityJump(Fragment fragment, String path, Bundle bundle, int requestCode) {
        activityObjectJump(fragment, path, bundle, requestCode);
    }

    /**
     * @param object Fragment、Activity或其他Context；requestCode小于0时不等待结果
     */
    public static void activityObjectJump(Object object, String path, Bundle bundle, int requestCode) {
        // A Fragment that is not attached yields a null context, and the jump is dropped silently.
        Context context = object instanceof Fragment ? ((Fragment) object).getContext() : (Context) object;
        if (context == null || TextUtils.isEmpty(path)) return;
        Intent intent = getIntent(context, path);
        if (bundle != null) intent.putExtras(bundle);
        try {
            // Only a Fragment or an Activity can wait for a result; a plain Context given a
            // requestCode of 0 or more still starts normally.
            if (object instanceof Fragment && requestCode >= 0) {
                ((Fragment) object).startActivityForResult(intent, requestCode);
            } else if (object instanceof Activity && requestCode >= 0) {
                ((Activity) object).startActivityForResult(intent, requestCode);
            } else {
                // Starting from a non-Activity context needs a new-task flag, otherwise the
                // platform refuses the start.
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // If no page in this package matches the intent filter, the exception is only logged
            // and the jump is dropped.
            e.printStackTrace();
        }
    }

    /**
     * 路由或链接对应的Intent
     */
    public static Intent getIntent(Context context, String path) {
        // Example: the path /detail becomes the default_scheme value, then ://, then the
        // default_host value, then /detail. Any path without a leading slash, such as an http
        // link, is used unchanged.
        String uri = path.startsWith("/") ? context.getString(R.string.default_scheme) + "://" + context.getString(R.string.default_host) + path : path;
        Intent intent = new Intent(context.getString(R.string.xsb_action), Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Setting the package keeps resolution inside this application, even if other apps declare
        // the same action.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * 取参数：先取extras，再取打开链接中的同名参数；key为null时返回打开页面的链接
     */
    public static String getString(String key, Intent intent) {
        if (intent == null) return null;
        if (key == null) return intent.getDataString();
        Bundle extras = intent.getExtras();
        // Extras win over the URI. Any extra type is turned into text with String.valueOf, so an
        // Integer 5 reads as "5".
        if (extras != null && extras.get(key) != null) return String.valueOf(extras.get(key));
        Uri data = intent.getData();
        // Opaque URIs such as mailto: have no query to parse, so they give null instead of the
        // exception getQueryParameter would throw.
        return data == null || data.isOpaque() ? null : data.getQueryParameter(key);
    }

    /**
     * 整数参数，没有或不是数字时为0
     */
    public static int getInt(String key, Intent intent) {
        String value = getString(key, intent);
        try {
            // Example: an extra "12" gives 12, while "abc" or a missing key gives 0, so a stored 0
            // cannot be told apart from absence.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 打开网页时的标题与是否分享
     */
    public static Bundle getToWebBundle(String title, String share) {
        Bundle bundle = new Bundle();
        bundle.putString(WEB_TITLE_KEY, title);
        bundle.putString(WEB_SHARE_KEY, share);
        return bundle;
    }
}
