/*
 * Reports how many seconds of a topic have been watched so far.
 */
package com.torsadex.familyeducation.request;

/**
 * 话题学习进度：已学时长（秒）
 */
public class CourseTaskDetailProgressRequest {
    public long watchTime;
}
