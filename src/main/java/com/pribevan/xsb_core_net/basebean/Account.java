/*
 * Holds the user account fields as public members with no logic. The application object turns an
 * instance into a fastjson string under the account_id key and parses it back, so the fields map
 * by name to JSON keys. The counts and the score are plain ints, so they stay 0 unless set.
 */
package com.pribevan.xsb_core_net.basebean;

//account字段
public class Account {
    
    /**
     * 头像
     */
    public String image_url;
    /**
     * 昵称
     */
    public String nick_name;
    public String phone_number;
    public String mobile;
    public String id;
    /**
     * 当前用户的邀请码
     */
    public String ref_code;
    /**
     * 分享出去的二维码地址
     */
    public String download_link;
    /**
     * 上级用户的邀请码
     */
    public String ref_user_code;
    /**
     * 上级用户的uid
     */
    public String ref_user_uid;
    /**
     * 	下级用户（已被我邀请的人）的邀请码，回溯下级用户
     */
    public String back_ref_user_code;
    /**
     * 下级用户（已被我邀请的人）的uid，回溯下级用户
     */
    public String back_ref_user_uid;
    /**
     * 邀请数量
     */
    public int invitation_number;
    /**
     * 邀请开关，无限时true，有限时false
     */
    public boolean invitation_switch;
    /**
     * 总积分数
     */
    public int total_score;
    /**
     * 首次登录引导， 为true则引导，展示引导页面；为false则非首次登录，不需引导
     */
    public boolean guidance_display;
    
}
