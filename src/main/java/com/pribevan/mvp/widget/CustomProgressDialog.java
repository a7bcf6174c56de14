/*
 * Shows a loading dialog whose message may be set before or after its layout exists. The text is
 * kept in a field and applied once onCreate finds the view.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pribevan.mvp.R;

/**
 * 加载中弹窗：转圈加提示文字
 */
public class CustomProgressDialog extends AppCompatDialog {
    private TextView tv_message;
    private CharSequence message;

    public CustomProgressDialog(Context context) {
        super(context, R.style.xsb_view_progress_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsb_view_progress_dialog_layout);
        tv_message = findViewById(R.id.tv_message);
        // Applies a message stored before the first show, when tv_message was still null.
        setMessage(message);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (tv_message == null) return;
        tv_message.setText(message);
        // An empty or null message hides the text, so only the spinner shows.
        tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
