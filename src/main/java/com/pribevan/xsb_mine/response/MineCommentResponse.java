/*
 * Wraps comment_list, a list of MineCommentBean entries.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MineCommentBean;

import java.util.List;

/**
 * 我的评论、账户动态列表
 */
public class MineCommentResponse {
    public List<MineCommentBean> comment_list;
}
