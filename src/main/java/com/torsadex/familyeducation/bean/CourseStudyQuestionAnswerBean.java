/*
 * Equality and hash use option_key alone, so options with equal keys collide in sets even when
 * option_val or isRight differ. Two null keys are equal and both hash to 0.
 */
package com.torsadex.familyeducation.bean;

import android.text.TextUtils;

/**
 * 题目选项，option_key 相同即同一选项
 */
public class CourseStudyQuestionAnswerBean {
    public String option_key;
    public String option_val;
    public boolean isRight;

    @Override
    public boolean equals(Object o) {
        return o instanceof CourseStudyQuestionAnswerBean && TextUtils.equals(option_key, ((CourseStudyQuestionAnswerBean) o).option_key);
    }

    @Override
    public int hashCode() {
        return option_key == null ? 0 : option_key.hashCode();
    }
}
