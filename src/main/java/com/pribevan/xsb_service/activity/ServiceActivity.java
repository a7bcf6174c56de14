/*
 * Hosts ServiceFragment on its own screen and hands it a style argument with the value activity.
 */
package com.pribevan.xsb_service.activity;

import android.os.Bundle;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.fragment.ServiceFragment;

/**
 * @PackageName: com.pribevan.xsb_service.activity
 * @Description:  服务页单独打开（路由 service_activity_path），ServiceFragment 以 activity 样式显示
 */
public class ServiceActivity extends BaseActivity<IBasePresenter> {

    @Override
    public void initView(IBasePresenter presenter) {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        args.putString("style", "activity");
        fragment.setArguments(args);
        // replace puts the fragment into fl_service, swapping out any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_service, fragment).commit();
    }
}
