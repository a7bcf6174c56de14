/*
 * Adds one list_pic string to the fields inherited from NewsCommentBean.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 我的评论
 */
public class MineCommentBean extends NewsCommentBean {
    public String list_pic;//文章图
}
