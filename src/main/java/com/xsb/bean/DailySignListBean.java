/*
 * One calendar day, with its sign state and the points and experience it awards.
 */
package com.xsb.bean;

/**
 * 签到日历的一天
 */
public class DailySignListBean {
    /**
     * 今天时非空
     */
    public String current;
    public String date_str;
    public boolean signed;
    public int signIntegral;
    public int signExperience;
}
