/*
 * Lets the user pick one of three font sizes in a radio group. The chosen index is stored in
 * SPUtil under FONT_SIZE_KEY as soon as the selection changes, and RESULT_OK is set for the caller
 * that opened the screen through startForResult.
 */
package com.pribevan.xsb.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.settings.R;

/**
 * 字号设置：小、标准、大，存入 font_size（0..2），与网页捏合缩放共用
 */
public class FontSettingActivity extends BaseActivity<IBasePresenter> {
    public static final String FONT_SIZE_KEY = "font_size";

    public static void startForResult(Activity activity, int request) {
        activity.startActivityForResult(new Intent(activity, FontSettingActivity.class), request);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        titleView.setTitle(getString(R.string.settings_font));
        RadioGroup rg_font = findViewById(R.id.rg_font);
        int[] ids = {R.id.rb_font_small, R.id.rb_font_normal, R.id.rb_font_large};
        // A missing value defaults to 1, the normal size, and any stored value is clamped into
        // 0..2 before it indexes ids; a stored 5, for example, checks the large button.
        rg_font.check(ids[Math.max(0, Math.min(2, SPUtil.get().getInt(FONT_SIZE_KEY, 1)))]);
        // The listener is attached after the initial check, so restoring the saved choice neither
        // rewrites the preference nor sets a result.
        rg_font.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == checkedId) SPUtil.get().put(FONT_SIZE_KEY, i);
            }
            // RESULT_OK is set on every change; leaving without a change keeps the default
            // RESULT_CANCELED.
            setResult(Activity.RESULT_OK);
        });
    }
}
