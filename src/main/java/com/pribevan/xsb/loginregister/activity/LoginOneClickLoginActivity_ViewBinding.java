/*
 * Binds the one-click login layout to LoginOneClickLoginActivity using ButterKnife types. It looks
 * up the two clickable views, stores the login view in the activity's field, and routes both
 * clicks into the activity's onClick through debouncing listeners; unbind reverses this once.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;

public class LoginOneClickLoginActivity_ViewBinding implements Unbinder {
    private LoginOneClickLoginActivity activity;
    private View rtvLoginView;
    private View tvLoginOtherView;

    @UiThread
    public LoginOneClickLoginActivity_ViewBinding(LoginOneClickLoginActivity loginOneClickLoginActivity) {
        // Uses the window's decor view as the search root, so both ids may sit anywhere in the
        // content.
        this(loginOneClickLoginActivity, loginOneClickLoginActivity.getWindow().getDecorView());
    }

    @UiThread
    public LoginOneClickLoginActivity_ViewBinding(final LoginOneClickLoginActivity activity, View object) {
        this.activity = activity;
        // If the id is absent, findRequiredView fails with an error built from this description.
        View View1 = Utils.findRequiredView(object, R.id.rtv_login, "field 'rtv_login' and method 'onClick'");
        activity.rtv_login = View1;
        rtvLoginView = View1;
        // Repeat taps are filtered twice: once by this debouncing listener and again by
        // ClickTracker inside onClick.
        View1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        View View2 = Utils.findRequiredView(object, R.id.tv_loginOther, "method 'onClick'");
        tvLoginOtherView = View2;
        View2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginOneClickLoginActivity loginOneClickLoginActivity = this.activity;
        // A null activity means unbind already ran, so a second call throws.
        if (loginOneClickLoginActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            loginOneClickLoginActivity.rtv_login = null;
            this.rtvLoginView.setOnClickListener(null);
            this.rtvLoginView = null;
            this.tvLoginOtherView.setOnClickListener(null);
            this.tvLoginOtherView = null;
        }
    }
}
