/*
 * Holds only the comment_id of the comment to like.
 */
package com.pribevan.xsb_mine.request;

/**
 * 评论点赞
 */
public class ZanCommentRequest {
    public String comment_id;
}
