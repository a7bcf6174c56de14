/*
 * One node of a course outline; lessons nest their topics through tasks.
 */
package com.torsadex.familyeducation.bean;

import java.util.List;

/**
 * 课时/话题：课时的 tasks 为其下话题，没有话题的为章节标题
 */
public class FamilyEducationCourseDetailTask {
    /**
     * The course detail page sends a topic's id with its progress event and stores it as the
     * playing topic.
     */
    public String id;
    public String title;
    /**
     * published 已发布
     */
    public String status;
    /**
     * text 图文 / video 视频 / chapter 章
     */
    public String type;
    /**
     * 视频时长（秒）
     */
    public String length;
    public List<FamilyEducationCourseDetailTask> tasks;
    public Result result;

    /**
     * 当前用户的学习结果：start 学习中 / finish 已完成
     */
    public static class Result {
        public String status;
    }
}
