/*
 * Only channel_article_id is set by the constructor; parent_id, video_rel_id and content stay null
 * until the caller assigns them.
 */
package com.pribevan.xsb_news.request;

/**
 * Comment list of an article, and a new comment or reply on it (parent_id set for a reply).
 */
public class GetNewsCommentRequest {
    public String channel_article_id;
    public String parent_id;//回复的评论id
    public String video_rel_id;//视频详情
    public String content;

    public GetNewsCommentRequest(String channel_article_id) {
        this.channel_article_id = channel_article_id;
    }
}
