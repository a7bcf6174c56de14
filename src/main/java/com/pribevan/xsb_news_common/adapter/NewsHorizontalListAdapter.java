/*
 * Fills each row of a title list from a NewsHorizontalListBean: a top divider, an optional time
 * label and the title. The first row's divider is made INVISIBLE rather than GONE, so every row
 * keeps the same height. The caller picks the display mode through setDisplayMode, and that mode
 * decides whether times appear.
 */
package com.pribevan.xsb_news_common.adapter;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsHorizontalListBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsHorizontalListAdapter extends BaseRecyclerAdapter<NewsHorizontalListBean, BaseRecycleViewHolder> {
    /**
     * Defaults to 0, so the time label stays hidden until the caller sets mode 1.
     */
    private int displayMode;

    public NewsHorizontalListAdapter(int resId) {
        super(resId);
    }

    public NewsHorizontalListAdapter setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsHorizontalListBean item, int pos) {
        //条目
        if (item != null) {
            //顶部分割线
            NewsCommonUtils.setVisibility(holder.getView(R.id.view_LineTop), pos == 0 ? View.INVISIBLE : View.VISIBLE);
            //时间显示
            TextView tv_hot_time = (TextView) holder.getView(R.id.tv_hot_time);
            // The time label needs both a sort_number and mode 1; in any other mode, or when
            // sort_number is null, the label is GONE and the title takes its space.
            if (item.sort_number != null && displayMode == 1) {
                NewsCommonUtils.setVisibility(tv_hot_time, View.VISIBLE).setText(NewsCommonUtils.displayTimeByMS(item.sort_number));
            } else {
                NewsCommonUtils.setVisibility(tv_hot_time, View.GONE);
            }

            holder.setText2(R.id.tv_hot_title, String.valueOf(item.title));
        }
    }

}
