/*
 * Holds only the notify_id of the notice to mark as read.
 */
package com.pribevan.xsb_mine.request;

/**
 * 标记消息已读
 */
public class MessageNotifyDetailReadRequest {
    public String notify_id;
}
