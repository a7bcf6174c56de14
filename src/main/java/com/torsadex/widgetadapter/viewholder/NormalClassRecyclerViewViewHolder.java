/*
 * Reuses the nested section row's binding and title-tap handling unchanged. It swaps in
 * ClassGridAdapter, the class grid and list layout types, and the class activity as the default
 * title-tap destination.
 */
package com.torsadex.widgetadapter.viewholder;

import android.view.View;

import com.torsadex.widgetadapter.ClassGridAdapter;
import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.torsadex.widgetadapter.bean.GridItemData;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.pribevan.adapter.BaseRecyclerAdapter;

import java.util.List;

/** @description 精品课/最新课 */
public class NormalClassRecyclerViewViewHolder extends NormalRecyclerViewViewHolder {

    public NormalClassRecyclerViewViewHolder(View itemView, int CurViewType) {
        super(itemView, CurViewType);
    }

    @Override
    public void bindData(final TorsaDexBaseItemBean bean, int position) {
        // Only delegates. The overridden hooks below are what the parent's bindData and title
        // click call, so they decide the adapter, layout and destination.
        super.bindData(bean, position);
    }
    /** 创建adapter */
    @Override
    public BaseRecyclerAdapter createAdapter(List<GridItemData> list){
        return new ClassGridAdapter(list);
    }
    /** 网格布局 */
    @Override
    public int getGridLayoutType(){
        return TorsaDexBaseAdapter.TYPE_CLASS_GRID;
    }
    /** 列表布局 */
    @Override
    public int getListLayoutType(){
        return TorsaDexBaseAdapter.TYPE_CLASS_LIST;
    }
    /** 跳转路由*/
    @Override
    public int getActivityResId(){
        return R.string.FamilyEducationClassActivity;
    }
}
