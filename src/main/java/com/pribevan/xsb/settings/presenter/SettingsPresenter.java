/*
 * Carries out the settings screen's actions for a SettingsView: it shows and clears the cache
 * size, opens the app's market page and the about, font and push settings screens, and logs out
 * through a network request with code 0. Cache clearing runs on an RxJava io thread and reports
 * back on the main thread. Its subscription is kept in mComDisposable, which onDestroy disposes.
 */
package com.pribevan.xsb.settings.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.SettingUtils;
import com.pribevan.xsb.settings.activity.AboutUsActivity;
import com.pribevan.xsb.settings.activity.FontSettingActivity;
import com.pribevan.xsb.settings.application.SettingsApplication;
import com.pribevan.xsb.settings.utils.CacheUtil;
import com.pribevan.xsb.settings.view.SettingsView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingsPresenter extends IBasePresenter<SettingsView> {

    /**
     * Holds the clear-cache subscription so onDestroy can stop a result from being delivered to a
     * view that is gone.
     */
    private CompositeDisposable mComDisposable = new CompositeDisposable();

    /**
     * Computes the size on the calling thread and pushes it to the view.
     */
    public void getCacheSize(Context context) {

        String cacheSize = CacheUtil.getCacheSize(context);
        v.showCacheSize(cacheSize);
    }

    public void clearCache(final Context context) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                // Runs on Schedulers.io(); the size is read again after clearing, so the view
                // shows what actually remains rather than an assumed zero.
                CacheUtil.clearCache(context);
                String cacheSize = CacheUtil.getCacheSize(context);
                e.onNext(cacheSize);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Called on the subscribing thread before the work starts, so the dialog
                        // appears at once; both onNext and onError close it again.
                        mComDisposable.add(d);
                        v.showProgressDialog("正在清空，请稍候...");
                    }

                    @Override
                    public void onNext(String cacheSize) {

                        v.disMissProgress();
                        v.showCacheSize(cacheSize);
                        ToastUtils.show(context, "缓存清空成功");
                    }

                    @Override
                    public void onError(Throwable e) {

                        v.disMissProgress();
                        ToastUtils.show(context, "清空缓存异常，请稍候再试");
                        LogUtils.log("ClearCache", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void feedback(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
            // Activity context opens the new screen in its own task.
            if (!(context instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "尚未安装任何应用市场");
        }
    }

    public void aboutUs(Activity activity) {

        AboutUsActivity.start(activity);
    }

    /**
     * 字号设置
     * @param activity
     * @param request
     */
    public void fontSetting(Activity activity, int request) {

        FontSettingActivity.startForResult(activity, request);
    }

    public void pushSetting(Activity activity) {

        SettingUtils.openPushSetting(activity);
    }

    public void logout() {

        // Casts the view to Context, so the SettingsView implementation must be a Context such as
        // an Activity; the result arrives under request code 0.
        v.showProgressDialog(((Context) v).getString(R.string.settings_exit_loading), false);
        getHttpData(SettingsApplication.getApi().logOut(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After dispose, any later subscription added to the composite is disposed at once.
        if (mComDisposable != null)
            mComDisposable.dispose();
    }
}
