/*
 * Holds one statistics event: four fixed fields set at creation and an ordered map of string
 * parameters. Every parameter method ends in put, whatever its name, and returns the same builder
 * so calls can be chained. Group arguments are accepted and dropped, so only key and value reach
 * the map.
 */
package com.pribevan.xsb_statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统计事件：事件名、事件编码、分类、页面及其参数
 */
public class SWBuilder {
    public final String eventName;
    public final String eventCode;
    public final String category;
    public final String pageName;
    /**
     * LinkedHashMap keeps insertion order; putting an existing key replaces its value but leaves
     * the key at its first position.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    private SWBuilder(String eventName, String eventCode, String category, String pageName) {
        this.eventName = eventName;
        this.eventCode = eventCode;
        this.category = category;
        this.pageName = pageName;
    }

    /**
     * The constructor is private, so create and its alias a are the only ways to obtain a builder.
     */
    public static SWBuilder create(String eventName, String eventCode, String category, String pageName) {
        return new SWBuilder(eventName, eventCode, category, pageName);
    }

    public SWBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public SWBuilder add(String key, String value) {
        return put(key, value);
    }

    public static SWBuilder a(String eventName, String eventCode, String category, String pageName) {
        return create(eventName, eventCode, category, pageName);
    }

    /**
     * 带分组的参数；分组不单独记录
     */
    public SWBuilder i(String group, String key, String value) {
        return put(key, value);
    }

    public SWBuilder h(String key, String value) {
        return put(key, value);
    }

    public SWBuilder putParam(String key, String value) {
        return put(key, value);
    }

    /**
     * The group argument may be of any type; it is passed on to addObjectParam and discarded there
     * too.
     */
    public SWBuilder putProperty(Object group, String key, String value) {
        return addObjectParam(group, key, value);
    }

    public SWBuilder addParam(String key, String value) {
        return put(key, value);
    }

    public SWBuilder addObjectParam(Object group, String key, String value) {
        return put(key, value);
    }
}
