/*
 * Holds the image_url chosen for the avatar change, and nothing else.
 */
package com.pribevan.xsb_mine.request;

/**
 * 头像设置
 */
public class AvatarRequest {
    public String image_url;
}
