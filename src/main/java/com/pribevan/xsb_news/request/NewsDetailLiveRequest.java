/*
 * Only live_id is set by the constructor; id remains null until assigned.
 */
package com.pribevan.xsb_news.request;

public class NewsDetailLiveRequest {
    public String id;
    public String live_id;

    public NewsDetailLiveRequest(String live_id) {
        this.live_id = live_id;
    }
}
