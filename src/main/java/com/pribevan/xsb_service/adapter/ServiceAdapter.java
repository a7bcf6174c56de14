/*
 * Renders the flattened service list, where each item's viewType is also its layout id: category
 * titles, service cells, one history row and a footer. The history row is built by inflating one
 * service cell per used service into a horizontal LinearLayout, bound with the same helper as
 * normal cells. Whole-item clicks go through only for service cells; history cells report their
 * own service.
 */
package com.pribevan.xsb_service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * @PackageName: com.pribevan.xsb_service.adapter
 * @Description:  服务列表，类型即布局
 */
public class ServiceAdapter extends BaseRecyclerAdapter<ServiceBean, BaseRecycleViewHolder> {
    /**
     * Layout ids double as view types, so getItemViewType returns the stored viewType unchanged.
     */
    public static final int TYPE_SERVICE = R.layout.service_item;
    public static final int TYPE_CATEGORY_TITLE = R.layout.service_item_category_title;
    public static final int TYPE_USE_HISTORY = R.layout.service_item_use_history;
    public static final int TYPE_FOOTER = R.layout.service_item_footer;

    /**
     * Number of grid columns. It is also the minimum weight sum of the history row, so a short
     * history keeps cells one column wide.
     */
    public int spanCount = 4;

    @Override
    public int getItemViewType(int position) {
        return getData().get(position).viewType;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, ServiceBean item, int position) {
        if (item.viewType == TYPE_CATEGORY_TITLE) {
            holder.setText2(R.id.tv_title, item.name);
        } else if (item.viewType == TYPE_SERVICE) {
            bindService(holder.itemView, item);
        } else if (item.viewType == TYPE_USE_HISTORY) {
            // 历史使用整行：每个使用过的服务一格，点击按该服务回调
            LinearLayout row = holder.getView(R.id.ll_history);
            // Clearing first matters because a recycled row may still hold cells from an earlier
            // bind.
            row.removeAllViews();
            for (ServiceBean service : item.useHistory) {
                View cell = LayoutInflater.from(row.getContext()).inflate(TYPE_SERVICE, row, false);
                // Zero width with weight 1 splits the row evenly. With weightSum = max(4, n), two
                // cells each take a quarter and the rest of the row stays empty.
                cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                bindService(cell, service);
                cell.setOnClickListener(v -> {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(v, service, position);
                });
                row.addView(cell);
            }
            row.setWeightSum(Math.max(spanCount, item.useHistory.size()));
        }
    }

    private void bindService(View view, ServiceBean service) {
        // Wraps any view in a throwaway holder, so list cells and history cells share the same
        // binding.
        BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view, TYPE_SERVICE);
        holder.setText2(R.id.tv_name, service.name);
        ImageView icon = holder.getView(R.id.img_icon);
        Glide.with(icon).load(service.pic_url).placeholder(R.drawable.service_icon_default).into(icon);
    }

    /**
     * 只有服务格子响应整项点击
     */
    @Override
    public void onItemClick(View view) {
        // Reads the item stored in a view tag; titles, history rows and the footer are ignored.
        Object item = view.getTag(com.pribevan.view.R.id.xsb_view_tag_item);
        if (item instanceof ServiceBean && ((ServiceBean) item).viewType == TYPE_SERVICE) {
            super.onItemClick(view);
        }
    }
}
