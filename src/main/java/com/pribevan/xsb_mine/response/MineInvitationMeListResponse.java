/*
 * Wraps a list of MineInvitationMeListItemBean rows, one per inviter.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MineInvitationMeListItemBean;

import java.util.List;

/**
 * 邀请我的人
 */
public class MineInvitationMeListResponse {
    public List<MineInvitationMeListItemBean> list;
}
