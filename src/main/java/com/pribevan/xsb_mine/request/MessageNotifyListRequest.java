/*
 * Holds a boxed page number, which stays null unless it is set.
 */
package com.pribevan.xsb_mine.request;

/**
 * 通知列表分页
 */
public class MessageNotifyListRequest {
    public Integer page;
}
