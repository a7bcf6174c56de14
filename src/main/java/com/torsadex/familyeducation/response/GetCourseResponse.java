/*
 * One page of course or classroom items, with a total count reported alongside.
 */
package com.torsadex.familyeducation.response;

import com.torsadex.widgetadapter.bean.GridItemData;

import java.util.List;

/**
 * 课程/班级列表的一页
 */
public class GetCourseResponse {
    public List<GridItemData> data;
    public int total;
}
