/*
 * Holds only the comment_id that names the comment to delete.
 */
package com.pribevan.xsb_mine.request;

/**
 * 删除评论
 */
public class DeleteCommentRequest {
    public String comment_id;
}
