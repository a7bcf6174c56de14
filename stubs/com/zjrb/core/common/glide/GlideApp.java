// Stand-in for the app's Glide-generated API (GlideApp): hands every call on to Glide.
package com.zjrb.core.common.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Unlike generated GlideApp, each call wraps Glide's RequestManager in new GlideRequests.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }

    public static GlideRequests with(View view) {
        return new GlideRequests(Glide.with(view));
    }

    public static GlideRequests j(Context context) {
        return with(context);
    }

    public static GlideRequests k(View view) {
        return with(view);
    }

    public static GlideRequests l(Fragment fragment) {
        return new GlideRequests(Glide.with(fragment));
    }
}
