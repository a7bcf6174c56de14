package com.pribevan.xsb.loginregister.view;

/**
 * 登录页
 */
public interface LoginView {
    /**
     * 清空输入的手机号
     */
    void clearPhoneNumber();
}
