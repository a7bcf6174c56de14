/*
 * Article detail on top of NewsBean: the HTML body with its script and style lists, source and
 * author, like and share flags, and lists of related news, topic groups, attachments,
 * illustrations, hot comments and album episodes. The nested classes describe one illustration and
 * one video episode.
 */
package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 * 新闻详情
 */
public class NewsDetailBean extends NewsBean {
    public String content;//正文html
    public List<String> content_js_list;
    public List<String> content_css_list;
    public String conabstract;//专辑简介
    public String parent_channel_name;
    public String source;//来源
    public String author;//作者
    public int channel_category_id;//3 地方号
    public int pageType;
    public String live_url;
    public boolean liked;//已点赞
    public boolean support_share;
    public List<NewsBean> related_news;//相关新闻
    public List<NewsBean> related_subjects;//相关专题
    public List<NewsTopicGroup> subject_groups;//专题的分组
    /**
     * Each Appendix is Parcelable, so one can be passed to the attachment preview screen.
     */
    public List<Appendix> documents;//附件
    public List<IllustrationBean> head_illustration;//顶部插图
    public List<IllustrationBean> down_illustration;//底部插图
    public List<NewsCommentBean> hot_comments;//热门评论
    public List<NewsDetailBeanVideoAlbum> video_albums;//视频集的各集

    public static class IllustrationBean {
        public String image_url;
        public String relation_data;//点击跳转地址
    }

    public static class NewsDetailBeanVideoAlbum {
        public String video_title;
        public String video_url;
    }
}
