/*
 * Reuses CourseGridAdapter's binding and click handling for classrooms. It overrides only the
 * detail route and the holder type, and it starts in the TYPE_CLASS_GRID layout.
 */
package com.torsadex.widgetadapter;

import android.view.View;

import com.torsadex.widgetadapter.bean.GridItemData;
import com.torsadex.widgetadapter.viewholder.NormalClassViewHolder;

import java.util.List;

/**
 * 班级块中的班级，布局为 TYPE_CLASS_GRID / TYPE_CLASS_LIST，点击打开班级详情
 */
public class ClassGridAdapter extends CourseGridAdapter {

    public ClassGridAdapter(List<GridItemData> data) {
        super(data);
        // Replaces the TYPE_COURSE_GRID layout that the super constructor set.
        setLayout(TorsaDexBaseAdapter.TYPE_CLASS_GRID);
    }

    @Override
    protected int getDetailRoute() {
        return R.string.FamilyEducationClassDetailActivity;
    }

    @Override
    protected TorsaDexBaseViewHolder getViewHolder(View root, int viewType) {
        return new NormalClassViewHolder(root, viewType);
    }
}
