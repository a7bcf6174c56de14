/*
 * Fills the full associated-message row used for types 1 to 4, covering comments and likes. The
 * constructor looks up the six views once, and bind writes the sender's avatar, name, an action
 * phrase from getMessageText and the time, then chooses by type which texts to show.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 关联的消息：评论和赞
 */
public class AssociateViewHolder extends BaseRecycleViewHolder {
    private TextView userNameView;
    private ImageView headerView;
    private TextView userNameDescView;
    private TextView timeView;
    private TextView contentView;
    private TextView originalView;

    public AssociateViewHolder(View v, int position) {
        super(v, position);
        userNameView = (TextView) getView(R.id.rtv_userName);
        headerView = (ImageView) getView(R.id.civ_header);
        userNameDescView = (TextView) getView(R.id.rtv_userName_desc);
        timeView = (TextView) getView(R.id.rtv_time);
        contentView = (TextView) getView(R.id.rtv_content);
        originalView = (TextView) getView(R.id.rtv_original);
    }

    /**
     * Maps type 1 to "commented on your post", 2 to "replied to your comment", 3 to "liked your
     * post" and 4 to "liked your comment"; any other type yields an empty string.
     */
    private String getMessageText(AssociateBean bean) {
        String content = "";
        int type = bean.message_type;
        if (type == 1) {
            content = "评论了你的帖子";
        } else if (type == 2) {
            content = "回复了你的评论";
        } else if (type == 3) {
            content = "赞了你的帖子";
        } else if (type == 4) {
            content = "赞了你的评论";
        }
        return content;
    }

    /**
     * 绑定布局数据
     *
     * @param position 位置
     * @param bean     数据
     */
    public void bind(final int position, final AssociateBean bean) {
        if (null == bean) {
            return;
        }

        GlideAppUtils.disCirclePlay(bean.from_account_portrait, headerView);
        userNameView.setText(bean.from_account_name);
        userNameDescView.setText(getMessageText(bean));
        timeView.setText(NewsCommonUtils.displayTimeByMS(bean.created_at));
        // Comments and replies show the new comment text; the quoted original is the thread for
        // type 1 and the parent comment for type 2.
        if (bean.message_type == 1 || bean.message_type == 2) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(bean.comment_content);
            originalView.setText(bean.message_type == 1 ? bean.thread_content : bean.parent_comment_content);
        } else {
            // Likes carry no new text, so the content view is hidden and only the liked thread
            // (type 3) or liked comment (type 4) is quoted; for any other type the original view
            // is not written here.
            contentView.setVisibility(View.GONE);
            if (bean.message_type == 3) {
                setText2(R.id.rtv_original, bean.thread_content);
            }
            if (bean.message_type == 4) {
                setText2(R.id.rtv_original, bean.comment_content);
            }
        }
    }
}
