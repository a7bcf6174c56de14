/*
 * Lists account notices wrapped in MessageWrapper and reports long presses to a listener.
 * setViewData shows either a feedback layout or a plain content layout depending on notice_type,
 * and it registers the adapter itself as each row's long-click listener. onLongClick reads the
 * item and position back from view tags and passes them on, and removeItem lets the caller drop an
 * item afterwards.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.utils.MineUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 我的消息
 */
public class MessageAdapter extends BaseRecyclerAdapter<MessageWrapper, BaseRecycleViewHolder> implements View.OnLongClickListener {

    public interface MessageLongClickListener {
        void onItemLongClick(MessageWrapper bean, int position);
    }

    private MessageLongClickListener clickListener;

    public MessageAdapter(int layoutID, MessageLongClickListener clickListener) {
        super(layoutID);
        this.clickListener = clickListener;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, MessageWrapper dataBean, int position) {
        Message message = dataBean.account_notice_dto;
        TextView tv_title = (TextView) baseRecycleViewHolder.getView(R.id.tv_title);
        TextView tv_content = (TextView) baseRecycleViewHolder.getView(R.id.tv_content);
        TextView tv_feedbackContent = (TextView) baseRecycleViewHolder.getView(R.id.tv_feedbackContent);

        baseRecycleViewHolder.setText2(R.id.tv_time, NewsCommonUtils.displayTimeByMS(message.push_time));

        // Type 3 shows the content in the title view and the title in the feedback view, and hides
        // the content view; every other type shows only the content.
        if (message.notice_type == 3) {
            MineUtils.setVisibility(tv_title, View.VISIBLE).setText(message.content);
            MineUtils.setVisibility(tv_feedbackContent, View.VISIBLE).setText(message.title);
            MineUtils.setVisibility(tv_content, View.GONE);
        } else {
            MineUtils.setVisibility(tv_title, View.GONE);
            MineUtils.setVisibility(tv_feedbackContent, View.GONE);
            MineUtils.setVisibility(tv_content, View.VISIBLE).setText(message.content);
        }
        baseRecycleViewHolder.itemView.setOnLongClickListener(this);
    }

    public void removeItem(MessageWrapper bean, int position) {
        getData().remove(bean);
        // position must be where bean sat in the list, because the removal is by object while the
        // animation is by index.
        notifyItemRemoved(position);
    }

    @Override
    public boolean onLongClick(View v) {
        if (clickListener != null) {
            Object object = v.getTag(R.id.xsb_view_tag_item);
            // Both tags must be present on the item view; a missing position tag makes the Integer
            // unboxing throw.
            clickListener.onItemLongClick((MessageWrapper) object, (Integer) v.getTag(R.id.xsb_view_tag_item_position));
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
