/*
 * Holds one course detail row in a recycler list, passing the row view and its view type to the
 * base holder, and declares detail and action click handlers that receive the clicked course
 * detail and view.
 */
package com.torsadex.familyeducation.adapter.viewholder;

import android.view.View;

import com.torsadex.familyeducation.bean.FamilyEducationCourseDetail;
import com.pribevan.adapter.BaseRecycleViewHolder;

public class FamilyEducationCourseDetailViewHolder extends BaseRecycleViewHolder {

    public FamilyEducationCourseDetailViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    public void onDetailClick(FamilyEducationCourseDetail detail, View v) {

    }
    public void onActionClick(FamilyEducationCourseDetail detail, View v) {

    }
}
