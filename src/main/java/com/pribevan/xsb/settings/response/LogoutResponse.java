package com.pribevan.xsb.settings.response;

/**
 * 退出登录的返回
 */
public class LogoutResponse {
}
