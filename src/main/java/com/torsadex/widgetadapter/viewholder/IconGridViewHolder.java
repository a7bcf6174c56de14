/*
 * Icon grid row: a nested RecyclerView whose cells each show an icon image and a title. bindData
 * sets the grid's span count from the number of entries, capped at five, and then hands the list
 * to the adapter. Item taps go first to the optional inside-click listener. Otherwise the link
 * type picks the target: "course" and "classroom" open their matching activities with the link's
 * categoryId in a Bundle, and any other type jumps to the link's url.
 */
package com.torsadex.widgetadapter.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.TorsaDexBaseBanner;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.torsadex.widgetadapter.listener.OnRecyclerInsideClickListener;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.RoundTextView;

/**
 * @description 图标区域
 */
public class IconGridViewHolder extends TorsaDexBaseViewHolder {
    OnRecyclerInsideClickListener clickListener;
    BaseRecyclerAdapter<TorsaDexBaseBanner, BaseRecycleViewHolder> adapter;
    RecyclerView recyclerView;

    public IconGridViewHolder(View itemView, int CurViewType) {
        super(itemView, CurViewType);
        adapter = new BaseRecyclerAdapter<TorsaDexBaseBanner, BaseRecycleViewHolder>(
                R.layout.widget_adapter_item_grid_item) {

            @Override
            protected void setViewData(BaseRecycleViewHolder holder, final TorsaDexBaseBanner bean, int position) {
                ImageView img = holder.getView(R.id.img_item);
                loadImage(img, bean.image.uri);
                RoundTextView tvIconTitle = holder.getView(R.id.tv_iconTitle);
                setTitleText(tvIconTitle, bean.title, 5);
            }
        };
        recyclerView = getView(R.id.rlv_grid);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<TorsaDexBaseBanner>() {
            @Override
            public void onItemClick(View view, TorsaDexBaseBanner data, int position) {
                // A listener returning true consumes the tap. Entries without a link are ignored.
                if (clickListener == null || !clickListener.onInsideClick(view, data, position)) {
                    if (null == data.link)  return;
                    //根据链接类型跳转
                    if(TextUtils.equals("course",data.link.type)){
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId", data.link.categoryId);
                        JumpUtils.activityJump(view.getContext(), R.string.FamilyEducationCourseActivity, bundle);
                    }else  if(TextUtils.equals("classroom",data.link.type)){
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId", data.link.categoryId);
                        JumpUtils.activityJump(view.getContext(), R.string.FamilyEducationClassActivity, bundle);
                    }else {
                        JumpUtils.activityJump(view.getContext(), data.link.url);
                    }
                }
            }
        });
    }

    @Override
    public void bindData(TorsaDexBaseItemBean bean, int position) {
        // A null or empty list counts as 1 so the span count below is never 0, which GridLayoutManager
        // rejects.
        int listSize=bean.graphic_navigationData == null || bean.graphic_navigationData.size() == 0 ? 1 : bean.graphic_navigationData.size();
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // With 3 icons the grid has 3 columns. With 8 icons it has 5, so they wrap into rows
            // of 5 and 3. Nothing is set when the RecyclerView has no layout manager.
            layoutManager.setSpanCount(Math.min(listSize, 5));
        }
        adapter.setData(bean.graphic_navigationData);
    }

    /**
     * Returns this for chaining after construction.
     */
    public IconGridViewHolder setInsideClickListener(OnRecyclerInsideClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
