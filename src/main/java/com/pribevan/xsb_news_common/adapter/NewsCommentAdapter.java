/*
 * Binds NewsCommentBean items to NewsCommentViewHolder rows, which the base adapter creates
 * through getViewHolder and fills through setViewData. The write-comment listener and the header
 * flag reach a holder only when getViewHolder creates it, so set both before the list builds its
 * rows.
 */
package com.pribevan.xsb_news_common.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentBean, NewsCommentViewHolder> {
    protected NewsCommentHeaderViewHolder.OnSaySomethingClickListener saySomethingClickListener;//写评论的点击回调监听
    /**
     * 是否展示头部
     */
    boolean showHeader;

    public NewsCommentAdapter(int resId) {
        super(resId);
    }

    @Override
    protected void setViewData(NewsCommentViewHolder holder, NewsCommentBean data, int position) {
        holder.bindComment(position,data);
    }

    @Override
    protected NewsCommentViewHolder getViewHolder(View view, int type) {
        // The holder setters return the holder, so the listener and header flag current at
        // creation are chained onto each new holder in one expression.
        return new NewsCommentViewHolder(view,type).setSaySomethingClickListener(saySomethingClickListener).setShowHeader(showHeader);
    }

    /**
     * 设置写评论的点击回调监听
     * @param saySomethingClickListener
     * @return
     */
    public NewsCommentAdapter setSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener saySomethingClickListener) {
        // Returns the adapter so it can be configured right after construction, unlike
        // setShowHeader, which returns nothing.
        this.saySomethingClickListener = saySomethingClickListener;
        return this;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }
}
