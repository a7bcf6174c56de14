/*
 * Gates an action on login and can start the login page for a result.
 */
package com.pribevan.xsb_mine.utils;

import androidx.fragment.app.Fragment;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;

/**
 * 需要登录的操作：已登录返回true；未登录时toLogin为true则打开登录页，登录结果以requestCode回到fragment
 */
public class LoginGuard {
    public static boolean check(Fragment fragment, boolean toLogin, int requestCode) {
        if (XSBCoreApplication.getInstance().isLogin()) return true;
        // If not logged in, this only starts the login page and still returns false. The outcome
        // arrives later in the fragment with requestCode.
        if (toLogin) MineRouter.startForResult(fragment, fragment.getString(R.string.loginregister_login_path), requestCode);
        return false;
    }
}
