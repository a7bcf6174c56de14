/*
 * Holds the notice id, a comment id and text content as plain strings.
 */
package com.pribevan.xsb_mine.request;

/**
 * 消息评论：发表、删除、点赞
 */
public class MessageNotifyCommentRequest {
    public String notify_id;
    public String comment_id;
    public String content;
}
