/*
 * Paged list query: offset starts the page, and limit defaults to 20.
 */
package com.torsadex.familyeducation.request;

/**
 * 课程/班级列表：分类、排序与分页
 */
public class GetCourseListRequest {
    public String categoryId;
    public String sort;
    public int offset;
    public int limit = 20;
}
