/*
 * A base dialog whose onCreate sets the layout from getLayoutId and then calls initView, so
 * subclasses look up views only after the content exists. initWindow is empty here and is never
 * called by the base. createNewDialog builds the text-options variant.
 */
package com.pribevan.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * 底部弹窗：子类给出布局，在initView中找控件，在initWindow中设置窗口
 */
public abstract class XSBBottomDialog<T> extends AppCompatDialog {

    public XSBBottomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void initWindow(Window window) {
    }

    /**
     * Only builds the dialog; the caller must show it.
     */
    public static XSBBottomDialog_New createNewDialog(Activity activity, OnItemClickListener<String> listener, String... items) {
        return new XSBBottomDialog_New(activity, listener, items);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position, XSBBottomDialog dialog);
    }
}
