/*
 * Holds the group_id supplied at construction, its only field.
 */
package com.pribevan.xsb_news.request;

public class NewsDetailTopicListRequest {
    public String group_id;

    public NewsDetailTopicListRequest(String group_id) {
        this.group_id = group_id;
    }
}
