package com.pribevan.xsb.loginregister.activity;

/**
 * 主登录页：手机号密码登录，一键登录页的“其他方式登录”打开它
 */
public class LoginMainActivity extends LoginPasswordActivity {
}
