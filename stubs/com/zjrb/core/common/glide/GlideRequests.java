// Stand-in for the app's Glide-generated GlideRequests: hands every call on to Glide's RequestManager.
package com.zjrb.core.common.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Unlike Glide's generated GlideRequests, which extends RequestManager, this one wraps a
 * RequestManager and exposes only these calls.
 */
public class GlideRequests {
    private final RequestManager manager;

    GlideRequests(RequestManager manager) {
        this.manager = manager;
    }

    public GlideRequest<Drawable> load(String url) {
        return new GlideRequest<>(manager.load(url));
    }

    public GlideRequest<Drawable> load(int resourceId) {
        return new GlideRequest<>(manager.load(resourceId));
    }

    public GlideRequest<Bitmap> asBitmap() {
        return new GlideRequest<>(manager.asBitmap());
    }

    public GlideRequest<Drawable> asDrawable() {
        return new GlideRequest<>(manager.asDrawable());
    }

    public GlideRequest<Drawable> j(String url) {
        return load(url);
    }

    public GlideRequest<Drawable> h(String url) {
        return load(url);
    }

    public GlideRequest<GifDrawable> asGif() {
        return new GlideRequest<>(manager.asGif());
    }
}
