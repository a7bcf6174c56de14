/*
 * Shows the illustration images of a news item. Each bind caps the image view's size from the
 * screen width, loads illustration.image_url through GlideAppUtils.disPlay, and sets a tap
 * handler. The handler opens relation_data through JumpUtils with isDestroyVideoWhenDestroy set to
 * false.
 */
package com.pribevan.xsb_news.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsDetailIllustrationAdapter extends BaseRecyclerAdapter<NewsDetailBean.IllustrationBean, BaseRecycleViewHolder> {
    public NewsDetailIllustrationAdapter(List<NewsDetailBean.IllustrationBean> data, int layoutRes) {
        super(data, layoutRes);
    }

    public NewsDetailIllustrationAdapter(int layoutRes) {
        super(layoutRes);
    }

    /**
     * 调整附图大小,防止过大
     */
    public void limitImageSize(ImageView v) {
        Context context = v.getContext();
        // The width cap is the screen width minus news_detail_response_padding on both sides, and
        // the height cap is three times that. For example, a 1080 px screen with 30 px padding
        // gives a max width of 1020 and a max height of 3060.
        int w = DensityUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.news_detail_response_padding) * 2;
        v.setMaxWidth(w);
        v.setMaxHeight(w * 3);
    }


    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final NewsDetailBean.IllustrationBean illustration, int position) {
        ImageView iv = holder.getView(R.id.civ_extra);
        // The limits are reapplied on every bind, before the image load starts.
        limitImageSize(iv);
        GlideAppUtils.disPlay(iv.getContext(), illustration.image_url, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The flag is passed as false for every illustration tap, whatever the target
                // screen.
                bundle.putBoolean("isDestroyVideoWhenDestroy",false);
                JumpUtils.activityJump(v.getContext(), illustration.relation_data, bundle);
            }
        });
    }
}
