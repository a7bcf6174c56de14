/*
 * Shows the agreement dialog with "disagree" and "agree" buttons. Empty title or content falls
 * back to the defaults here. A tap closes the dialog, passes the choice to the listener and, if
 * asked, closes the page on refusal. showConfirmDialog reduces this to one callback on acceptance.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.view.dialog.XSBDialog;

/**
 * 用户协议与隐私政策弹窗
 */
public class DialogUtil {
    /**
     * Default title, used when the caller passes null or an empty title.
     */
    private static final String AGREEMENT_TITLE = "用户协议与隐私政策";
    /**
     * Default body text, used when the caller passes null or empty content.
     */
    private static final String AGREEMENT_CONTENT = "请您阅读并同意《用户协议》和《隐私政策》，我们将按照协议为您提供服务并保护您的个人信息。";

    public interface ShowAgreementDialogClickListener {
        void onResult(boolean accept);
    }

    /**
     * @param cancelable   能否用返回键关闭
     * @param title        为空时用默认标题
     * @param content      为空时用默认内容
     * @param exitOnRefuse 不同意时是否关闭当前页面
     */
    public static XSBDialog showAgreementDialog(final Activity activity, boolean cancelable, String title, String content, final boolean exitOnRefuse, final ShowAgreementDialogClickListener listener) {
        // Empty and null both fall back to the default text.
        XSBDialog dialog = XSBDialog.create(activity, TextUtils.isEmpty(title) ? AGREEMENT_TITLE : title,
                TextUtils.isEmpty(content) ? AGREEMENT_CONTENT : content, "不同意", "同意")
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean accept) {
                        // Closed first, so the listener runs with the dialog already gone.
                        dialog.dismiss();
                        if (listener != null) listener.onResult(accept);
                        // Finishes after the listener, so the listener runs while the activity is
                        // still open.
                        if (!accept && exitOnRefuse) activity.finish();
                    }
                });
        // Only the back key depends on this flag.
        dialog.setCancelable(cancelable);
        // An outside touch never closes the dialog, so the user has to choose a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 同意后回调onAccept（参数为空）
     */
    public static XSBDialog showConfirmDialog(Activity activity, boolean exitOnRefuse, final View.OnClickListener onAccept, boolean cancelable) {
        // Uses the default title and content.
        return showAgreementDialog(activity, cancelable, null, null, exitOnRefuse, new ShowAgreementDialogClickListener() {
            @Override
            public void onResult(boolean accept) {
                // A refusal is not passed on; the caller only learns of acceptance.
                if (accept) onAccept.onClick(null);
            }
        });
    }
}
