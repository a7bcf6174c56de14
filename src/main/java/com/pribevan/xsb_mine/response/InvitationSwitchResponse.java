/*
 * Holds a single primitive flag, which defaults to false when absent.
 */
package com.pribevan.xsb_mine.response;

/**
 * 邀请码开关
 */
public class InvitationSwitchResponse {
    public boolean invite_switch;
}
