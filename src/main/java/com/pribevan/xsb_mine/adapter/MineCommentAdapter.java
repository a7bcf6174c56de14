/*
 * Lists the user's comments on top of the shared comment adapter, using two row layouts.
 * getItemViewType picks the simple layout when a comment has a non-empty remark and the default
 * layout otherwise. getViewHolder always builds a MineCommentViewHolder carrying isMine and the
 * inherited say-something listener. setViewData sends simple rows to bindContent and leaves
 * default rows to the parent.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 我的评论
 */
public class MineCommentAdapter extends NewsCommentAdapter {
    /**
     * Both view types are layout resource ids, so the type also names the layout for the row.
     */
    public final static int ITEM_TYPE_SIMPLE = R.layout.xsb_mine_item_association_simple;
    public final static int ITEM_TYPE_DEFAULT = R.layout.xsb_mine_adapter_comment_item_3_4_0;

    private boolean isMine;

    public MineCommentAdapter(boolean isMine) {
        super(0);
        this.isMine = isMine;
    }

    public MineCommentAdapter(int headerCount, boolean isMine) {
        super(headerCount);
        this.isMine = isMine;
    }

    @Override
    protected NewsCommentViewHolder getViewHolder(View view, int viewType) {
        return new MineCommentViewHolder(view, viewType, isMine).setSaySomethingClickListener(saySomethingClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        NewsCommentBean newsCommentBean = getData().get(position);
        if (TextUtils.isEmpty(newsCommentBean.remark)) {
            return ITEM_TYPE_DEFAULT;
        }
        return ITEM_TYPE_SIMPLE;
    }

    @Override
    protected void setViewData(NewsCommentViewHolder holder, NewsCommentBean dataBean, int position) {
        int layoutResId = holder.getItemViewType();
        // The instanceof check guards the cast; a simple row held by another holder class falls
        // back to the parent's binding.
        if (layoutResId == ITEM_TYPE_SIMPLE && holder instanceof MineCommentViewHolder) {
            ((MineCommentViewHolder) holder).bindContent(position, dataBean);
        } else {
            super.setViewData(holder, dataBean, position);
        }
    }
}
