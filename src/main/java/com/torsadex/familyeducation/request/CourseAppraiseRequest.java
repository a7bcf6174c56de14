/*
 * Review payload; targetType defaults to "course" unless the caller overwrites it.
 */
package com.torsadex.familyeducation.request;

/**
 * 评价课程/班级
 */
public class CourseAppraiseRequest {
    public String targetType = "course";
    public String targetId;
    public String userId;
    public String rating;
    public String content;
}
