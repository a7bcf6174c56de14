/*
 * Gives each TextWatcher callback an empty body, so a subclass overrides only the callbacks it
 * needs and the rest do nothing.
 */
package com.pribevan.commone.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听：只需重写用到的方法
 */
public abstract class SimpleOnTextWatchListener implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
