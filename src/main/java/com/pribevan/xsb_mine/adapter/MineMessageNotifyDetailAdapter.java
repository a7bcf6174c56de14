/*
 * Binds a comment detail list. Rows with list_type 1 or 2 use a header layout and all other rows
 * use an item layout, but only list_type 0 rows get user info and actions. Delete, reply and like
 * taps all go through one CommentActionListener, with type codes 0, 1 and 2. Each list_type 0 row
 * builds a nested adapter for its replies that shares the same listener. onCreateViewHolder
 * inflates the reply stub once per new holder, so later binds can find the reply list.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineMessageNotifyDetailComment;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class MineMessageNotifyDetailAdapter extends BaseRecyclerAdapter<MineMessageNotifyDetailComment, BaseRecycleViewHolder> {
    /**
     * Passed to every nested reply adapter that bindReplies creates, so set it before rows are
     * bound.
     */
    public CommentActionListener actionListener;
    /**
     * A mode of 1 lets the reply action show; the default of 0 hides it.
     */
    int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }



    /**
     * Reports type 1, the reply action.
     */
    public void bindClickAction(final View itemView, View actionView, final int position, final MineMessageNotifyDetailComment item) {
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onCommentAction(MineMessageNotifyDetailAdapter.this, itemView, v, position, item, 1);
                }
            }
        });
    }

    public void inflateReplyStub(BaseRecycleViewHolder holder) {
        ViewStub viewStub = (ViewStub) holder.getView(R.id.vs_comment);
        if (viewStub != null) {
            // Inflation happens only at holder creation, so recycled holders never inflate again.
            // Layouts without vs_comment skip this step.
            viewStub.inflate();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int listType = ((MineMessageNotifyDetailComment) getData().get(position)).list_type;
        if (listType == 1) {
            return R.layout.xsb_mine_header_message_notify_mine_comment;
        } else if (listType == 2) {
            return R.layout.xsb_mine_header_message_notify_mine_comment;
        } else {
            return R.layout.xsb_mine_item_message_notify_mine_comment;
        }
    }

    public void bindReplies(BaseRecycleViewHolder holder, MineMessageNotifyDetailComment item) {
        RecyclerView rv = (RecyclerView) holder.getView(R.id.rlv_replay);
        if (rv != null) {
            // A new nested adapter is built on every bind and fed the item's children.
            MineMessageNotifyDetailCommentAdapter adapter = new MineMessageNotifyDetailCommentAdapter();
            adapter.setOnActionListener(actionListener);
            adapter.setData(item.children);
            rv.setAdapter(adapter);
        }
    }


    @Override
    protected void setViewData(BaseRecycleViewHolder holder, MineMessageNotifyDetailComment item, int position) {
        holder.setText2(R.id.rtv_title, item.content);
        // Header rows get only the title.
        if (item.list_type == 0) {
            holder.setText2(R.id.rtv_name, item.nickname);
            ImageView civ_header = (ImageView) holder.getView(R.id.civ_header);
            ImageLoader.loadImage(civ_header.getContext(), item.head_img, civ_header);

            Account account = XSBCoreApplication.getInstance().getAccount();
            boolean isLogin = account != null;
            // When no one is logged in, account is null, and TextUtils.equals(null, null) is true,
            // so a comment with no user_id would count as mine. The isLogin checks below keep such
            // a comment from showing controls.
            boolean isMine = TextUtils.equals(item.user_id, account == null ? null : account.id);

            View rtv_del = holder.getView(R.id.rtv_del);
            // Delete shows only for a logged-in owner on a comment in the user's own list. It
            // reports type 0.
            NewsCommonUtils.setVisibility(rtv_del, isLogin && isMine && item.isInMine ? View.VISIBLE : View.GONE);
            rtv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onCommentAction(MineMessageNotifyDetailAdapter.this, holder.itemView, v, position, item, 0);
                    }
                }
            });

            View rl_replay = holder.getView(R.id.rtv_replay);
            // Reply needs the same three conditions plus a mode of 1.
            NewsCommonUtils.setVisibility(rl_replay, (isLogin&&isMine&&item.isInMine)&&mode==1?View.VISIBLE:View.GONE);
            bindClickAction(holder.itemView,rl_replay,position,item);

            TextView rtv_isJingXuan = (RoundTextView) holder.getView(R.id.rtv_isJingXuan);
            // An is_selected of 1 reads "已精选" (featured); any other value reads "未精选".
            rtv_isJingXuan.setText(item.is_selected==1?"已精选":"未精选");
            NewsCommonUtils.setVisibility(rtv_isJingXuan, item.isInMine && (isLogin && isMine)? View.VISIBLE : View.GONE);

            ImgTextLayout itl_zan = (ImgTextLayout) holder.getView(R.id.itl_zan);
            // Likes show only outside the user's own list. A like_num of 0 or less shows the
            // default like text, otherwise the formatted count. A tap reports type 2.
            NewsCommonUtils.setVisibility(itl_zan, !item.isInMine ? View.VISIBLE : View.GONE);
            itl_zan.setChoose(item.is_liked != 0).setText(item.like_num <= 0 ? itl_zan.getContext().getString(com.pribevan.xsb_news_common.R.string.news_comment_zan_text) : NewsCommonUtils.parserLongNum(item.like_num));
            itl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onCommentAction(MineMessageNotifyDetailAdapter.this, holder.itemView, v, position, item, 2);
                    }
                }
            });

            bindReplies(holder,item);
        }

    }

    public interface CommentActionListener {
        void onCommentAction(MineMessageNotifyDetailAdapter adapter, View itemRoot, View action, int position, MineMessageNotifyDetailComment item,int type);
    }

    public void setOnActionListener(CommentActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        inflateReplyStub(holder);
        return holder;
    }

}
