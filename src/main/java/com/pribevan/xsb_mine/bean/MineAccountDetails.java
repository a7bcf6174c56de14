/*
 * Account details plus points, grade, inviter and review flags. Two helpers turn the review codes
 * into label text.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_core_net.basebean.Account;

/**
 * 个人中心账户详情
 */
public class MineAccountDetails extends Account {
    public int total_integral;//积分
    public String grade_name;//会员等级
    public String ref_user_nick_name;//邀请人昵称
    public int dynamic_new_message_flag;//是否有新消息,0无 1有
    public int nick_name_status;//昵称审核状态 1审核中
    public int portrait_status;//头像审核状态 1审核中

    /**
     * Maps code 1 to the label and every other code to null. For example, 0 gives null, so callers
     * must handle a null label.
     */
    public String nickNameStatus() {
        return nick_name_status == 1 ? "审核中" : null;
    }

    /**
     * Works like nickNameStatus, but reads portrait_status and returns the portrait label text.
     */
    public String headerStatus() {
        return portrait_status == 1 ? "头像审核中" : null;
    }
}
