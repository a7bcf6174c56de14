/*
 * Plain holder with public fields and no logic; fields that are not set stay null.
 */
package com.pribevan.web.bean;

import java.util.List;

/**
 * zjrb_cp_subscribe_event 的参数：订阅的事件及回调事件名
 */
public class Zjrb_Save_cp_subscribe_event {
    public List<Zjrb_cp_subscribe_event> events;
    public String _cp_event;
}
