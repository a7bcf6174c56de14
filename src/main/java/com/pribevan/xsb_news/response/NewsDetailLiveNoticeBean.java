/*
 * Holds plain fields only. ctime counts seconds, so it must be multiplied by 1000 wherever a
 * millisecond time is expected. if_mark equals 1 when the notice is marked.
 */
package com.pribevan.xsb_news.response;

/**
 * One notice: a reply (reply_*) or a feedback (feedback_*) to the comment in content.
 */
public class NewsDetailLiveNoticeBean {
    public String comment_id;
    public String content;//原评论
    public String reply;
    public String reply_nickname;
    public String reply_headimage;
    public String feedback;
    public String feedback_nickname;
    public String feedback_headimage;
    public long ctime;//秒
    public int if_mark;//1上榜
}
