/*
 * Hosts MineFragment in fl_mine. The fragment is added only when none is already there, so a
 * recreated activity that restored its fragment does not get a second one. commitNow attaches it
 * synchronously.
 */
package com.pribevan.xsb_mine.activity;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.fragment.MineFragment;

/**
 * 单独打开的个人中心：承载MineFragment
 */
public class MineMainActivity extends BaseActivity<IBasePresenter> {
    @Override
    public void initView(IBasePresenter presenter) {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_mine) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_mine, new MineFragment()).commitNow();
        }
    }
}
