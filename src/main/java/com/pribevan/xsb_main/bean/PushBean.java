/*
 * Serializable push payload that holds only the url, which Utils tracks when the push is clicked.
 */
package com.pribevan.xsb_main.bean;

import java.io.Serializable;

/**
 * 推送消息：点击后打开url
 */
public class PushBean implements Serializable {
    public String url;
}
