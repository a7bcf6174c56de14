/*
 * Today's sign-in status: whether the user has signed and the count of consecutive days.
 */
package com.pribevan.xsb_main.bean;

/**
 * 今日签到状态
 */
public class SignStatusResponse {
    public boolean signed;//今日是否已签到
    public int serialdays;//连续签到天数
}
