/*
 * Lets the user pick a new avatar from a server list and save it. initView requests the portrait
 * list under request code 0 and shows it in a three-column grid. The title's save button sends the
 * adapter's selected avatar under request code 1. On success the cached Account's image_url is
 * updated and RESULT_OK is returned; MineInfoActivity then reads the new avatar back in its
 * onResume.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineAvatarAdapter;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.utils.MineApiFactory;
import com.pribevan.xsb_mine.utils.MineUtils;

/**
 * 选择头像：选中后标题右侧保存
 */
public class MineEditAvatarActivity extends BaseActivity<IBasePresenter> implements MineAvatarAdapter.AvatarSelectListener {
    MineAvatarAdapter adapter;

    @Override
    public void initView(IBasePresenter presenter) {
        titleView.setTitle(getString(R.string.xsb_mine_edit_avatar));
        titleView.setRightOneText(getString(R.string.xsb_mine_save));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MineAvatarAdapter(this, R.layout.xsb_mine_item_avatar, this);
        recyclerView.setAdapter(adapter);
        getHttpData(MineApiFactory.getInstance().getApi().getPortraitList(), 0);
    }

    @MvpNetResult
    public void onAvatarsSuccess(AvatarListResponse response) {
        // The list is refilled in place because the adapter owns the avatars list. The empty view
        // shows when nothing came back.
        adapter.getAvatars().clear();
        if (response != null && response.portrait_list != null) adapter.getAvatars().addAll(response.portrait_list);
        adapter.notifyDataSetChanged();
        MineUtils.setVisibility(findViewById(R.id.tv_empty), adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAvatarSelected(Avatar avatar, int position) {
    }

    @Override
    protected void onRightOneClick(View v) {
        Avatar avatar = adapter.getSelectedAvatar();
        // Nothing is sent until an avatar has been selected.
        if (avatar == null) return;
        AvatarRequest request = new AvatarRequest();
        request.image_url = avatar.image_url;
        getHttpData(MineApiFactory.getInstance().getApi().updatePortrait(request), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onSaveSuccess(BaseResponse response) {
        // The account is updated locally, so other screens that read the account from
        // XSBCoreApplication see the new avatar without reloading. With no cached account, only
        // the result is set.
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account != null) {
            account.image_url = adapter.getSelectedAvatar().image_url;
            XSBCoreApplication.getInstance().setAccount(account);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A failed save only shows the message and keeps the screen open, so the user can try again.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onSaveFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}
