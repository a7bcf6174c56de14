/*
 * Reuses the whole course category screen and swaps only the category request, so the tabs and
 * pages show classroom categories.
 */
package com.torsadex.familyeducation.activity;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.RT;
import com.torsadex.familyeducation.FamilyEducationApplication;
import com.torsadex.familyeducation.response.CourseCategoriesResponse;

/**
 * 班级分类页：同课程分类页，分类与列表为班级的
 */
public class FamilyEducationClassActivity extends FamilyEducationCourseActivity {

    @Override
    protected BaseTask<RT<CourseCategoriesResponse>> getCategories() {
        return FamilyEducationApplication.getApi().getClassroomCategories();
    }
}
