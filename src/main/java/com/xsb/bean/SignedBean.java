/*
 * Sign-in reply with the experience and points awarded, plus the date and weekday of the sign-in.
 */
package com.xsb.bean;

/**
 * 签到结果
 */
public class SignedBean {
    public SignCommonInfo signCommonInfo;
    public int signExperience;
    public int signIntegral;
    public int serialdays;

    public static class SignCommonInfo {
        public String date;
        public String weekday;
    }
}
