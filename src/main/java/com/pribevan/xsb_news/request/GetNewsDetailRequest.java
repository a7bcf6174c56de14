/*
 * The constructor sets id and from_channel; chlId stays null unless assigned afterwards.
 */
package com.pribevan.xsb_news.request;

public class GetNewsDetailRequest {
    public String id;
    public String from_channel;
    public String chlId;

    public GetNewsDetailRequest(String id, String from_channel) {
        this.id = id;
        this.from_channel = from_channel;
    }
}
