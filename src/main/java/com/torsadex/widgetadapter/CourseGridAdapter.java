/*
 * Binds course items to cards and opens a detail screen on click, passing the item id in a Bundle
 * under ID_KEY. Every row returns the adapter's single current layout as its view type, so
 * setLayout switches all rows between grid and list at once. Subclasses change the destination and
 * the holder through getDetailRoute and getViewHolder.
 */
package com.torsadex.widgetadapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.torsadex.widgetadapter.bean.GridItemData;
import com.torsadex.widgetadapter.viewholder.NormalCourseViewHolder;

import java.util.List;

/**
 * 课程块中的课程，布局由 setLayout 给出（TYPE_COURSE_GRID / TYPE_COURSE_LIST），点击打开课程详情
 */
public class CourseGridAdapter extends BaseRecyclerAdapter<GridItemData, TorsaDexBaseViewHolder> {
    public static final String ID_KEY = "id";

    public CourseGridAdapter(List<GridItemData> data) {
        super(data, TorsaDexBaseAdapter.TYPE_COURSE_GRID);
        // The route is read at click time, so a subclass override such as ClassGridAdapter's
        // applies even though the listener is set in this constructor.
        setOnItemClickListener((OnItemClickListener<GridItemData>) (view, item, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString(ID_KEY, item.id);
            JumpUtils.activityJump(view.getContext(), getDetailRoute(), bundle);
        });
    }

    /**
     * 详情页路由
     */
    protected int getDetailRoute() {
        return R.string.FamilyEducationCourseDetailActivity;
    }

    @Override
    public int getItemViewType(int position) {
        return getLayout();
    }

    @Override
    protected TorsaDexBaseViewHolder getViewHolder(View root, int viewType) {
        return new NormalCourseViewHolder(root, viewType);
    }

    @Override
    protected void setViewData(TorsaDexBaseViewHolder holder, GridItemData item, int position) {
        holder.setText2(R.id.tv_title, item.title);
        holder.setText2(R.id.tv_num, item.studentNum == null ? "" : item.studentNum + "人在学");
        holder.loadImage((ImageView) holder.getView(R.id.img_pic), item.cover);
    }
}
