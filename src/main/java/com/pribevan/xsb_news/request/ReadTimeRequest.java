/*
 * Both id and the long read_time are set by the constructor.
 */
package com.pribevan.xsb_news.request;

public class ReadTimeRequest {
    public String id;
    public long read_time;//阅读时长(毫秒)

    public ReadTimeRequest(String id, long read_time) {
        this.id = id;
        this.read_time = read_time;
    }
}
