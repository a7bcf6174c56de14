/*
 * Paging begins at page 1 by default; live_id starts null until set.
 */
package com.pribevan.xsb_news.request;

public class NewsDetailLiveInformationRequest {
    public String live_id;
    public int page = 1;
}
