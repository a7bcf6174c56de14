/*
 * Shows one ad image in a full-screen transparent dialog with a close button. setAdData only
 * stores the ad and its drawable. onCreateView inflates the layout, sizes the image and then calls
 * bindAd with the stored values, so the data must be set before the dialog's view is created. A
 * tap on a usable ad dismisses the dialog, saves the jump url on the host MainActivity, then opens
 * either the login page or the url. The host activity must be a MainActivity, because onCreateView
 * casts it.
 */
package com.pribevan.xsb_main.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;

/**
 * 首页展示广告的弹窗
 */

public class MainActivityShowAdDialog extends DialogFragment {

    ImageView adImageView;
    MainHomeAdResponse adResponse;
    Drawable adDrawable;
    MainActivity activity;

    /**
     * Nothing is shown here. The values reach the image only when onCreateView later calls bindAd.
     */
    public void setAdData(MainHomeAdResponse adResponse, Drawable adDrawable){
        this.adResponse = adResponse;
        this.adDrawable = adDrawable;
    }

    public void bindAd(MainHomeAdResponse adResponse, Drawable adDrawable) {
        // Before inflation adImageView is still null, so an early call binds nothing.
        if (adImageView == null || adResponse == null) {
            return;
        }
        // With a null drawable the image keeps its layout default, but the click is still wired.
        if (adDrawable != null) {
            adImageView.setImageDrawable(adDrawable);
        }
        adImageView.setOnClickListener(view -> {
            // With an empty url or jump_type 1 the tap does nothing, and the dialog stays open.
            if (TextUtils.isEmpty(adResponse.detail.jump_url) || adResponse.detail.jump_type == 1) {
                return;
            }
            dismiss();

            // Written before either jump, so the url is kept on the activity even when the login
            // page opens instead.
            activity.adRouterUrl = adResponse.detail.jump_url;
            if (adResponse.detail.need_login && !XSBCoreApplication.getInstance().isLogin()) {
                // A logged-out user on a login-only ad goes to the login page with request code
                // 4031, not to the ad.
                JumpUtils.activityJump(activity, R.string.loginregister_login_path, 4031);
            } else {
                JumpUtils.activityJump(activity, adResponse.detail.jump_url, BaseTitleFragment.getAdviseBundle());
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for the no-title style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Touches outside the content do not cancel the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background at full size lets the inflated layout fill the screen
            // around the image.
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        View view = inflater.inflate(R.layout.main_dialog_custom_ad_layout, container, false);
        adImageView = view.findViewById(R.id.img_pic);
        // For example, a 1080px-wide screen at density 3 gives 1080 - 129*2 = 822px.
        ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
        // screen width minus 43dp margin on each side
        layoutParams.width = DensityUtil.getScreenWidth(XSBCoreApplication.getInstance())
                - DensityUtil.dip2px(XSBCoreApplication.getInstance(), 43.0f) * 2;
        adImageView.setLayoutParams(layoutParams);
        activity = (MainActivity) getActivity();
        view.findViewById(R.id.img_close).setOnClickListener(view1 -> dismiss());
        // Binds whatever setAdData stored. If nothing was stored, bindAd returns and the image has
        // no click action.
        bindAd(adResponse, adDrawable);
        return view;
    }
}
