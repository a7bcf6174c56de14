/*
 * Holds what a channel page can show: the channel, sub-tabs, focus banners, a channel banner,
 * articles, local-number lists and has_more. time_stamp, end and web_link_list come after the
 * search marker.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

public class NewsListResponse {
    public NewsTab channel;
    public List<NewsTab> app_nav;//二级tab
    public List<NewsBeanBanner> focus_list;//焦点图
    /**
     * channel_banner is a single NewsBean, unlike focus_list, which uses NewsBeanBanner.
     */
    public NewsBean channel_banner;
    public List<NewsBean> article_list;
    public List<NewsLocalNumberBean> channel_children;
    public List<NewsLocalNumberBean> recommend_list;
    public List<NewsMoreLocalNumberBean> local_number_classfication_names;
    public boolean has_more;
    /**
     * 搜索
     */
    public String time_stamp;
    public boolean end;
    public List<NewsSearchServiceItemBean> web_link_list;//服务
}
