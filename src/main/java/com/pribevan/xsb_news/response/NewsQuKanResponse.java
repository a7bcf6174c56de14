/*
 * The payload nests under detail, whose static Detail class holds name, the screenshot cover, a
 * calendar of QuKanDayBean and the url_group.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.QuKanDayBean;
import com.pribevan.xsb_news.bean.QuKanUrl_Group;

import java.util.List;

public class NewsQuKanResponse {
    public Detail detail;

    public static class Detail {
        public String name;
        public String screenshot;//封面
        public List<QuKanDayBean> calendar;
        public QuKanUrl_Group url_group;//直播流
    }
}
