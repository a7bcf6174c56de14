/*
 * Every field, including the count kept in from, is a string left null until set.
 */
package com.pribevan.xsb_news.request;

public class NewsKeyWordSearchRequest {
    public String keyword;
    public String from;//已加载条数
    public String time_stamp;
    public String doc_type;
    public String nav_parameter;
    public String day_code;
}
