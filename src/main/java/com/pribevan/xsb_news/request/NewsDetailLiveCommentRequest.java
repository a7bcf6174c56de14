/*
 * The constructor fills id and live_id; parent_comment_id and content start null, and anonymous
 * starts at 0, meaning not anonymous.
 */
package com.pribevan.xsb_news.request;

public class NewsDetailLiveCommentRequest {
    public String id;
    public String live_id;
    public String parent_comment_id;
    public String content;
    public int anonymous;//匿名：1是 ；0：否

    public NewsDetailLiveCommentRequest(String id, String live_id) {
        this.id = id;
        this.live_id = live_id;
    }
}
