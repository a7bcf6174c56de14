/*
 * Holds the nickname of the user that the referral code belongs to.
 */
package com.pribevan.xsb_mine.response;

/**
 * 填写邀请码结果
 */
public class InvitationCodeResponse {
    public String ref_user_nick_name;
}
