/*
 * Holds a class's courses as grid items, passed directly to the course grid adapter.
 */
package com.torsadex.familyeducation.bean;

import com.torsadex.widgetadapter.bean.GridItemData;

import java.util.List;

/**
 * 班级下的课程
 */
public class FamilyEducationClassDetail {
    public List<GridItemData> courses;
}
