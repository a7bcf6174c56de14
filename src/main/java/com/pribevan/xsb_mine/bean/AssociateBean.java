/*
 * Flat record of one associated message: its id, type code, creation time, the related texts, and
 * the sender's portrait and name.
 */
package com.pribevan.xsb_mine.bean;

/**
 * 关联消息：评论和赞（message_type 1评论帖子 2回复评论 3赞帖子 4赞评论，其他为精简消息）
 */
public class AssociateBean {
    /**
     * Compared as a string, as the rest of the record is read field by field.
     */
    public String id;
    public int message_type;
    public long created_at;
    public String message_content;
    public String thread_content;
    public String comment_content;
    public String parent_comment_content;
    public String from_account_portrait;
    public String from_account_name;
}
