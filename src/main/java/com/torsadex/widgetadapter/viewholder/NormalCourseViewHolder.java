/*
 * Course row whose constructor picks the view that receives item clicks by view type. In the
 * course-grid type that is the fl_pic container, in any other type the img_pic image, registered
 * through setItemClickView. bindData fills no views.
 */
package com.torsadex.widgetadapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;

/** @description  普通课程/精品课程布局*/
public class NormalCourseViewHolder extends TorsaDexBaseViewHolder {
    ImageView picView;
    View picContainer;

    public NormalCourseViewHolder(View itemView, int CurViewType) {
        super(itemView, CurViewType);
        picContainer = getView(R.id.fl_pic);
        picView = getView(R.id.img_pic);
        /** 处理点击事件*/
        setItemClickView(CurViewType== TorsaDexBaseAdapter.TYPE_COURSE_GRID?picContainer:picView,CurViewType);

    }

    @Override
    public void bindData(final TorsaDexBaseItemBean bean, int position) {

    }
}
