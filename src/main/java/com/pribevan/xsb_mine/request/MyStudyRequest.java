/*
 * Holds a boxed page number for paging the course list.
 */
package com.pribevan.xsb_mine.request;

/**
 * 我的课程分页
 */
public class MyStudyRequest {
    public Integer page;
}
