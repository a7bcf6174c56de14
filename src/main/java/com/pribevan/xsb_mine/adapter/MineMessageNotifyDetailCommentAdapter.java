/*
 * Shows comments in a message-notification detail as a compact variant of
 * MineMessageNotifyDetailAdapter, with every row using one layout. Holder creation shrinks the
 * inherited padding, avatar and gap. Reply inflation, reply binding and click binding are
 * replaced, so no replies appear and the content view passed to bindClickAction is hidden.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineMessageNotifyDetailComment;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class MineMessageNotifyDetailCommentAdapter extends MineMessageNotifyDetailAdapter {
    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, MineMessageNotifyDetailComment model, int position) {
        super.setViewData(baseRecycleViewHolder, model, position);
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        BaseRecycleViewHolder baseRecycleViewHolder = super.onCreateViewHolder(viewGroup, position);
        // Applied once per holder at creation rather than on each bind, so recycled rows keep
        // these sizes: 12dp top padding, a 20dp square avatar and a 6dp left margin on the right
        // column.
        baseRecycleViewHolder.itemView.setPadding(0, DensityUtil.dip2px(baseRecycleViewHolder.itemView.getContext(), 12.0F), 0, 0);

        View civ_header = baseRecycleViewHolder.getView(R.id.civ_header);
        ViewGroup.LayoutParams layoutParams = civ_header.getLayoutParams();
        layoutParams.width = layoutParams.height = DensityUtil.dip2px(baseRecycleViewHolder.itemView.getContext(), 20.0F);
        civ_header.setLayoutParams(layoutParams);


        View ll_right = baseRecycleViewHolder.getView(R.id.ll_right);
        // The cast needs ll_right's parent to give it margin layout params; otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ll_right.getLayoutParams();
        marginLayoutParams.leftMargin = DensityUtil.dip2px(baseRecycleViewHolder.itemView.getContext(), 6.0F);
        ll_right.setLayoutParams(marginLayoutParams);

        return baseRecycleViewHolder;
    }

    @Override
    public void inflateReplyStub(BaseRecycleViewHolder baseRecycleViewHolder) {
    }

    @Override
    public void bindReplies(BaseRecycleViewHolder holder, MineMessageNotifyDetailComment bean) {

    }

    @Override
    public void bindClickAction(View itemView, View contentView, int comment_id, MineMessageNotifyDetailComment bean) {
        NewsCommonUtils.setVisibility(contentView, View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        // position is ignored, so every row has the same type.
        return R.layout.xsb_mine_item_message_notify_mine_comment;
    }


}
