/*
 * Returns the course or classroom categories, each a CourseClassify that may carry child
 * categories.
 */
package com.torsadex.familyeducation.response;

import com.torsadex.familyeducation.bean.CourseClassify;

import java.util.List;

/**
 * 课程/班级分类
 */
public class CourseCategoriesResponse {
    public List<CourseClassify> categories;
}
