/*
 * Static helpers that put an image into an ImageView, either from a local resource or through
 * Glide from a URL or a file. Every URL overload that takes a placeholder goes through showUrl, so
 * they all behave the same way.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片加载
 */
public class ImageLoader {
    /**
     * Sets the image on the calling thread without going through Glide.
     */
    public static void showResource(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    public static void showUrl(Context context, String url, ImageView imageView, int placeholder) {
        // The placeholder also serves as the error image, so a failed or null URL leaves the
        // placeholder in view.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        showUrl(context, url, imageView, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        showUrl(context, url, imageView, placeholder);
    }

    public static void loadImage(Context context, File file, int width, int height, ImageView imageView, int placeholder) {
        // Glide decodes the file to width by height and then center-crops it. For example, 200 by
        // 200 gives a square thumbnail whatever the file's own size.
        Glide.with(context).load(file).override(width, height).placeholder(placeholder).centerCrop().into(imageView);
    }
}
