/*
 * Holds helpers that show, reuse and dismiss a CustomProgressDialog, and that detach listeners
 * from the sliding layout and the title bar. Callers keep the returned dialog and pass it back on
 * the next show, so one instance is reused.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;

import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;

public class ProgressDialogUtils {

    /**
     * 复用传入的弹窗（为空时新建）显示提示；页面已结束时不显示
     */
    public static CustomProgressDialog showProgressDialog(Activity activity, CustomProgressDialog dialog, String message, boolean cancelable) {
        // When the activity is gone, the passed dialog is returned untouched, possibly null, so
        // callers keep whatever they held.
        if (activity == null || activity.isFinishing()) return dialog;
        if (dialog == null) dialog = new CustomProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // If the dialog is already showing it is not shown again, so a repeated call only
        // refreshes the text and cancel mode.
        if (!dialog.isShowing()) dialog.show();
        return dialog;
    }

    public static void disProgressDialog(CustomProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public static void destroyDialog(CustomProgressDialog dialog) {
        disProgressDialog(dialog);
    }

    /**
     * 页面销毁时断开侧滑与标题栏的监听，避免持有页面
     */
    public static void destroyView(MySlidingPaneLayout slidingPaneLayout, TitleView titleView) {
        if (slidingPaneLayout != null) slidingPaneLayout.setListener(null);
        if (titleView != null) {
            titleView.setOnLeftClickListener(null);
            titleView.setOnRightClickListener(null);
        }
    }
}
