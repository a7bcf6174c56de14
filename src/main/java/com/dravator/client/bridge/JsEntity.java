/*
 * Generic holder that O2OJsInterface serializes with Gson, so actionName and data become the JSON
 * keys the page receives.
 */
package com.dravator.client.bridge;

/**
 * 原生发给页面的消息：动作名与数据
 */
public class JsEntity<T> {
    private String actionName;
    private T data;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
