/*
 * Base class for the profile list screens. initView wires a vertical RecyclerView to the
 * subclass's adapter before calling loadData, so the adapter exists when results arrive. Each
 * subclass supplies the title, the adapter, how data reaches the adapter and the list request, and
 * its onListSuccess must end in showList.
 */
package com.pribevan.xsb_mine.activity;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.network.BaseTask;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.api.MineApi;
import com.pribevan.xsb_mine.utils.MineApiFactory;
import com.pribevan.xsb_mine.utils.MineUtils;

import java.util.List;

/**
 * 个人中心列表页：标题、列表与空页面；列表来自MineApi(请求码0)，删除请求用请求码1，成功后从列表移除
 */
public abstract class MineListActivity<T> extends BaseActivity<IBasePresenter> {
    protected RecyclerView recyclerView;
    protected View emptyView;
    protected RecyclerView.Adapter<?> adapter;
    /**
     * The list last passed to showList. onDeleteSuccess removes the deleted item from it and shows
     * it again.
     */
    protected List<T> data;
    protected final MineApi api = MineApiFactory.getInstance().getApi();
    /**
     * The item waiting on a confirmed delete request. It is set when the dialog is confirmed and
     * cleared after a successful delete.
     */
    private T deleting;

    @Override
    public void initView(IBasePresenter presenter) {
        titleView.setTitle(getString(getTitleRes()));
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // This is called last, after the adapter is set, because the results call setAdapterData
        // on that adapter.
        loadData();
    }

    protected abstract int getTitleRes();

    protected abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * 把列表交给适配器
     */
    protected abstract void setAdapterData(List<T> list);

    /**
     * 请求列表，结果到onListSuccess
     */
    protected abstract void loadData();

    /**
     * 显示列表，没有内容时显示空页面
     */
    protected void showList(List<T> list) {
        data = list;
        setAdapterData(list);
        adapter.notifyDataSetChanged();
        MineUtils.setVisibility(emptyView, MineUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
    }

    /**
     * 确认后删除一项
     */
    protected void confirmDelete(T item, int messageRes, BaseTask<RT<BaseResponse>> task) {
        new AlertDialog.Builder(this)
                .setMessage(messageRes)
                .setNegativeButton(R.string.xsb_mine_cancel, null)
                .setPositiveButton(R.string.xsb_mine_delete, (dialog, which) -> {
                    // The item is recorded only on confirm, so cancelling the dialog leaves
                    // nothing pending.
                    deleting = item;
                    getHttpData(task, 1);
                })
                .show();
    }

    @MvpNetResult(netRequestCode = 1)
    public void onDeleteSuccess(BaseResponse response) {
        // remove matches by equals. If the item is no longer in the list, nothing is redrawn.
        if (data != null && data.remove(deleting)) showList(data);
        deleting = null;
    }

    /**
     * With no request code given this handles code 0, the list request, so a failed load empties
     * the screen.
     */
    @MvpNetResult(isSuccess = false)
    public void onListFail(String msg, int code) {
        ToastUtils.show(this, msg);
        showList(null);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onDeleteFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}
