/*
 * Holds an id and a boxed Boolean action, which can be null.
 */
package com.pribevan.xsb_mine.request;

/**
 * 收藏或取消收藏
 */
public class MineFavouriteRequest {
    public String id;
    public Boolean action;
}
