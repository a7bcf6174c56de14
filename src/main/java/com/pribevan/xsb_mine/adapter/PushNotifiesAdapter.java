/*
 * Lists push notifications, using one layout per row. setViewData hides the top divider on the
 * first row and the bottom divider on the last, so dividers appear only between rows. It then
 * fills the time from sort_number and writes the title and the content.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class PushNotifiesAdapter extends BaseRecyclerAdapter<PushNotifiesBean, BaseRecycleViewHolder> {

    public PushNotifiesAdapter(int layoutID) {
        super(layoutID);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, PushNotifiesBean dataBean, int position) {

        if (dataBean != null) {
            if (position == 0) {
                baseRecycleViewHolder.getView(R.id.divider_top).setVisibility(View.GONE);
            } else {
                baseRecycleViewHolder.getView(R.id.divider_top).setVisibility(View.VISIBLE);
            }
            // With one item, position 0 is both first and last, so both dividers are hidden.
            if (position == getItemCount() - 1) {
                baseRecycleViewHolder.getView(R.id.divider_bottom).setVisibility(View.GONE);
            } else {
                baseRecycleViewHolder.getView(R.id.divider_bottom).setVisibility(View.VISIBLE);
            }

            baseRecycleViewHolder.setText2(R.id.tv_hot_time,NewsCommonUtils.displayTimeByMS(dataBean.sort_number));
            // String.valueOf turns a null title or content into the text null rather than failing.
            baseRecycleViewHolder.setText2(R.id.tv_hot_title, String.valueOf(dataBean.title));
            baseRecycleViewHolder.setText2(R.id.tv_hot_des, String.valueOf(dataBean.content));
        }
    }

}
