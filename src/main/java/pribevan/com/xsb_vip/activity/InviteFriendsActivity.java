/*
 * Shows the signed-in account's invite code, download link and invited count, each formatted into
 * its own string resource. getAccount is read once to test for null and again to use it. An empty
 * Account stands in when there is no account, so the format calls still get an object to read
 * from.
 */
package pribevan.com.xsb_vip.activity;

import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import pribevan.com.xsb_vip.R;

/**
 * 邀请好友：本账户的邀请码、下载地址与已邀请人数
 */
public class InviteFriendsActivity extends BaseActivity<IBasePresenter> {
    @Override
    public void initView(IBasePresenter presenter) {
        // Sets the title before filling the fields; tv_code, tv_link and tv_number must exist in
        // this activity's layout.
        titleView.setTitle(getString(R.string.member_invite_friends));
        // 未登录(从外部链接打开)时没有账户，各项为空
        Account account = XSBCoreApplication.getInstance().getAccount() == null ? new Account() : XSBCoreApplication.getInstance().getAccount();
        ((TextView) findViewById(R.id.tv_code)).setText(getString(R.string.member_invite_code, account.ref_code));
        ((TextView) findViewById(R.id.tv_link)).setText(getString(R.string.member_invite_link, account.download_link));
        ((TextView) findViewById(R.id.tv_number)).setText(getString(R.string.member_invite_number, account.invitation_number));
    }
}
