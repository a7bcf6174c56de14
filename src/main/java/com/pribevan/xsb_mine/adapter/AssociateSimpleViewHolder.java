/*
 * Fills the simple associated-message row with the message text, the formatted creation time and a
 * quoted original text whose source depends on message_type.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 精简的关联消息内容
 */
public class AssociateSimpleViewHolder extends BaseRecycleViewHolder {

    public AssociateSimpleViewHolder(View v, int position) {
        super(v, position);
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
        setText2(R.id.rtv_content, bean.message_content);
        setText2(R.id.rtv_time, NewsCommonUtils.displayTimeByMS(bean.created_at));

        int type = bean.message_type;
        // Types 5, 7 and 11 quote the thread content; every other type quotes the comment content,
        // so a type not listed here lands in the comment branch.
        if (type == 5 || type == 7 || type == 11) {
            setText2(R.id.rtv_original, bean.thread_content);
        } else {
            setText2(R.id.rtv_original, bean.comment_content);
        }
    }
}
