/*
 * One category node; children nests its subcategories, and id is the value that pages match
 * against and save.
 */
package com.torsadex.familyeducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程/班级分类，children 为子分类
 */
public class CourseClassify implements Serializable {
    public String id;
    public String name;
    public List<CourseClassify> children;
}
