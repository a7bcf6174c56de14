/*
 * Wraps the portrait_list of selectable Avatar entries.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.Avatar;

import java.util.List;

/**
 * 可选头像列表
 */
public class AvatarListResponse {
    public List<Avatar> portrait_list;
}
