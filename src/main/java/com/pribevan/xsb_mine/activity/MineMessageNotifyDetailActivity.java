/*
 * Shows the comments under one notification and lets the user delete them. loadData reads
 * notify_id from the intent, requests the detail under request code 0 and, in the same call, marks
 * the notification as read under request code 3. Comment actions from the adapter arrive in
 * onCommentAction, and type 0 goes through the base class's confirm-and-delete flow.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineMessageNotifyDetailAdapter;
import com.pribevan.xsb_mine.bean.MineMessageNotifyDetailComment;
import com.pribevan.xsb_mine.request.MessageNotifyCommentRequest;
import com.pribevan.xsb_mine.request.MessageNotifyDetailReadRequest;
import com.pribevan.xsb_mine.response.MineMessageNotifyDetailResponse;

import java.util.List;

/**
 * 通知详情：标题与评论，打开时标记已读；自己的评论可删除
 */
public class MineMessageNotifyDetailActivity extends MineListActivity<MineMessageNotifyDetailComment> implements MineMessageNotifyDetailAdapter.CommentActionListener {
    /**
     * Read in loadData and reused by every delete request, so it is set before any comment action
     * can occur.
     */
    String notifyId;

    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_tongZhi;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        MineMessageNotifyDetailAdapter adapter = new MineMessageNotifyDetailAdapter();
        adapter.setOnActionListener(this);
        return adapter;
    }

    @Override
    protected void setAdapterData(List<MineMessageNotifyDetailComment> list) {
        ((MineMessageNotifyDetailAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        notifyId = JumpUtils.getString("notify_id", getIntent());
        // If JumpUtils.getString returns null for channel_id, String.valueOf turns it into the
        // text "null" rather than a null reference.
        getHttpData(api.getNotifyDetail(notifyId, String.valueOf(JumpUtils.getString("channel_id", getIntent()))), 0);
        MessageNotifyDetailReadRequest request = new MessageNotifyDetailReadRequest();
        request.notify_id = notifyId;
        // Code 3 keeps this result apart from the handlers for the list's code 0 and the delete's
        // code 1.
        getHttpData(api.markNotifyRead(request), 3);
    }

    @MvpNetResult
    public void onListSuccess(MineMessageNotifyDetailResponse response) {
        showList(response == null ? null : response.comment_list);
    }

    @Override
    public void onCommentAction(MineMessageNotifyDetailAdapter adapter, View itemRoot, View action, int position, MineMessageNotifyDetailComment item, int type) {
        if (type == 0) {
            MessageNotifyCommentRequest request = new MessageNotifyCommentRequest();
            request.notify_id = notifyId;
            request.comment_id = item.id;
            confirmDelete(item, R.string.xsb_mine_delete_comment, api.deleteNotifyComment(request));
        }
    }
}
