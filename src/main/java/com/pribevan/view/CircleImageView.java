/*
 * Clips the picture to the view's outline, so a circular or rounded background shape gives the
 * image that same shape.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片控件：按背景的轮廓裁剪（背景为圆形/圆角形状时图片即为圆形/圆角）
 */
public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
    }
}
