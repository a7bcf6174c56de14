/*
 * Keeps a button enabled only while every registered EditText holds text. The helper registers
 * itself as the TextWatcher of each input and rechecks all of them after any edit. Call addInputs
 * to register inputs, and call release when the screen goes away so the watchers are detached and
 * the button reference is dropped.
 */
package com.pribevan.xsb.loginregister.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个输入框都有内容时按钮才可点击
 */
public class MultiInputHelper implements TextWatcher {
    private TextView button;
    private final List<EditText> inputs = new ArrayList<>();

    public MultiInputHelper(TextView button) {
        this.button = button;
    }

    public void addInputs(EditText... editTexts) {
        for (EditText editText : editTexts) {
            inputs.add(editText);
            editText.addTextChangedListener(this);
        }
        // The check runs once right away so the button matches inputs that are already filled or
        // empty; with no inputs registered, the button is enabled.
        check();
    }

    private void check() {
        boolean enabled = true;
        for (EditText editText : inputs) {
            // TextUtils.isEmpty treats null and zero-length text alike, so a lone space still
            // counts as content.
            if (TextUtils.isEmpty(editText.getText())) {
                enabled = false;
                break;
            }
        }
        button.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        check();
    }

    public void release() {
        for (EditText editText : inputs) {
            editText.removeTextChangedListener(this);
        }
        inputs.clear();
        // release must be the last call, because a later addInputs would run check against a null
        // button.
        button = null;
    }
}
