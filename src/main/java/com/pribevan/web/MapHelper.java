/*
 * Collects key-value pairs in a LinkedHashMap and serializes them with fastjson, keeping insertion
 * order; build and toJson return the same string. Also signs a device number and timestamp with
 * MD5.
 */
package com.pribevan.web;

import com.alibaba.fastjson.JSON;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组装回传给网页的json数据
 */
public class MapHelper {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public static MapHelper create() {
        return new MapHelper();
    }

    public MapHelper put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public String toJson() {
        return JSON.toJSONString(map);
    }

    public String build() {
        return toJson();
    }

    /**
     * 设备号与时间戳的签名（MD5）
     */
    public static String getSignature(String deviceNo, String timestamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((deviceNo + timestamp).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two lower-case hex digits, treating negative bytes as
                // unsigned (-1 gives ff), for 32 characters in all; any exception yields an empty
                // string.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
