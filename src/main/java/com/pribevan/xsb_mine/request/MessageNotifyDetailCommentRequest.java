/*
 * Holds only the notify_id whose comments are requested.
 */
package com.pribevan.xsb_mine.request;

/**
 * 消息详情里我的评论
 */
public class MessageNotifyDetailCommentRequest {
    public String notify_id;
}
