/*
 * Edits the profile. It shows the cached account's nickname and avatar, lets the avatar be changed
 * in MineEditAvatarActivity, and saves a new nickname from the title button. The avatar is loaded
 * in onResume rather than in initView, so it reflects any change saved by the avatar screen. The
 * submitted nickname is kept in the nickName field until the success callback copies it into the
 * cached Account.
 */
package com.pribevan.xsb_mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.MineApiFactory;
import com.pribevan.xsb_mine.utils.MineUtils;

/**
 * 个人资料：头像(点击去选择)、昵称(标题右侧保存)、邀请人
 */
public class MineInfoActivity extends BaseActivity<IBasePresenter> {
    ImageView iv_avatar;
    EditText et_nickName;
    /**
     * Holds the trimmed nickname that was last submitted. onNicknameSuccess writes this value into
     * the account, not whatever the text box holds at that moment.
     */
    String nickName;

    @Override
    public void initView(IBasePresenter presenter) {
        titleView.setTitle(getString(R.string.xsb_mine_info));
        titleView.setRightOneText(getString(R.string.xsb_mine_save));
        iv_avatar = findViewById(R.id.iv_avatar);
        et_nickName = findViewById(R.id.et_nickName);
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account != null) et_nickName.setText(account.nick_name);
        // The avatar screen is opened with request code 1, and its change is picked up in
        // onResume.
        iv_avatar.setOnClickListener(v -> JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineEditAvatarActivity, 1));
        boolean invitation = getIntent().getBooleanExtra("invitation", false);
        String inviter = JumpUtils.getString("invitation_nickname", getIntent());
        // The inviter row appears only when the invitation flag is set and a non-empty inviter
        // nickname was passed.
        MineUtils.setVisibility(findViewById(R.id.ll_invitation), invitation && !TextUtils.isEmpty(inviter) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_invitation)).setText(getString(R.string.xsb_mine_inviter, inviter, JumpUtils.getString("invitation_code", getIntent())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Account account = XSBCoreApplication.getInstance().getAccount();
        // The default portrait resource is passed as the fallback image.
        ImageLoader.showUrl(this, account == null ? null : account.image_url, iv_avatar, R.mipmap.personalpage_personalimage_default);
    }

    @Override
    protected void onRightOneClick(View v) {
        nickName = et_nickName.getText().toString().trim();
        // Blank or whitespace-only names are rejected locally, before any request is made.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show(this, getString(R.string.xsb_mine_nickname_empty));
            return;
        }
        NicknameRequest request = new NicknameRequest();
        request.nick_name = nickName;
        getHttpData(MineApiFactory.getInstance().getApi().updateNickname(request), 0);
    }

    @MvpNetResult
    public void onNicknameSuccess(BaseResponse response) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account != null) {
            account.nick_name = nickName;
            XSBCoreApplication.getInstance().setAccount(account);
        }
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onNicknameFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}
