/*
 * Comment body: the thread, an optional comment being replied to, and the text.
 */
package com.pribevan.community.request;

public class CommunityCommentRequest {
    public String thread_id;
    public String reply_comment_id;//回复的评论id
    public String content;

    public CommunityCommentRequest(String thread_id) {
        this.thread_id = thread_id;
    }
}
