/*
 * Holds the detail title and the top-level list of comments, which nest further through children.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MineMessageNotifyDetailComment;

import java.util.List;

/**
 * 消息详情：标题与评论
 */
public class MineMessageNotifyDetailResponse {
    public String title;
    public List<MineMessageNotifyDetailComment> comment_list;
}
