/*
 * Pairs one selectable image_url with a selected flag.
 */
package com.pribevan.xsb_mine.bean;

/**
 * 可选头像
 */
public class Avatar {
    public String image_url;
    public boolean selected;
}
