/*
 * Comment node with content, author, like data and flags. Replies sit in children, which uses this
 * same type.
 */
package com.pribevan.xsb_mine.bean;

import java.util.List;

/**
 * 消息详情里的评论，list_type 0评论 1、2标题
 */
public class MineMessageNotifyDetailComment {
    public String id;
    public int list_type;
    public int is_selected;
    public int is_liked;
    public String content;
    public String nickname;
    public String head_img;
    public String user_id;
    public boolean isInMine;
    public long like_num;
    /**
     * Reuses this class, so replies can nest as deep as the data goes.
     */
    public List<MineMessageNotifyDetailComment> children;
}
