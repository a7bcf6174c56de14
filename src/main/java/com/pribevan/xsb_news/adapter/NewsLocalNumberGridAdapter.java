/*
 * Grid adapter that hands each local-number bean to a shared binding helper from the common
 * adapter package.
 */
package com.pribevan.xsb_news.adapter;

import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

public class NewsLocalNumberGridAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {

    public NewsLocalNumberGridAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, NewsLocalNumberBean newsLocalNumberBean, int i) {
        // The cast requires the item layout's root to be a ViewGroup; the bean, the root and the
        // literal 2 are passed to the helper as they are.
        NewsLocalNumberMoreViewHolder.bindLocalNumberItem(newsLocalNumberBean, (ViewGroup) baseRecycleViewHolder.itemView,2);
    }
}
