/*
 * Holds a boxed page number, which stays null unless it is set.
 */
package com.pribevan.xsb_mine.request;

/**
 * 个人中心列表分页
 */
public class MinePageRequest {
    public Integer page;
}
