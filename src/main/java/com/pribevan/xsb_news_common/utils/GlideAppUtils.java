/*
 * Loads remote images into ImageViews with Glide, either as they are or cropped to a circle. One
 * resource serves as both the placeholder and the error image. Each short overload passes 0,
 * meaning no placeholder.
 */
package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 列表图片加载
 */
public class GlideAppUtils {
    public static void disPlay(Context context, String url, ImageView imageView) {
        disPlay(context, url, imageView, 0);
    }

    /**
     * @param placeholderRes 加载中与失败时的图，0为无
     */
    public static void disPlay(Context context, String url, ImageView imageView, int placeholderRes) {
        // A null view turns the call into a no-op instead of reaching Glide.
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes)).into(imageView);
    }

    public static void disCirclePlay(String url, ImageView imageView) {
        disCirclePlay(url, imageView, 0);
    }

    public static void disCirclePlay(String url, ImageView imageView, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        // Glide is bound to the view itself here, so no Context argument is needed and the request
        // follows the lifecycle of the view's host.
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes)).into(imageView);
    }
}
