/*
 * Carries one comment_id, supplied when the request is built.
 */
package com.pribevan.xsb_news.request;

public class DelNewsCommentRequest {
    public String comment_id;

    public DelNewsCommentRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
