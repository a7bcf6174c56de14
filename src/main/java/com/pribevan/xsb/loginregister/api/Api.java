package com.pribevan.xsb.loginregister.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb_core_net.annotation.POST;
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
}
