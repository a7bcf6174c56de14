/*
 * Plain holder with no logic, and duration is a long that stays 0 when unset.
 */
package com.pribevan.web.bean;

/**
 * 选中的一个媒体文件
 */
public class Zjrb_cp_select_mediaType {
    public String address;
    public long duration;
    public String mediaType;
    public String base64;
}
