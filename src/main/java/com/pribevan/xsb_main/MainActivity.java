/*
 * Runs the app's home screen: it takes the bottom tab bar held by the application object, makes
 * this activity the click listener of each tab, and lets the presenter show the fragment each tab
 * carries. A tab click can first send the user to login for a shopping tab, open a gaze-enabled
 * web tab as its own page, or log tab analytics. Network results come back through methods
 * annotated with request codes 3 (weather logos) and 10 (sign status). Lifecycle callbacks pair
 * the video player's network receiver across pause and resume, set and clear global app tags, and
 * drop the weather-logo broadcast receiver on destroy.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.torvavel.news.analytics.Analytics;
import cn.torvavel.news.analytics.AnalyticsManager;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.web.IWebView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.bean.SignStatusResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.newsAgent.NewsAgentUtils;
import com.pribevan.xsb_news_common.VideoPlayInterface;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.Map;

public class MainActivity extends BaseActivity<MainActivityPresenter> implements View.OnClickListener, VideoPlayInterface {
    public int newsIndex=-1;//新闻页面第n个tab
    /**
     * Read by onNewIntent when the intent's click value is 3: -1 falls back to the first tab, and
     * any other value is used directly as the child index in the tab bar.
     */
    public int activityIndex=-1;//活动页面第n个tab
    FrameLayout fl_main;//首页根布局
    /**
     * Target routed to by onActivityResult when request code 4031 returns RESULT_OK; while it is
     * null that result does nothing.
     */
    public String adRouterUrl;

    /**
     * 当前展示页面
     */
    Fragment currentShowFragment;
    /**
     * 底部tab
     */
    public MainTabViewGroup tab_container;
    public static final int SHOPPING_TO_LOGIN_REQUEST = 403;//自定义码：购物跳转至登录requestCode
    /**
     * Set only when a login-gated shopping tab was clicked while logged out, so onActivityResult
     * can click that same tab again after login; every handled tab click resets it to null first.
     */
    MainTabView shoppingView;

    /**
     * True only when the tab has a web view and that view has back history; onKeyDown uses it to
     * decide whether back steps through web history.
     */
    private boolean canBack(IWebView view) {
        return view.getWebView() != null && view.getWebView().canGoBack();
    }

    @Override
    public void initView(MainActivityPresenter presenter) {
        //属于新闻模块
        NewsAgentUtils.init(this,false);
        // Must be found before initAllTab runs, because initAllTabMainThread adds the tab bar to
        // this layout.
        fl_main = findViewById(R.id.fl_main);
        //app状态正在运行
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        //主页
        ((XSBApplication) XSBCoreApplication.getInstance()).mainActivity = this;
        initAllTab();
        if (getResources().getBoolean(R.bool.isCallSignApi)) {
            if (XSBCoreApplication.getInstance().isLogin()) {
                // Requested only when the resource flag is on and a user is logged in; the result
                // arrives in getSignStatusSuccess through request code 10.
                CreateTaskFactory.createTask(this, CreateTaskFactory.createService(Api.class)
                        .getSignStatus(), 10);
            }
        }
        //天气广播：首页logo
        broadcastReceiver = presenter.getWeatherLogoBroadcast(this, (localBroadcastManager = LocalBroadcastManager.getInstance(this)));
        presenter.getHomeAd();
        Utils.initActivity(this);
        XSBCoreApplication.getInstance().doSomething(1005);
        //设备启动统计
        AnalyticsManager.GSConfig gsConfig = AnalyticsManager.gsConfig;
        if (gsConfig != null && gsConfig.isEnabled()) {
            // The account id is set on the shared config before the device-launch event is built,
            // and nothing is sent when the config is missing or disabled.
            AnalyticsManager.gsConfig.setAccountId(((XSBApplication) XSBCoreApplication.getInstance()).getAccountId());
            Analytics.create(this, "AS0000", "启动页", false)
                    .action("设备启动")
                    .build()
                    .send();
        }
    }

    BroadcastReceiver broadcastReceiver;
    LocalBroadcastManager localBroadcastManager;

    public MainActivity() {
    }

    /**
     * 获取天气图标：设置到各标题栏
     */
    @MvpNetResult(netRequestCode = 3)
    public void getDisasterIconsSuccess(MainFunctionSwitcherResponse response) {
        // Pushes the icons to the title view of every title fragment registered in NewsTitleUtils,
        // skipping null fragments and fragments without a title view; a null response passes null,
        // so each logo is set with no icons.
        Map<String, BaseTitleFragment> fragmentMap = NewsTitleUtils.getInstance().getFragmentMap();
        if (fragmentMap.size() > 0) {
            for (Map.Entry<String, BaseTitleFragment> entry : fragmentMap.entrySet()) {
                BaseTitleFragment entryValue = entry.getValue();
                if (entryValue != null) {
                    NewsTitleView newsTitleView = entryValue.newsTitleView;
                    if (newsTitleView != null) {
                        newsTitleView.setWeatherLogo(response == null ? null : response.icons);
                    }
                }
            }
        }
    }

    /**
     * Failure for the same request code does nothing, so any logos already set stay as they are.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void getDisasterIconsFail(String msg, int errCode) {
    }

    /**
     * 今日签到状态：记入全局tag，会员中心签到后同样设置
     */
    @MvpNetResult(netRequestCode = 10)
    public void getSignStatusSuccess(SignStatusResponse response) {
        // Stores the signed flag in the global tags, where other screens read it.
        XSBCoreApplication.getInstance().setTag(R.id.member_has_sign, response.signed);
    }

    public void initAllTab() {
        // Tab setup touches views, so when it is called off the main thread it is posted to the UI
        // thread.
        if (Looper.myLooper() == getMainLooper()) {
            initAllTabMainThread();
        } else {
            runOnUiThread(this::initAllTabMainThread);
        }
    }

    public void initAllTabMainThread() {
        // Setup runs once: after tab_container is set, later calls do nothing. If the application
        // has no bar yet, the field stays null and the default-config failure path runs, so a
        // later call can try again.
        if (tab_container == null) {
            tab_container = ((XSBApplication) XSBCoreApplication.getInstance()).tab_container;
            if (tab_container != null) {
                //绑定事件
                int childCount = tab_container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    MainTabView childView = tab_container.getChildView(i);
                    // onClick reads this position tag into currentPos.
                    childView.setTag(R.id.main_tab_position, i);
                    childView.setOnClickListener(this);
                    //首次先点击第一个tab
                    if (i == 0) {
                        // The listener is set on the line above, so this runs onClick for the
                        // first tab at once and shows its fragment before the bar is attached to
                        // fl_main.
                        childView.performClick();
                    }
                    //消息
                    if (childView.getId() == R.id.main_tab_mine) {
                        childView.showPoint(((XSBApplication) XSBCoreApplication.getInstance()).dynamic_new_message_flag);
                    }
                }
                //添加到parent
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                // The bar belongs to the application and may still be attached to an earlier
                // parent; adding a view that already has a parent throws IllegalStateException, so
                // it is detached first.
                if (tab_container.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab_container.getParent()).removeView(tab_container);
                }
                fl_main.addView(tab_container, layoutParams);
            } else {
                ((XSBApplication) XSBCoreApplication.getInstance()).getHomeConfigFail("首页获取失败，显示默认的", 0);
            }
        }
    }

    public int currentPos=-1;//当前位置(底部tab)
    public View getCurrentTab(){
        // Returns null while nothing is selected (-1) or when the stored position is past the last
        // child.
        if (currentPos==-1||currentPos>=tab_container.getChildCount()){
            return null;
        }else {
            return tab_container.getChildAt(currentPos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //第三方
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
		//广告跳转
        if (requestCode == 4031 && resultCode == RESULT_OK) {
            if (adRouterUrl != null) {
                JumpUtils.activityJump(this, adRouterUrl, BaseTitleFragment.getAdviseBundle());
                return;
            }
        }
        if (requestCode == SHOPPING_TO_LOGIN_REQUEST && resultCode == RESULT_OK) {
            // Clicks the remembered shopping tab again only if the login actually succeeded.
            if (XSBCoreApplication.getInstance().isLogin()) {
                onClick(shoppingView);
            }
        }
    }

	
    /**
     * 底部tab点击：MainTabView
     */
    @Override
    public void onClick(View v) {
        // Each tab view carries its bean under tag_item_position, its fragment as the plain tag
        // and its path under mainTabTag_path; a view without a plain tag is ignored.
        MainTabBean mainTabBean = (MainTabBean) v.getTag(R.id.tag_item_position);
        if (v.getTag() != null) {
            MainTabView mainTabView = (MainTabView) v;
            //跳转
            if (v.getTag(R.id.main_tab_position) instanceof Integer) {
                currentPos = (Integer) v.getTag(R.id.main_tab_position);
            }
            BaseFragment baseFragment = (BaseFragment) v.getTag();
            //底部tab的path
            String tab_path = mainTabView.getTag(R.id.mainTabTag_path).toString();
            shoppingView = null;
            //商超：需要登录
            if (mainTabView.getTag(R.id.mainTabTag_path_isShopping) instanceof Integer) {
                if ((Integer) mainTabView.getTag(R.id.mainTabTag_path_isShopping) == 1) {
                    if (!XSBCoreApplication.getInstance().isLogin()) {
                        shoppingView = mainTabView;
                        JumpUtils.activityJump(this, R.string.loginregister_login_path, SHOPPING_TO_LOGIN_REQUEST);
                        return;
                    }
                    // The session id is appended to the tab path, so a path "shop/index" becomes
                    // "shop/index?sid=abc" for session id "abc", and the tab is written back into
                    // the fragment's arguments under "NewsTab" for the fragment to read.
                    if (baseFragment instanceof NewsTabFragment) {
                        NewsTab tab = ((NewsTabFragment) baseFragment).getTab();
                        //拼接sid参数
                        tab.nav_parameter = Uri.parse(tab_path).buildUpon()
                                .appendQueryParameter("sid", XSBCoreApplication.getInstance().getSessionId().id)
                                .build().toString();
                        Bundle arguments = baseFragment.getArguments();
                        if (arguments == null) {
                            arguments = new Bundle();
                        }
                        arguments.putParcelable("NewsTab", tab);
                        baseFragment.setArguments(arguments);
                    }

                }
            }
            //视线设置
            if (baseFragment instanceof HomeNewsWebTabFragment) {
                NewsTab tab = ((HomeNewsWebTabFragment) baseFragment).getTab();
                String nav_parameter = tab == null ? null : tab.nav_parameter;
                // A tab whose parameter has gaze_open=1 opens as a separate page and returns
                // before the fragment is shown or the tab is marked selected, though currentPos
                // was already updated above.
                if (!TextUtils.isEmpty(nav_parameter) && TextUtils.equals("1", Uri.parse(nav_parameter).getQueryParameter("gaze_open"))) {//设置栏目参数开启视线
                    JumpUtils.activityJump(this, nav_parameter);
                    return;
                }
            }
            //BaseTitleFragment
            boolean isTitleFragment = baseFragment instanceof BaseTitleFragment;
            // The bar's background depends on whether the title fragment wants no bottom padding;
            // any other fragment counts as false.
            boolean paddingBottomZero = isTitleFragment && ((BaseTitleFragment) baseFragment).getPaddingBottom_zero();
            tab_container.setBackground(paddingBottomZero);
            /**@see MainActivityPresenter.showFragment*/
            boolean clickSame = presenter.showFragment(tab_path, baseFragment, this, mainTabBean.isStatusBarDark, currentShowFragment);
            //外形上，选中
            tab_container.onChildClick(mainTabView);
            // showFragment returns true when it switched to another tab, which counts as a tab switch
            // in analytics; a click on the tab already shown refreshes it.
            if (!clickSame) {
                baseFragment.notifyFragmentFlash();
            } else {
                // The tab name is the tab text, falling back to the bean's title_name when the
                // text view is missing or its text is empty.
                TextView rtv_TabText = mainTabView.getRtv_TabText();
                //统计：底部tab点击
                String tab_name = rtv_TabText == null ? "" : rtv_TabText.getText().toString();
                if (TextUtils.isEmpty(tab_name)) {
                    tab_name = mainTabBean.title_name;
                }
                SWUtil.track(SWUtil.createEvent("tab_click").put("bottom_tab_name", tab_name));
                
                Analytics.create(this, "10001", "首页", false)
                        .action("切换导航栏")
                        .tabName(tab_name)
                        .build()
                        .send();
            }
            //更新消息数量显示
            if (isTitleFragment) {
                ((BaseTitleFragment) baseFragment).updateMessageCount();
            }
        }
    }

    @Override
    public void finishAnim() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a return to portrait, a shown NewsFragment sets its light status bar again.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (currentShowFragment instanceof NewsFragment) {
                ((NewsFragment) currentShowFragment).setAndroidNativeLightStatusBar();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //app 状态变为前台运行
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        super.onNewIntent(intent);
        //根据click参数切换底部tab
        try {
            // The click value picks a tab: 1 is the first tab, 2 is the service tab position
            // stored on the bar or else the service activity, 3 is activityIndex, and anything
            // else is the first tab. Any exception, such as from a null bar or a bad index, is
            // caught and ignored, leaving the current tab.
            int click = JumpUtils.getInt("click", intent);
            if (click == 1) {//点击第一个tab
                tab_container.getChildAt(0).performClick();
            } else if (click == 2) {//点击主导航-服务
                Object tag = tab_container.getTag(R.id.id_serviceFragmentPosition);
                // The stored service position is used only when it is an Integer below the child
                // count.
                if (tag instanceof Integer && (Integer) tag < tab_container.getChildCount()) {
                    tab_container.getChildAt((Integer) tag).performClick();
                } else {
                    JumpUtils.activityJump(this, R.string.service_activity_path);
                }
            } else if (click == 3) {//点击主导航-活动
                if (activityIndex != -1) {
                    tab_container.getChildAt(activityIndex).performClick();
                } else tab_container.getChildAt(0).performClick();

            } else {
                //点击第一个tab
                tab_container.getChildAt(0).performClick();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shared player manager; onPause, onResume, onKeyDown and onDestroy all work through this one
     * field.
     */
    VideoPlayerViewManager manager = VideoPlayerViewManager.getInstance();
    protected BroadcastReceiver networkChangeReceiver;


    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are paired through this field: the video pauses only if a receiver was
        // registered, and clearing the field lets the next onResume register again and resume
        // playback.
        if (networkChangeReceiver != null) {
            manager.unregisterNetworkReceiver(this, networkChangeReceiver);
            networkChangeReceiver=null;
            manager.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(presenter!=null){
            presenter.onResume(this);
        }
        // Registers only when the news list plays video, so with that flag off, pause and resume
        // never touch the player.
        if (networkChangeReceiver == null && getResources().getBoolean(R.bool.news_list_need_playVideo)) {
            networkChangeReceiver = manager.registerNetworkReceiver(this);
            manager.resume();
        }
        if (tab_container != null) {
            // When the bar records a news tab position within range, that tab's fragment is cast
            // to NewsFragment and asked to show its input-code layout on each resume.
            Object tag = tab_container.getTag(R.id.id_newsFragmentPosition);
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                if (position < tab_container.getChildCount()) {
                    View childAt = tab_container.getChildAt(position);
                    ((NewsFragment) childAt.getTag()).showInputCodeLayout();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 返回键事件监听分发
         * {@link HomeNewsWebTabFragment}
         * {@link MainActivityPresenter#onKeyDown(MainActivity,int, boolean)}
         */
        //返回：是否被video消费
        if (keyCode == KeyEvent.KEYCODE_BACK && manager != null && manager.handleBack(getActivity())) {
            return true;
        }
        //返回：是否被网页拦截
        if (keyCode == KeyEvent.KEYCODE_BACK && currentShowFragment instanceof HomeNewsWebTabFragment && canBack(((HomeNewsWebTabFragment) currentShowFragment))) {
            ((HomeNewsWebTabFragment) currentShowFragment).getWebView().goBack();
            return true;
        }
        /**
         * {@link MainActivityPresenter#onKeyDown(MainActivity, int, boolean)}
         */
        //返回：交由presenter处理
        if (presenter.onKeyDown(this, keyCode, false)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Teardown destroys the shared player, clears all global tags including the running flag,
        // and unregisters the weather receiver if one was created.
        super.onDestroy();
        if (manager != null)
            manager.destroy();
        //清除全局tag
        XSBCoreApplication.getInstance().clearTag();
        if (broadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }
}
