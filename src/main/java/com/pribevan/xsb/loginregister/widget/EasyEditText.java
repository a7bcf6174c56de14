/*
 * An AppCompatEditText with only the two-argument constructor used for layout inflation; it adds
 * no behaviour of its own.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 登录页输入框
 */
public class EasyEditText extends AppCompatEditText {
    public EasyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
