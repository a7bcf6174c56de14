/*
 * Called with the tapped lesson and its index; the course detail page reports progress for the
 * lesson's first topic.
 */
package com.torsadex.familyeducation.adapter.callback;

import com.torsadex.familyeducation.bean.FamilyEducationCourseDetailTask;

/**
 * 课程详情的课时点击
 */
public interface OnVideoTaskItemClickListener {
    void onItemClick(FamilyEducationCourseDetailTask task, int taskIndex);
}
