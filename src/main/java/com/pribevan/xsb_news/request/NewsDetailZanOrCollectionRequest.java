/*
 * Its only constructor takes both id and action, so no instance is built without choosing an
 * action.
 */
package com.pribevan.xsb_news.request;

/**
 * 点赞或收藏一篇稿件；action为true时点赞/收藏，false时取消
 */
public class NewsDetailZanOrCollectionRequest {
    public String id;
    public boolean action;

    public NewsDetailZanOrCollectionRequest(String id, boolean action) {
        this.id = id;
        this.action = action;
    }
}
