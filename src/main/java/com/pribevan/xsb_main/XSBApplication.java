/*
 * Coordinates the home screen at application level. After privacy consent it binds push, requests
 * the home tab config and builds a MainTabViewGroup whose tab views are each bound to a fragment.
 * If the config fails or yields no usable tab, it falls back to news, service and mine. It also
 * stores the function-switch results and drives the mine tab's red dot through doSomething codes.
 * homeConfigLoading is set before the config request and cleared by its success or error handler,
 * so a fallback asked for in between is ignored.
 */
package com.pribevan.xsb_main;

import android.os.Bundle;
import android.view.View;

import cn.torvavel.news.listen.SideFloatHelper;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.bean.MainHomeConfigResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_service.fragment.ServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：同意隐私政策后获取首页配置，建好底部tab交给MainActivity
 */
public class XSBApplication extends XSBCoreApplication {
    public MainActivity mainActivity;//首页
    public MainTabViewGroup tab_container;//首页底部tab
    public int dynamic_new_message_flag;//是否有新消息,0无 1有
    boolean homeConfigLoading;//首页配置请求中

    @Override
    public void onCreate() {
        super.onCreate();
        SideFloatHelper.init(this);
        //首次安装在同意隐私政策后初始化：doSomething(1000)
        if (!SPUtil.get().getBoolean("isFirstInstallKey", true)) {
            initAfterAgree();
        }
    }

    @Override
    public void doSomething(int accountErrorCode) {
        switch (accountErrorCode) {
            case 1000://同意隐私政策
                initAfterAgree();
                break;
            case 1005://首页启动：新消息标记
                // Code 1 routes the result to getFunctionSwitcherSuccess on this object.
                CreateTaskFactory.createTask(this, CreateTaskFactory.createService(Api.class).getFunctionSwitcher(), 1);
                break;
            case 1011://我的：有未读消息时我的tab显示红点
                // The mine tab is found by the id that initAllTab gives the /mine tab; with no tab
                // bar or no mine tab, the dot is left alone.
                View mine = tab_container == null ? null : tab_container.findViewById(R.id.main_tab_mine);
                Object unread = getTag(R.id.mine_notify_unreadCount, false);
                if (mine instanceof MainTabView) {
                    ((MainTabView) mine).showPoint(unread instanceof Integer && (Integer) unread > 0 ? 1 : 0);
                }
                break;
        }
    }

    private void initAfterAgree() {
        bindPushCliendId();
        // Set before sending, so a getHomeConfigFail call made while the request is in flight
        // returns without building the default tabs.
        homeConfigLoading = true;
        CreateTaskFactory.createTask(this, CreateTaskFactory.createService(Api.class).getHomeConfig(), 0);
    }

    public String getAccountId() {
        Account account = getAccount();
        return account == null ? null : account.id;
    }

