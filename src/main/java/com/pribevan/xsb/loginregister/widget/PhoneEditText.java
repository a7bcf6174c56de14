/*
 * An EasyEditText whose getNoSpaceText returns the typed number with every space removed.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 手机号输入框
 */
public class PhoneEditText extends EasyEditText {
    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 去掉空格后的手机号
     */
    public String getNoSpaceText() {
        // Null text gives the empty string; for example, "123 4567" becomes "1234567".
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
