/*
 * Only channel_id is set at construction; channel_code and start stay null, and list_count is 0,
 * as for a first page.
 */
package com.pribevan.xsb_news.request;

public class NewsListRequest {
    public String channel_id;
    public String channel_code;
    public String start;//上一页最后一条的sort_number
    public int list_count;//已加载条数

    public NewsListRequest(String channel_id) {
        this.channel_id = channel_id;
    }
}
