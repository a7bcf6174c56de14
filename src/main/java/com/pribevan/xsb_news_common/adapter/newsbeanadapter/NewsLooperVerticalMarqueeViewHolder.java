/*
 * Shows a list item as a vertical marquee of the bean's banner_list, built on the no-picture
 * holder. bindData fills the shared meta info, hides the follow view, and passes the row position
 * and list to MarqueeLayout; click and show-mode changes are also passed through to it.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.marqee.MarqueeLayout;

/**
 * 无图的竖向marquee
 */
public class NewsLooperVerticalMarqueeViewHolder extends NewsNoPicViewHolder {
    private MarqueeLayout marqueeLayout;

    NewsLooperVerticalMarqueeViewHolder(View v, int itemType) {
        super(v, itemType);
        marqueeLayout = v.findViewById(R.id.ml_looper);
    }

    /**
     * Returns this so the call can be chained when the holder is created.
     */
    public NewsLooperVerticalMarqueeViewHolder setOnItemClickListener(OnItemClickListener onItemClickListener) {
        marqueeLayout.setOnItemClickListener(onItemClickListener);
        return this;
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        bindMetaInfo(newsBean);
        NewsCommonUtils.setVisibility(attentionView, View.GONE);
        marqueeLayout.setPosition(position);
        marqueeLayout.setList(newsBean.banner_list);
    }

    @Override
    public void setShowMode(int showMode) {
        // Guards against a call made before the constructor has assigned the field.
        if (marqueeLayout != null) {
            marqueeLayout.setShowMode(showMode);
        }
    }
}
