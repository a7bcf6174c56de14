/*
 * Reports login-page analytics events. Each public method builds an SWBuilder with a fixed event
 * name, event code, the "Login" category and the page name, then passes it to SWUtil.onEvent. No
 * state is kept between calls, so callers only pick the method that matches the user action.
 */
package com.pribevan.xsb.loginregister.utils;

import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * 登录页打点
 */
public class LoginRegisterDataTracer {
    private static final String PAGE = "登录页";

    private static void onEvent(String eventName, String eventCode) {
        SWUtil.onEvent(SWBuilder.create(eventName, eventCode, "Login", PAGE));
    }

    /**
     * @param loginType 登录方式
     */
    public static void thirdPartyLoginClick(int loginType) {
        // The login type is sent as a string extra under "loginType", which is why this event is
        // built here rather than through onEvent.
        SWUtil.onEvent(SWBuilder.create("第三方登录点击", "A0001", "Login", PAGE).put("loginType", String.valueOf(loginType)));
    }

    public static void thirdPartyLoginSuccess() {
        onEvent("第三方登录成功", "A0001");
    }

    public static void switchToSmsLogin() {
        onEvent("切换到短信登录", "A0002");
    }

    public static void forgetPasswordClick() {
        onEvent("忘记密码点击", "A0003");
    }

    public static void backClick() {
        onEvent("点击返回", "A0004");
    }

    public static void enterPasswordLogin() {
        onEvent("进入密码登录页", "A0000");
    }
}
