/*
 * Holds a boxed page number for paging the invitation list.
 */
package com.pribevan.xsb_mine.request;

/**
 * 我的邀请分页
 */
public class MyInvitationListRequest {
    public Integer page;
}
