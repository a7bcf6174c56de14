/*
 * Shared request body for every login API call; each call fills only the fields it needs and
 * leaves the rest null.
 */
package com.pribevan.xsb.loginregister.request;

/**
 * 登录请求：密码登录填手机号和密码，一键登录填ucloud_token；验证码登录、注册、重设密码另填验证码，OA登录填OA账号和密码
 */
public class LoginRequest {
    public String phone_number;
    public String password;
    /**
     * 一键登录SDK取得的token
     */
    public String ucloud_token;
    public String phone_type;
    /**
     * 短信验证码
     */
    public String code;
    public String oa_account;
}
