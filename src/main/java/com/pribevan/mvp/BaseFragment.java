/*
 * Base fragment for MVP screens. When the fragment's view is created, it inflates the layout
 * through LayoutAnnInit, binds views with ButterKnife, sets the status bar, builds the title view,
 * and fetches the presenter through ClassUtils before handing both to initView. Title-bar clicks,
 * swipe-back callbacks, progress dialogs and HTTP tasks (through CreateTaskFactory, with this
 * fragment as owner) are routed to overridable hooks. Location requests check permissions, can
 * register a one-shot local broadcast receiver, and report through onLocationCallBack. onDestroy
 * tears all of this down.
 */
package com.pribevan.mvp;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.core.network.BaseTask;
import com.pribevan.lib_annotation.LayoutAnnInit;
import com.pribevan.lib_annotation.LayoutAnnInterface;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * @description Fragment基类
 */

public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements LayoutAnnInterface, IBaseView, TitleView.OnLeftClickListener, TitleView.OnRightClickListener {
    /**
     * Assigned only in onCreateView when a layout was inflated. If it stays null, onDestroy
     * removes this fragment's API calls directly instead.
     */
    public P presenter;
    /**
     * 自定义标题栏
     */
    protected TitleView titleView;

    protected CustomProgressDialog dialog;
    /**
     * -1 means no extra padding. This must be set through setPaddingBottom before onCreateView
     * runs, or it has no effect.
     */
    int paddingBottom =-1;
    /**
     * Stored until setTitleView runs. A separate flag is needed because any int, even -1 (opaque
     * white as ARGB), is a valid color.
     */
    int titleTextColor =-1;
    boolean titleTextColorSet =false;
    /**
     * Created anew by each registerLocationReceiver call and read by unregisterReceiverLocation.
     */
    MyLocationBroadcastReceiver locationBroadcastReceiver;
    protected MySlidingPaneLayout slidingPaneLayout;

    /**
     * Walks from srcView up through its View parents and returns the first Fragment stored under
     * R.id.tag_fragment. At most 15 views, srcView included, are checked, so a tag 20 levels up
     * yields null. The walk also stops at a parent that is not a View.
     */
    public static Fragment findAttachFragmentByView(View srcView){
        int failInt=0;
        View itemView =srcView;
        while (itemView!=null && failInt<15){
            failInt++;
            Object obj = itemView.getTag(R.id.tag_fragment);
            if(obj instanceof Fragment){
                return (Fragment) obj;
            }else {
                if(itemView.getParent() instanceof View){
                    itemView =(View)itemView.getParent();
                }else {
                    itemView=null;
                }
            }
        }
        return null;
    }

    @Override
    public View createSwipeBackView(int translucentRid) {
        // Forwards each swipe-back callback to this fragment's overridable methods, so subclasses
        // only override those methods.
        slidingPaneLayout = MySlidingPaneLayout.getMySlidingPaneLayout(getActivity()).setListener(new MySlidingPaneLayout.OnSwipeBackListener() {
            @Override
            public void tryCaptureViewListener(View panel) {
                BaseFragment.this.tryCaptureViewListener(panel);
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                BaseFragment.this.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelOpened(View panel) {
                BaseFragment.this.onPanelOpened(panel);
            }
        }).addView(translucentRid, false);
        return slidingPaneLayout;
    }

    @Override
    public void disMissProgress() {
        ProgressDialogUtils.disProgressDialog(dialog);
    }
    @Override
    public void disMissProgressError(String err, int errCode) {
        disMissProgress();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        // Returns null before the view exists or after it is destroyed. The unchecked cast fails
        // at the caller if the view is not of type T.
        if (getView() == null) return null;
        return (T) getView().findViewById(id);
    }

    /**
     * 先创建task 再同步（绑定生命周期与任务集合）发起请求 并回调给当前对象控制权
     *
     * @param task
     * @param callBackWhat
     * @param <T>
     */
    public <T> void getHttpData(BaseTask<RT<T>> task, int callBackWhat) {
        // This fragment is passed as owner so the task is tied to its lifecycle; onDestroy removes
        // it through removeApiCall when there is no presenter.
        CreateTaskFactory.createTask(this, task, callBackWhat);
    }
    /**
     * 先创建task 再同步（绑定生命周期与任务集合）发起请求 并回调给当前对象控制权
     *
     * @param task
     * @param tag  自己管理当前请求标签 可用于取消请求
     * @param callBackWhat
     * @param <T>
     */
    public <T> void getHttpData(BaseTask<RT<T>> task, Object tag, int callBackWhat) {
        CreateTaskFactory.createTask(this, tag, task, callBackWhat);
    }


    @Override
    public Context getMyContext() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }
    public TitleView getTitleView() {
        return titleView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = LayoutAnnInit.inflateLayout(this, container,R.id.xsb_view_title);
        //设置了额外底部内边距时追加到布局上
        if(paddingBottom!=-1 && paddingBottom>0 && contentView!=null){
            contentView.setPadding(contentView.getPaddingLeft(),contentView.getPaddingTop(),contentView.getPaddingLeft(),contentView.getPaddingTop()  + paddingBottom);
            contentView.requestLayout();
        }
        if (contentView != null) {
            ButterKnife.bind(BaseFragment.this, contentView);
        }
        // Runs before createTitleView, so it gets whatever titleView holds now; when that is null,
        // a null status-bar view is passed.
        setStatusBarTextColor();
        if (contentView != null) {
            createTitleView(contentView);
            // The presenter is fetched after binding and title creation but before initView, so
            // initView always receives it.
            presenter = ClassUtils.getPresenter(this);
            initView(contentView, presenter);
        }
        return contentView;
    }

    public <P extends IBasePresenter> P initPresenter() {
        return null;
    }

    /**
     * Called once per onCreateView, and only with a non-null inflated view.
     */
    public abstract void initView(View view,P presenter);

    public void createTitleView(View contentView) {

    }

    /**
     * Subclasses return true so that startLocation registers the broadcast receiver and results
     * arrive in onLocationCallBack.
     */
    protected boolean isOnCallBackLocation() {
        return false;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // A subclass returning false from onDestroySuper skips all cleanup, but super.onDestroy
        // still runs.
        if (onDestroySuper()) {
            unregisterReceiverLocation();
            ProgressDialogUtils.destroyDialog(dialog);
            ProgressDialogUtils.destroyView(slidingPaneLayout, titleView);
            dialog = null;
            // Only one of presenter.onDestroy or removeApiCall runs, never both.
            if (presenter != null) {
                presenter.onDestroy();
            } else {
                CreateTaskFactory.removeApiCall(this);
            }
        }
        super.onDestroy();
    }

    public boolean onDestroySuper() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the tag so findAttachFragmentByView no longer resolves this fragment from views
        // that outlive it.
        if (getView() != null) {
            getView().setTag(R.id.tag_fragment, null);
        }
    }

    public void notifyFragmentFlash() {

    }


    /**
     * 监听左侧view的点击事件
     *
     * @param v view对象   type  点击view的类型:0左1左2
     */
    @Override
    public void onLeftClick(View v, int type) {
        // Only types 0 and 1 are handled; other values do nothing.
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
     * 监听右侧view的点击事件
     *
     * @param v view对象   type  点击view的类型:2右1,3右2,4右3 5右4
     */
    @Override
    public void onRightClick(View v, int type) {
        // Types 2 and 4 map to the first right view, and 3 and 5 to the second; any other type is
        // ignored.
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

    /**
     * 监听左侧第一个view的点击事件
     *
     * @param v view对象
     */
    protected void onLeftOneClick(View v) {
        // By default, the first left view closes the host activity.
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    /**
     * 监听左侧第二个view的点击事件
     *
     * @param v view对象
     */
    protected void onLeftTwoClick(View v) {}

    /**
     * 监听标题栏右侧第一个个view的点击事件
     *
     * @param v view对象
     */
    protected void onRightOneClick(View v) {}

    /**
     * 监听标题栏右侧第二个个view的点击事件
     *
     * @param v view对象
     */
    protected void onRightTwoClick(View v) {}

    /**
     * A fully opened swipe-back panel closes the host activity.
     */
    public void onPanelOpened(View panel) {
        getActivity().finish();
    }

    public void onPanelSlide(View panel, float slideOffset) {

    }

    /**
     * Each call replaces the stored receiver, so only the latest one can be unregistered later.
     */
    public void registerLocationReceiver() {
        if (getActivity() != null) {
            locationBroadcastReceiver = new MyLocationBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("LocationService_ACTION ");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 初始化标题栏View
     *
     * @param titleView 标题栏
     */
    @Override
    public void setTitleView(View titleView) {
        // Throws ClassCastException if the view passed in is not a TitleView.
        TitleView tmp = (TitleView) titleView;
        this.titleView = tmp;
        this.titleView.setOnLeftClickListener(this);
        this.titleView.setOnRightClickListener(this);
        // Applied only after setTitleTextColor has been called, so any ARGB color, opaque ones
        // included, takes effect.
        if(titleTextColorSet){
            tmp.setTitleTextColor(titleTextColor);
        }
    }

    public void setTitleViewBg(String color) {
    }

    /**
     * Only stores the value. A title view that is already set is not updated until setTitleView is
     * called again.
     */
    public void setTitleTextColor(int color) {
        titleTextColor =color;
        titleTextColorSet =true;
    }
    public void setStatusBarTextColor(){
        StatusBarUtils.setStatusBar(getActivity(),titleView==null?null:titleView.getView_statusBar());
    }

    @Override
    public void setContentView(View view) {

    }

    @Override
    public void setContentView(int res) {

    }


    @Override
    public void showProgressDialog(String message, boolean cancelable) {
        // The current dialog is passed in, and the returned instance replaces it for later
        // dismissal.
        dialog = ProgressDialogUtils.showProgressDialog(getActivity(), dialog, message, cancelable);
    }

    @Override
    public void showProgressDialog(String message) {
        // Defaults to a cancelable dialog.
        showProgressDialog(message,true);
    }

    public void startLocation() {
        if (getActivity() == null) return;
        // The receiver is registered before the permission check, so it is in place whichever
        // branch starts the location request.
        if (isOnCallBackLocation()) {
            registerLocationReceiver();
        }
        String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        int checkSelfPermissionResult_coarse = ContextCompat.checkSelfPermission(getActivity(), permission[0]);
        int checkSelfPermissionResult_fine = ContextCompat.checkSelfPermission(getActivity(), permission[1]);
        // Either the coarse or the fine permission is enough.
        if (checkSelfPermissionResult_coarse == PackageManager.PERMISSION_GRANTED || checkSelfPermissionResult_fine == PackageManager.PERMISSION_GRANTED) {//已经获取了权限 直接实现回调监听
            //标志位用来记录定位状态
            LocationUtils.setLocationIng(true);
            //这里使用101回调，启动定位服务
            LocationUtils.onRequestPermissionsResult(101, permission, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        } else {
            //标志位用来记录定位状态
            LocationUtils.setLocationIng(true);
            //申请权限
            LocationUtils.checkPermissions(this);
        }
    }
    public void onLocationCallBack(AMapLocation location, int errorCode) {
    }

    /**
     *0定位监听
     *-1无定位权限监听
     */
    public class MyLocationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The location is read from the shared LocationUtils.newLocation, not from the intent,
            // and reported with error code 0.
            LogUtils.log("---------------onReceive--BaseFragment--接收到定位--->"+ LocationUtils.newLocation);
            onLocationCallBack(LocationUtils.newLocation, 0);
            // One-shot: the receiver is removed after the first broadcast it gets.
            unregisterReceiverLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // Only the first result is checked; in startLocation's order that is the coarse
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
                } else {
                    // On denial, the in-progress flag is reset, the callback gets null with -1,
                    // and the receiver is removed.
                    LocationUtils.setLocationIng(false);
                    onLocationCallBack(null, -1);
                    unregisterReceiverLocation();
                }
                break;
            default:
                break;
        }
    }

    public void unregisterReceiverLocation() {
        if (getActivity() != null && locationBroadcastReceiver != null) {
            // Exceptions are swallowed, and the field is not cleared, so later calls try again.
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationBroadcastReceiver);
            } catch (Exception e) {
            }
        }
    }


    public void tryCaptureViewListener(View panel) {
        // Activity.isDestroyed exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                StatusBarUtils.convertActivityToTranslucent(getActivity());
            }
        }
    }

    /**
     * Read only in onCreateView, so it must be called before the view is created.
     */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom =paddingBottom;
    }
}
