/*
 * Request body naming one local account id and whether to follow or unfollow it.
 */
package com.pribevan.xsb_news_common.request;

public class AttentionLocalNumberRequest {
    public String id;
    public boolean attention;//true关注，false取消关注

    public AttentionLocalNumberRequest(String id, boolean attention) {
        this.id = id;
        this.attention = attention;
    }
}
