package com.pribevan.xsb.loginregister.constant;

/**
 * 登录注册模块页面间传递的参数名
 */
public class Constants {
    /**
     * 忘记密码页带入的手机号
     */
    public static final String RESET_PASSWORD_PHONE = "reset_password_phone";
    /**
     * 注册页带入的手机号
     */
    public static final String REGISTER_PHONE = "register_phone";
    /**
     * 服务端：手机号未注册的错误码
     */
    public static final int UNREGISTERED_CODE = 40002;
}