    @MvpNetResult(netRequestCode = 0)
    public void getHomeConfigSuccess(MainHomeConfigResponse response) {
        // Cleared first so the fallback below is allowed to build the default tabs when the config
        // has no usable tab.
        homeConfigLoading = false;
        if (!initAllTab(response == null ? null : response.tabs)) {
            getHomeConfigFail("首页配置没有可显示的tab，显示默认的", 0);
        }
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void getHomeConfigError(String msg, int errCode) {
        homeConfigLoading = false;
        getHomeConfigFail(msg, errCode);
    }

    /**
     * 没有首页配置：请求中时等结果(结果到后建tab并通知首页)，否则显示默认的tab
     */
    public void getHomeConfigFail(String msg, int errCode) {
        if (homeConfigLoading) {
            return;
        }
        // The default tabs are news, service and mine, in that order; createTab gives each a dark
        // status bar and leaves is_shopping at 0.
        List<MainHomeConfigResponse.HomeTab> tabs = new ArrayList<>();
        tabs.add(createTab(R.string.main_tab_news, "/news"));
        tabs.add(createTab(R.string.main_tab_service, "/service"));
        tabs.add(createTab(R.string.main_tab_mine, "/mine"));
        initAllTab(tabs);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getFunctionSwitcherSuccess(MainFunctionSwitcherResponse response) {
        // Stored for other code to read, then mirrored as the mine tab's red dot: 1 shows it and
        // any other value hides it.
        dynamic_new_message_flag = response.dynamic_new_message_flag;
        //ucloud 一键登录配置：登录入口按开关打开一键登录页
        setTag(R.id.one_click_login, response.one_click_login);
        setTag(R.id.one_click_login_ucloud_android, response.ucloudappid_android);
        View mine = tab_container == null ? null : tab_container.findViewById(R.id.main_tab_mine);
        if (mine instanceof MainTabView) {
            ((MainTabView) mine).showPoint(dynamic_new_message_flag);
        }
    }

    private MainHomeConfigResponse.HomeTab createTab(int nameRes, String path) {
        MainHomeConfigResponse.HomeTab tab = new MainHomeConfigResponse.HomeTab();
        tab.name = tab.title_name = getString(nameRes);
        tab.path = path;
        tab.is_status_bar_dark = true;
        return tab;
    }

    /**
     * 建底部tab：每个tab带页面(tag)、MainTabBean、路径、是否商超，首页拿到后绑定点击
     *
     * @return 是否有可显示的tab
     */
    private boolean initAllTab(List<MainHomeConfigResponse.HomeTab> tabs) {
        // A new group is built on every call, and tab_container is replaced only when that group
        // gets at least one tab.
        MainTabViewGroup group = new MainTabViewGroup(this);
        if (tabs != null) {
            for (MainHomeConfigResponse.HomeTab tab : tabs) {
                BaseFragment fragment = createTabFragment(tab);
                // Paths that createTabFragment cannot map are dropped, so the bar can have fewer
                // tabs than the config lists.
                if (fragment == null) {
                    continue;
                }
                MainTabBean mainTabBean = new MainTabBean();
                mainTabBean.tabName = tab.name;
                mainTabBean.title_name = tab.title_name;
                mainTabBean.isStatusBarDark = tab.is_status_bar_dark;
                // Reuses any existing arguments, so a web tab keeps its NewsTab parcel next to the
                // MainTabBean.
                Bundle arguments = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
                arguments.putSerializable(BaseTitleFragment.MAIN_TAB_BEAN_KEY, mainTabBean);
                fragment.setArguments(arguments);

                MainTabView tabView = new MainTabView(this, tab.name);
                // The plain tag holds the fragment, and the keyed tags carry the bean, the path
                // and is_shopping for later use when the tab is clicked.
                tabView.setTag(fragment);
                tabView.setTag(R.id.tag_item_position, mainTabBean);
                tabView.setTag(R.id.mainTabTag_path, tab.path);
                tabView.setTag(R.id.mainTabTag_path_isShopping, tab.is_shopping);
                if ("/news".equals(tab.path)) {
                    // The child count before addTab is this tab's index: for [/news, /service,
                    // /mine], news is at 0 and service at 1.
                    group.setTag(R.id.id_newsFragmentPosition, group.getChildCount());
                } else if ("/service".equals(tab.path)) {
                    group.setTag(R.id.id_serviceFragmentPosition, group.getChildCount());
                } else if ("/mine".equals(tab.path)) {
                    // This fixed id lets doSomething(1011) and getFunctionSwitcherSuccess find the
                    // tab.
                    tabView.setId(R.id.main_tab_mine);
                }
                group.addTab(tabView);
            }
        }
        if (group.getChildCount() == 0) {
            return false;
        }
        tab_container = group;
        // Only an existing mainActivity is told to rebuild its tabs; without one, only
        // tab_container is updated.
        if (mainActivity != null) {
            mainActivity.initAllTab();
        }
        return true;
    }

    /**
     * 按tab路径建页面：网页地址为网页tab(商超为NewsTabFragment)；本地页面在其页面类加入后于此创建。
     *
     * @return 不能显示的tab为null
     */
    private BaseFragment createTabFragment(MainHomeConfigResponse.HomeTab tab) {
        if (tab.path == null) {
            return null;
        }
        // Any path starting with "http" becomes a web tab: is_shopping 1 picks NewsTabFragment and
        // anything else picks HomeNewsWebTabFragment, each given the NewsTab under the key
        // "NewsTab".
        if (tab.path.startsWith("http")) {
            NewsTab newsTab = new NewsTab();
            newsTab.name = tab.name;
            newsTab.nav_parameter = tab.path;
            Bundle arguments = new Bundle();
            arguments.putParcelable("NewsTab", newsTab);
            BaseFragment fragment = tab.is_shopping == 1 ? new NewsTabFragment() : new HomeNewsWebTabFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
        switch (tab.path) {
            case "/mine"://我的
                return new MineFragment();
            case "/news"://新闻：xsb_news.fragment.NewsFragment
                return new NewsFragment();
            case "/service"://服务：xsb_service.fragment.ServiceFragment
                return new ServiceFragment();
            // Unknown local paths yield null, and initAllTab skips them.
            default:
                return null;
        }
    }
}
