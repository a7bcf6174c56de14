/*
 * Default look of the one-click login dialog.
 */
package com.pribevan.xsb.loginregister.activity.oneClickLogin;

import android.app.Activity;

import cn.ucloud.unvs.sdk.UnvsAuthThemeConfig;

/**
 * 一键登录授权窗口的默认样式
 */
public class DefaultTheme {
    /**
     * Returns a new builder with only the dialog back button enabled, so callers can add more
     * settings before building.
     */
    public static UnvsAuthThemeConfig.Builder getBuilder(Activity activity) {
        return new UnvsAuthThemeConfig.Builder().setEnableDialogBackButton(true);
    }
}
