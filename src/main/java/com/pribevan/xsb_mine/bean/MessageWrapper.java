/*
 * Links one message id to the notice object that holds its content.
 */
package com.pribevan.xsb_mine.bean;

/**
 * 我的消息条目
 */
public class MessageWrapper {
    public String id;
    public Message account_notice_dto;
}
