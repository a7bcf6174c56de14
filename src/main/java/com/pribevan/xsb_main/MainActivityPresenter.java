/*
 * Holds MainActivity's screen logic. It swaps the bottom-tab fragments and refreshes the shown
 * page's message count on resume. It handles the two-press back exit and requests the function
 * switches again after each location broadcast. It shows the home pop-up ad at most once per ad
 * id, and only after the ad's image has loaded. The back-press timestamp is the only state kept
 * between calls.
 */
package com.pribevan.xsb_main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;
import com.pribevan.xsb_main.dialog.MainActivityShowAdDialog;

public class MainActivityPresenter extends IBasePresenter<MainActivity> {
    private static final long EXIT_INTERVAL = 2000;//两次返回键退出的间隔
    /**
     * Starts one interval in the past so the first press can never exit: with now ≥ 0, now -
     * (-2000) is at least 2000, which fails the < 2000 check and only shows the tip.
     */
    long lastBackTime = -EXIT_INTERVAL;

    /**
     * 定位完成后获取天气/灾害图标，结果回到MainActivity(3)
     */
    public BroadcastReceiver getWeatherLogoBroadcast(MainActivity activity, LocalBroadcastManager localBroadcastManager) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast sends a fresh request with code 3 to the activity rather than to
                // this presenter, so the activity receives the result.
                CreateTaskFactory.createTask(activity, CreateTaskFactory.createService(Api.class).getFunctionSwitcher(), 3);
            }
        };
        // Returned so the caller can unregister it from the same manager; until that happens the
        // receiver keeps a reference to activity.
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(LocationUtils.ACTION));
        return receiver;
    }

    /**
     * 首页弹窗广告：每个广告只弹一次，广告图取到后弹出
     */
    public void getHomeAd() {
        CreateTaskFactory.createTask(this, CreateTaskFactory.createService(Api.class).getHomeAd(), 11);
    }

    @MvpNetResult(netRequestCode = 11)
    public void getHomeAdSuccess(MainHomeAdResponse response) {
        // Skips when v is null, when the response has no detail, or when this ad id is already
        // marked as shown in SPUtil.
        if (v == null || response == null || response.detail == null || SPUtil.get().getBoolean("main_home_ad_" + response.detail.id, false)) {
            return;
        }
        Glide.with(v).load(response.detail.pic_url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The image loads asynchronously, so v is checked again before a dialog is shown.
                if (v == null || v.isFinishing()) {
                    return;
                }
                // The ad is marked only once its image is ready, so an ad whose image never loads
                // can still be offered on a later launch.
                SPUtil.get().put("main_home_ad_" + response.detail.id, true);
                MainActivityShowAdDialog dialog = new MainActivityShowAdDialog();
                dialog.setAdData(response, resource);
                dialog.show(v.getSupportFragmentManager(), "main_home_ad");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 显示tab页面，隐藏当前页面
     *
     * @return 是否切换了页面；点击当前显示的tab时为false
     */
    public boolean showFragment(String tabPath, BaseFragment fragment, MainActivity activity, boolean isStatusBarDark, Fragment currentShowFragment) {
        // The same instance is already showing, so nothing is committed and the status bar is left
        // unchanged.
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
            // The first display adds the fragment to fl_main, tagged with tabPath; later displays
            // only show it, so it keeps its state.
            transaction.add(R.id.fl_main, fragment, tabPath);
        }
        // Runs synchronously, so the fragment is attached before currentShowFragment changes; it
        // still commits if the activity has already saved its state.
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
