package com.pribevan.xsb.loginregister.request;

/**
 * 登录请求：密码登录填手机号和密码，一键登录填ucloud_token
 */
public class LoginRequest {
    public String phone_number;
    public String password;
    /**
     * 一键登录SDK取得的token
     */
    public String ucloud_token;
    public String phone_type;
}
