package com.pribevan.xsb.loginregister.response;

/**
 * 发送验证码的结果
 */
public class SmsSendResponse {
    /**
     * 手机号是否已注册
     */
    public boolean registered;
}
