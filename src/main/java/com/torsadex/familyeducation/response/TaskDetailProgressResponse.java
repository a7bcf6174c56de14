/*
 * Returns the updated learning result after a topic's watch progress is reported.
 */
package com.torsadex.familyeducation.response;

import com.torsadex.familyeducation.bean.FamilyEducationCourseDetailTask;

/**
 * 话题进度更新后的学习结果
 */
public class TaskDetailProgressResponse {
    public FamilyEducationCourseDetailTask.Result result;
}
