package com.pribevan.xsb_main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class MainActivityPresenter extends IBasePresenter<MainActivity> {
    private static final long EXIT_INTERVAL = 2000;//两次返回键退出的间隔
    long lastBackTime = -EXIT_INTERVAL;

    /**
     * 定位完成后获取天气/灾害图标，结果回到MainActivity(3)
     */
    public BroadcastReceiver getWeatherLogoBroadcast(MainActivity activity, LocalBroadcastManager localBroadcastManager) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CreateTaskFactory.createTask(activity, CreateTaskFactory.createService(Api.class).getFunctionSwitcher(), 3);
            }
        };
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(LocationUtils.ACTION));
        return receiver;
    }

    /**
     * 显示tab页面，隐藏当前页面
     *
     * @return 是否切换了页面；点击当前显示的tab时为false
     */
    public boolean showFragment(String tabPath, BaseFragment fragment, MainActivity activity, boolean isStatusBarDark, Fragment currentShowFragment) {
        if (fragment == currentShowFragment) {
            return false;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (currentShowFragment != null) {
            transaction.hide(currentShowFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main, fragment, tabPath);
        }
        transaction.commitNowAllowingStateLoss();
        activity.currentShowFragment = fragment;
        StatusBarUtils.setAndroidNativeLightStatusBar(activity, isStatusBarDark);
        return true;
    }

    /**
     * 回到首页：刷新当前页面的消息数
     */
    public void onResume(MainActivity activity) {
        if (activity.currentShowFragment instanceof BaseTitleFragment) {
            ((BaseTitleFragment) activity.currentShowFragment).updateMessageCount();
        }
    }

    /**
     * 返回键：两秒内再按一次退出
     *
     * @param exitNow 直接退出，不提示
     */
    public boolean onKeyDown(MainActivity activity, int keyCode, boolean exitNow) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (exitNow || now - lastBackTime < EXIT_INTERVAL) {
            AppManager.getAppManager().appExit(activity);
        } else {
            lastBackTime = now;
            ToastUtils.show(activity, activity.getString(R.string.main_exit_tip));
        }
        return true;
    }
}
