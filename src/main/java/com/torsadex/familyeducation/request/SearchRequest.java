/*
 * Searches by title, paged by offset with a default limit of 20.
 */
package com.torsadex.familyeducation.request;

/**
 * 课程搜索
 */
public class SearchRequest {
    public String title;
    public int offset;
    public int limit = 20;
}
