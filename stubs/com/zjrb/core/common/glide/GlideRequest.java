// Stand-in for the app's Glide-generated GlideRequest: hands every call on to Glide's RequestBuilder.
package com.zjrb.core.common.glide;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Unlike Glide's generated GlideRequest, which extends RequestBuilder, this class holds a
 * RequestBuilder and exposes only these calls, each handed on to that builder.
 */
public class GlideRequest<T> {
    private RequestBuilder<T> builder;

    GlideRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public GlideRequest<T> load(String url) {
        builder = builder.load(url);
        return this;
    }

    public GlideRequest<T> load(int resourceId) {
        builder = builder.load(resourceId);
        return this;
    }

    public GlideRequest<T> apply(RequestOptions options) {
        builder = builder.apply(options);
        return this;
    }

    public GlideRequest<T> k(RequestOptions options) {
        return apply(options);
    }

    public GlideRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        builder = builder.diskCacheStrategy(strategy);
        return this;
    }

    /**
     * 加载失败时的图
     */
    public GlideRequest<T> y(int resourceId) {
        builder = builder.error(resourceId);
        return this;
    }

    /**
     * 加载中的图
     */
    public GlideRequest<T> x0(int resourceId) {
        builder = builder.placeholder(resourceId);
        return this;
    }

    public GlideRequest<T> s(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    /**
     * 只下载到缓存，不显示
     */
    public Target<T> z1() {
        return builder.preload();
    }

    public GlideRequest<T> override(int size) {
        builder = builder.override(size);
        return this;
    }

    /**
     * 不做变换，按原图显示
     */
    public GlideRequest<T> n() {
        builder = builder.dontTransform();
        return this;
    }

    /**
     * 不做过渡动画
     */
    public GlideRequest<T> m() {
        builder = builder.dontAnimate();
        return this;
    }

    /**
     * 居中裁剪
     */
    public GlideRequest<T> n0() {
        builder = builder.centerCrop();
        return this;
    }

    public GlideRequest<T> listener(RequestListener<T> listener) {
        builder = builder.listener(listener);
        return this;
    }

    public GlideRequest<T> n1(RequestListener<T> listener) {
        return listener(listener);
    }

    public ViewTarget<ImageView, T> into(ImageView imageView) {
        return builder.into(imageView);
    }

    public <Y extends Target<T>> Y into(Y target) {
        return builder.into(target);
    }

    public ViewTarget<ImageView, T> l1(ImageView imageView) {
        return into(imageView);
    }

    public GlideRequest<T> error(int resourceId) {
        return y(resourceId);
    }

    public GlideRequest<T> placeholder(int resourceId) {
        return x0(resourceId);
    }
}
