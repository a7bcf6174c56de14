/*
 * Inviter nickname, scene name, referral code and invite time for one row.
 */
package com.pribevan.xsb_mine.bean;

/**
 * 邀请我的人
 */
public class MineInvitationMeListItemBean {
    public String inviter_nick_name;
    public String scene_name;
    public String inviter_ref_code;
    public long invite_time;
}
