/*
 * Lists the user's messages through MineListActivity and deletes one on long press. The adapter
 * calls back onItemLongClick, which builds a delete request from the item id and passes it to
 * confirmDelete. The request runs only after the user confirms, and success removes the wrapper
 * from the list.
 */
package com.pribevan.xsb_mine.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MessageAdapter;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.response.MessageResponse;

import java.util.List;

/**
 * 我的消息：长按删除
 */
public class MineMessageActivity extends MineListActivity<MessageWrapper> implements MessageAdapter.MessageLongClickListener {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_message;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new MessageAdapter(R.layout.xsb_mine_item_message, this);
    }

    @Override
    protected void setAdapterData(List<MessageWrapper> list) {
        ((MessageAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getDynamicNotices(new MinePageRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(MessageResponse response) {
        showList(response == null ? null : response.list);
    }

    @Override
    public void onItemLongClick(MessageWrapper bean, int position) {
        DeleteMessageRequest request = new DeleteMessageRequest();
        // Only the id goes into the request. The bean itself is passed on so the base class can
        // remove it once the delete succeeds.
        request.id = bean.id;
        confirmDelete(bean, R.string.xsb_mine_delete_message, api.deleteDynamic(request));
    }
}
