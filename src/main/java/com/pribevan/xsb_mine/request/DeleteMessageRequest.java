/*
 * Holds only the id of the message to delete.
 */
package com.pribevan.xsb_mine.request;

/**
 * 删除动态消息
 */
public class DeleteMessageRequest {
    public String id;
}
