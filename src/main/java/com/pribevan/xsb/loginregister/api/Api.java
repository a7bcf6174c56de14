package com.pribevan.xsb.loginregister.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.response.SmsSendResponse;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;

/**
 * 登录注册接口
 */
public interface Api {
    /**
     * 手机号密码登录
     */
    @POST("zbtxz/login")
    BaseTask<RT<LoginResponse>> login(LoginRequest request);

    /**
     * 一键登录：用SDK的token换取session
     */
    @POST("zbtxz/one_click_login")
    BaseTask<RT<LoginResponse>> oneClickLogin(LoginRequest request);

    /**
     * 给手机号发送验证码，结果带手机号是否已注册
     */
    @POST("zbtxz/send_sms")
    BaseTask<RT<SmsSendResponse>> sendSms(LoginRequest request);

    /**
     * 手机号验证码登录
     */
    @POST("zbtxz/sms_login")
    BaseTask<RT<LoginResponse>> smsLogin(LoginRequest request);

    /**
     * OA账号密码登录
     */
    @POST("zbtxz/oa_login")
    BaseTask<RT<LoginResponse>> oaLogin(LoginRequest request);

    /**
     * 手机号、验证码和密码注册
     */
    @POST("zbtxz/register")
    BaseTask<RT<BaseResponse>> register(LoginRequest request);

    /**
     * 手机号、验证码重设密码
     */
    @POST("zbtxz/reset_password")
    BaseTask<RT<BaseResponse>> resetPassword(LoginRequest request);
}
