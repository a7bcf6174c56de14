/*
 * Holds a boxed page number and an id; either can stay null when unused.
 */
package com.pribevan.xsb_mine.request;

/**
 * 爆料列表分页、删除爆料；阅读历史分页
 */
public class MineBrokeNewsRequest {
    public Integer page;
    public String id;
}
