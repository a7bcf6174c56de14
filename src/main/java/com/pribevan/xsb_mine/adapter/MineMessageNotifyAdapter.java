package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineMessageNotifyBean;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 通知
 */
public class MineMessageNotifyAdapter extends BaseRecyclerAdapter<MineMessageNotifyBean, BaseRecycleViewHolder> {

    public MineMessageNotifyAdapter(int layoutID) {
        super(layoutID);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, MineMessageNotifyBean dataBean, int position) {
        baseRecycleViewHolder.setText2(R.id.tv_title, dataBean.push_title);
        baseRecycleViewHolder.setText2(R.id.rtv_content, dataBean.push_content);
        baseRecycleViewHolder.setText2(R.id.tv_time, NewsCommonUtils.displayTimeByMS(dataBean.publish_time));

        ImageView imgIcon = (ImageView) baseRecycleViewHolder.getView(R.id.img_icon);
        TextView rtvIcon = (TextView) baseRecycleViewHolder.getView(R.id.rtv_icon);
        // Without an icon url the first character of the title is shown instead; push_title must
        // be non-empty or substring throws.
        if (TextUtils.isEmpty(dataBean.push_icon)) {
            NewsCommonUtils.setVisibility(imgIcon, View.GONE);
            NewsCommonUtils.setVisibility(rtvIcon, View.VISIBLE).setText(dataBean.push_title.substring(0,1));
        } else {
            NewsCommonUtils.setVisibility(imgIcon, View.VISIBLE);
            NewsCommonUtils.setVisibility(rtvIcon, View.GONE).setText(dataBean.push_title.substring(0,1));
            ImageLoader.loadImage(imgIcon.getContext(),  dataBean.push_icon, imgIcon,R.drawable.xsb_mine_notify_icon_gradient);
        }

        // The unread dot is hidden when the notice is read or when link_type is 0.
        boolean showRead = dataBean.readed == 1 || dataBean.link_type == 0;
        NewsCommonUtils.setVisibility(baseRecycleViewHolder.getView(R.id.view_point), showRead ? View.GONE : View.VISIBLE);
    }
}
