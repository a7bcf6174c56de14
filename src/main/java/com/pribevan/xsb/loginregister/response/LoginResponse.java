/*
 * Response body of the login calls, saved onto the application by handleLoginSuccess.
 */
package com.pribevan.xsb.loginregister.response;

import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

/**
 * 登录结果：登录后的session和账号
 */
public class LoginResponse {
    public Session session;
    public Account account;
}
