/*
 * Header row of a comment list that shows the comment count and routes taps on its say-something
 * and empty-state views to one listener. The count is stored by the constructor or setCommentCount
 * and only turned into text when bindData runs, so a new count needs another bind to appear.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsCommentHeaderViewHolder extends NewsBeanViewHolder {
    private long commentCount;
    private RoundTextView saySomethingView;
    private RoundTextView emptyView;

    NewsCommentHeaderViewHolder(View itemView, int layoutId, long commentCount) {
        super(itemView, layoutId);
        this.commentCount = commentCount;
        saySomethingView = (RoundTextView) itemView.findViewById(R.id.rtv_say);
        // The say-something view is hidden when its label string resource is empty, so resources
        // alone can switch it off.
        NewsCommonUtils.setVisibility(saySomethingView, TextUtils.isEmpty(resources.getString(R.string.news_news_detail_commentList_say_something)) ? View.GONE : View.VISIBLE);
        emptyView = (RoundTextView) itemView.findViewById(R.id.rtv_empty);
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    @CallSuper
    @Override
    public void bindData(int position, NewsBean item) {
        // A positive count fills the format string with the value from
        // NewsCommonUtils.parserLongNum. A count of zero or less uses the separate zero-count
        // text.
        if (commentCount > 0) {
            setText2(R.id.rtv_commentCount, String.format(itemView.getContext().getString(R.string.news_news_detail_comment_header), NewsCommonUtils.parserLongNum(commentCount)));
        } else {
            setText2(R.id.rtv_commentCount, itemView.getContext().getString(R.string.news_news_detail_comment_header_0));
        }
    }

    ////////////////////////////回复监听////////////////////////
    public NewsCommentHeaderViewHolder setSaySomethingClickListener(OnSaySomethingClickListener listener) {
        // A null listener, or a layout without the view, leaves that view without a click handler.
        // Both views forward to the same onClick.
        if (listener != null && saySomethingView != null) {
            saySomethingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
        if (listener != null && emptyView != null) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
        // Returns this so the call can be chained after construction.
        return this;
    }


    public interface OnSaySomethingClickListener {
        void onClick(View view);

        /**
         * Called by NewsCommentViewHolder's long-press handler with the comment and its position.
         */
        void onLongClick(View view, NewsCommentBean commentBean, int position);
    }

}
