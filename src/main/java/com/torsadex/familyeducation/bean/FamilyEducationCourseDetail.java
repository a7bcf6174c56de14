/*
 * Carries one course's detail. The detail page later overwrites tasks, progress and getTaskFailMsg
 * from separate requests.
 */
package com.torsadex.familyeducation.bean;

import com.torsadex.widgetadapter.bean.TeachersBean;

import java.util.List;

/**
 * 课程详情（班级详情同结构），tasks 为课时目录，progress 为学习进度百分比
 */
public class FamilyEducationCourseDetail {
    public String id;
    public String userId;
    public String courseSetTitle;
    public String rating;
    public String progress;
    public String studentNum;
    public boolean reviews;
    public boolean isMember;
    /**
     * 课时目录加载失败的提示，为空表示没有失败
     */
    public String getTaskFailMsg;
    public CourseSet courseSet;
    public List<TeachersBean> teachers;
    public List<FamilyEducationCourseDetailTask> tasks;

    /**
     * 课时数：带话题的课时（章节标题不算）
     */
    public int getTaskNumber() {
        // Example: a chapter with no topics, a lesson with two and a lesson with one give 2; null
        // tasks gives 0.
        int number = 0;
        if (tasks != null) {
            for (FamilyEducationCourseDetailTask task : tasks) {
                if (task.tasks != null && !task.tasks.isEmpty()) number++;
            }
        }
        return number;
    }

    public static class CourseSet {
        public String summary;
    }
}
