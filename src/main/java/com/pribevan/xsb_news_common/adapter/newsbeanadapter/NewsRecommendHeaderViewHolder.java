/*
 * Binds a recommended-news header row whose item view is itself a RoundTextView, showing the
 * bean's list_title.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import androidx.annotation.CallSuper;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 推荐新闻的标题viewholder
 */
public class NewsRecommendHeaderViewHolder extends NewsBeanViewHolder {
    NewsRecommendHeaderViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    /**
     * Subclasses must call this so the header text is still set.
     */
    @CallSuper
    @Override
    public void bindData(int type, NewsBean item) {
        ((RoundTextView) itemView).setText(item.list_title);
    }
}
