/*
 * Section row with a title bar over a nested RecyclerView of items. bindData chooses a two-column
 * grid when displayStyle is "distichous" and a vertical list otherwise. It builds the adapter from
 * createAdapter and sets its layout from getGridLayoutType or getListLayoutType. Subclasses
 * override these hooks together with getActivityResId. Tapping the title reads the section data
 * that bindData stored as the title view's tag, then opens the route.
 */
package com.torsadex.widgetadapter.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsadex.widgetadapter.CourseGridAdapter;
import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.GridItemData;
import com.torsadex.widgetadapter.bean.TorsaDexBaseGridData;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;

import java.util.List;

/** @description 精品课/最新课 */
public class NormalRecyclerViewViewHolder extends TorsaDexBaseViewHolder {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView titleView;
    View titleLayout;

    public NormalRecyclerViewViewHolder(View itemView, int CurViewType) {
        super(itemView, CurViewType);

        recyclerView = getView(R.id.rlv_grid);
        titleView = getView(R.id.tv_title);
        titleLayout = getView(R.id.ll_title);

        // The complete-data link is wired only for that view type, and only when the layout
        // actually contains the view.
        if(CurViewType== TorsaDexBaseAdapter.TYPE_COMPLETE_DATA){
            TextView tvCompleteData = getView(R.id.tv_completeData);
            if(tvCompleteData!=null){
                tvCompleteData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.activityJump(v.getContext(), R.string.FamilyEducationCompleteDataActivity,10);
                    }
                });
            }
        }

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set in bindData, so this cast relies on the row having been bound
                // before it is tapped.
                TorsaDexBaseGridData bean = (TorsaDexBaseGridData) v.getTag();
                String router = bean.categoryId;

                Bundle bundle = new Bundle();
                // A categoryId of "0" is left out of the bundle. The full bean is still passed and
                // carries it.
                if(!TextUtils.equals("0",router)) {
                    bundle.putString("categoryId", router);
                }

                bundle.putParcelable("bean",bean);
                JumpUtils.activityJump(v.getContext(),
                        TextUtils.isEmpty(bean.title_router_url)? v.getResources().getString(getActivityResId()) :bean.title_router_url
                        , bundle);
            }
        });

    }

    @Override
    public void bindData(final TorsaDexBaseItemBean bean, int position) {
        boolean isGrid = TextUtils.equals("distichous", bean.data.displayStyle);
        // A fresh adapter is made on every bind, so a recycled row never shows the previous
        // section's items.
        BaseRecyclerAdapter adapter=createAdapter(bean.data.items);
        adapter.setLayout(isGrid ? getGridLayoutType() : getListLayoutType());
        // A new manager on each bind lets a recycled row switch between grid and list. The field
        // is typed LinearLayoutManager because GridLayoutManager extends it.
        layoutManager = isGrid ? new GridLayoutManager(itemView.getContext(), 2) : new LinearLayoutManager(itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        titleView.setText(bean.data.title);
        // Stores the section data for the title click handler above to read back.
        titleLayout.setTag(bean.data);
    }
    /** 创建adapter */
    public BaseRecyclerAdapter createAdapter(List<GridItemData> list){
      return new CourseGridAdapter(list);
    }
    /** 网格布局 */
    public int getGridLayoutType(){
        return TorsaDexBaseAdapter.TYPE_COURSE_GRID;
    }
    /** 列表布局 */
    public int getListLayoutType(){
        return TorsaDexBaseAdapter.TYPE_COURSE_LIST;
    }
    /** 跳转路由*/
    public int getActivityResId(){
        return R.string.FamilyEducationCourseActivity;
    }


}
