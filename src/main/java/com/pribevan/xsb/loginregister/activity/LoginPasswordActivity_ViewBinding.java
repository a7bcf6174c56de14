/*
 * Wires LoginPasswordActivity to its layout. Views are found by id and stored in the activity's
 * fields, and each must exist. ll_oa and seven other views get debouncing click listeners: ll_oa
 * calls click(), and the others all call onClick(view). unbind undoes this once, clearing
 * listeners and fields so the views are no longer held after the page is gone.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
    private LoginPasswordActivity activity;
    /**
     * Kept so that unbind can clear these listeners, because most of these views have no field in
     * the activity.
     */
    private View[] clickViews;

    @UiThread
    public LoginPasswordActivity_ViewBinding(LoginPasswordActivity activity) {
        // With no root given, the window's decor view is searched.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity activity, View source) {
        this.activity = activity;
        // The description string names the field and method in the error raised when the view is
        // missing. btn_login is also in the click list below, so it is both a field and a click
        // target.
        activity.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login' and method 'onClick'", TextView.class);
        activity.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
        activity.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
        activity.ll_weibo = Utils.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
        activity.ll_dingding = Utils.findRequiredViewAsType(source, R.id.ll_dingding, "field 'll_dingding'", LinearLayout.class);
        // ll_oa gets its own listener, which calls click() instead of onClick.
        activity.ll_oa = Utils.findRequiredViewAsType(source, R.id.ll_oa, "field 'll_oa' and method 'click'", LinearLayout.class);
        activity.rl_third_tip = Utils.findRequiredViewAsType(source, R.id.rl_third_tip, "field 'rl_third_tip'", RelativeLayout.class);
        activity.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", PhoneEditText.class);
        activity.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EasyEditText.class);
        activity.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
        // A debouncing listener drops a second click that comes right after the first.
        activity.ll_oa.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.click();
            }
        });
        // One shared handler serves all seven ids, so onClick must tell them apart by the view it
        // is given.
        int[] ids = {R.id.iv_wechat, R.id.iv_qq, R.id.iv_weibo, R.id.iv_dingding, R.id.tv_sms_login, R.id.tv_forget_pwd, R.id.btn_login};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Fails when any id is missing from the layout.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    activity.onClick(view);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginPasswordActivity activity = this.activity;
        // A second call throws, because the activity reference is cleared on the first call.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // The listener is cleared before the field is nulled, while the reference is still
        // available.
        activity.ll_oa.setOnClickListener(null);
        activity.btn_login = null;
        activity.ll_wechat = null;
        activity.ll_qq = null;
        activity.ll_weibo = null;
        activity.ll_dingding = null;
        activity.ll_oa = null;
        activity.rl_third_tip = null;
        activity.et_name = null;
        activity.et_pwd = null;
        activity.xsb_view_title = null;
        // Uses the saved array, since the icon views have no fields to reach them through.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
