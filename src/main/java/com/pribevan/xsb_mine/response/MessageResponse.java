/*
 * Wraps a list of MessageWrapper entries.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MessageWrapper;

import java.util.List;

/**
 * 我的消息列表
 */
public class MessageResponse {
    public List<MessageWrapper> list;
}
