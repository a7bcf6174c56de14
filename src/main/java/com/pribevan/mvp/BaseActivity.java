/*
 * Base for screens. onCreate registers the activity, has LayoutAnnInit install the layout, binds
 * views, styles the status bar, creates the presenter and only then calls initView. It also routes
 * title bar clicks, runs network tasks tied to this activity, shows a progress dialog and closes
 * the page on swipe-back. Page analytics start and end in onResume and onPause. A one-shot
 * location flow uses LocationUtils and a local broadcast. onDestroy undoes the receiver, dialog,
 * views, tasks and registration.
 */
package com.pribevan.mvp;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.core.network.BaseTask;
import com.pribevan.lib_annotation.LayoutAnnInit;
import com.pribevan.lib_annotation.LayoutAnnInterface;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * @description Activity基类：布局由LayoutAnnInit按类名找到，标题栏为布局中的R.id.xsb_view_title，
 * Presenter由泛型创建后交给initView
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity implements LayoutAnnInterface, IBaseView, TitleView.OnLeftClickListener, TitleView.OnRightClickListener {
    /**
     * Created by ClassUtils.getPresenter; it may be null, and onDestroy then cleans up tasks
     * another way.
     */
    public P presenter;
    /**
     * 自定义标题栏
     */
    public TitleView titleView;
    /**
     * Set only when the swipe-back wrapper is built, so it stays null for a task-root activity.
     */
    public MySlidingPaneLayout slidingPaneLayout;
    protected CustomProgressDialog dialog;
    /**
     * Non-null only while a location result is still awaited.
     */
    BroadcastReceiver locationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Views must exist before ButterKnife.bind; when no layout is found, binding is skipped.
        View contentView = LayoutAnnInit.inflateLayout(this, null, R.id.xsb_view_title);
        if (contentView != null) {
            ButterKnife.bind(this);
        }
        // Runs after inflation, because inflateLayout is what sets titleView.
        setStatusBarTextColor();
        // The presenter exists before initView, which receives it.
        presenter = ClassUtils.getPresenter(this);
        initView(presenter);
    }

    public abstract void initView(P presenter);

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public View createSwipeBackView(int translucentRid) {
        slidingPaneLayout = MySlidingPaneLayout.getMySlidingPaneLayout(this).setListener(new MySlidingPaneLayout.OnSwipeBackListener() {
            @Override
            public void tryCaptureViewListener(View panel) {
                // Converts only while the activity is still alive.
                if (!isFinishing() && !isDestroyed()) {
                    convertActivityToTranslucent();
                }
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                BaseActivity.this.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelOpened(View panel) {
                finish();
                // This runs after finish(), so it replaces the slide-out animation that finish()
                // set, since the panel has already slid away.
                overridePendingTransition(0, 0);
            }
        }).addView(translucentRid, true);
        return slidingPaneLayout;
    }

    public void onPanelSlide(View panel, float slideOffset) {
    }

    public void convertActivityToTranslucent() {
        StatusBarUtils.convertActivityToTranslucent(this);
    }

    /**
     * 初始化标题栏View
     */
    @Override
    public void setTitleView(View titleView) {
        // The view must be a TitleView for this cast; this activity receives both its left and
        // right clicks.
        this.titleView = (TitleView) titleView;
        this.titleView.setOnLeftClickListener(this);
        this.titleView.setOnRightClickListener(this);
    }

    public void setStatusBarTextColor() {
        // With no title view, null is passed and StatusBarUtils gets no status bar placeholder.
        StatusBarUtils.setStatusBar(this, titleView == null ? null : titleView.getView_statusBar());
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    /**
     * 先创建task 再同步（绑定生命周期与任务集合）发起请求 并回调给当前对象控制权
     */
    public <T> void getHttpData(BaseTask<RT<T>> task, int callBackWhat) {
        CreateTaskFactory.createTask(this, task, callBackWhat);
    }

    public <T> void getHttpData(BaseTask<RT<T>> task, Object tag, int callBackWhat) {
        CreateTaskFactory.createTask(this, tag, task, callBackWhat);
    }

    @Override
    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable) {
        // The returned dialog is kept so that disMissProgress and onDestroy act on the same one.
        dialog = ProgressDialogUtils.showProgressDialog(this, dialog, message, cancelable);
    }

    @Override
    public void disMissProgress() {
        ProgressDialogUtils.disProgressDialog(dialog);
    }

    @Override
    public void disMissProgressError(String err, int errCode) {
        // By default an error only closes the dialog.
        disMissProgress();
    }

    /**
     * 监听左侧view的点击事件 type:0左1 1左2
     */
    @Override
    public void onLeftClick(View v, int type) {
        // Any code other than 0 or 1 is ignored.
        switch (type) {
            case 0:
                onLeftOneClick(v);
                break;
            case 1:
                onLeftTwoClick(v);
                break;
        }
    }

    /**
     * 监听右侧view的点击事件 type:2右1,3右2,4右3 5右4
     */
    @Override
    public void onRightClick(View v, int type) {
        // Codes 2 and 4 both go to onRightOneClick, and 3 and 5 to onRightTwoClick; any other code
        // is ignored.
        switch (type) {
            case 2:
            case 4:
                onRightOneClick(v);
                break;
            case 3:
            case 5:
                onRightTwoClick(v);
                break;
        }
    }

    protected void onLeftOneClick(View v) {
        // The first left button closes the page by default.
        finish();
    }

    protected void onLeftTwoClick(View v) {
    }

    protected void onRightOneClick(View v) {
    }

    protected void onRightTwoClick(View v) {
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so this close animation replaces the default one.
        finishAnim();
    }

    /**
     * 关闭动画：向右滑出
     */
    public void finishAnim() {
        // The page below fades in while this one slides out to the right.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /**
     * 是否统计页面（onResume/onPause时记页面开始/结束）
     */
    public boolean UMengPageAnalytics() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same flag guards start and end, so the calls stay paired.
        if (UMengPageAnalytics()) UMengTools.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (UMengPageAnalytics()) UMengTools.onPageEnd(this);
    }

    protected boolean isOnCallBackLocation() {
        return false;
    }

    public void startLocation() {
        // The receiver exists only if the subclass opts in; otherwise location still runs, but
        // this activity gets no callback.
        if (isOnCallBackLocation()) {
            locationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reads the shared newLocation, which keeps an older fix when the latest
                    // callback had none.
                    onLocationCallBack(LocationUtils.newLocation, 0);
                    // Unregistered after the first broadcast, so each start delivers at most one
                    // callback.
                    unregisterReceiverLocation();
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(locationBroadcastReceiver, new IntentFilter(LocationUtils.ACTION));
        }
        LocationUtils.setLocationIng(true);
        String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Either permission is enough; a granted result with REQUEST_CODE is then handed to
        // LocationUtils, so location starts the same way as after a real grant.
        if (ContextCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, permission[1]) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.onRequestPermissionsResult(LocationUtils.REQUEST_CODE, permission, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        } else {
            // The user's answer comes back in onRequestPermissionsResult below.
            LocationUtils.checkPermissions(this);
        }
    }

    /**
     * 0定位结果 -1无定位权限
     */
    public void onLocationCallBack(AMapLocation location, int errorCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LocationUtils.REQUEST_CODE) {
            // Only the first result is checked, and a denial reports errorCode -1 with a null
            // location.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                LocationUtils.setLocationIng(false);
                onLocationCallBack(null, -1);
                unregisterReceiverLocation();
            }
        }
    }

    public void unregisterReceiverLocation() {
        if (locationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(locationBroadcastReceiver);
            locationBroadcastReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiverLocation();
        ProgressDialogUtils.destroyDialog(dialog);
        ProgressDialogUtils.destroyView(slidingPaneLayout, titleView);
        dialog = null;
        // Without a presenter, the tasks tied to this activity are removed directly.
        if (presenter != null) {
            presenter.onDestroy();
        } else {
            CreateTaskFactory.removeApiCall(this);
        }
        // Removed from AppManager before super.onDestroy().
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 悬浮播放器是否不显示在本页，SideFloatHelper反射读取
     */
    public boolean isAudioFloatDisable() {
        return false;
    }
}
