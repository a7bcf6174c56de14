/*
 * Wraps a list of PushNotifiesBean push messages.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.PushNotifiesBean;

import java.util.List;

/**
 * 推送消息列表
 */
public class HotResponse {
    public List<PushNotifiesBean> list;
}
