/*
 * Wraps the single comment object returned after posting.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MineMessageNotifyDetailComment;

/**
 * 发表的消息评论
 */
public class MessageNotifyCommentResponse {
    public MineMessageNotifyDetailComment comment;
}
