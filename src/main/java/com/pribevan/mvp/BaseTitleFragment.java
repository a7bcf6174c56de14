/*
 * Base for home tab pages. createTitleView finds the news_title_view, shows the tab's title in
 * black or white from isStatusBarDark, and registers the fragment under its tabName in
 * NewsTitleUtils. onDestroy removes that entry. The other methods are defaults for subclasses to
 * override.
 */
package com.pribevan.mvp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * 首页tab页面基类：布局中id为news_title_view的首页标题栏，tab信息来自参数MAIN_TAB_BEAN_KEY
 */
public abstract class BaseTitleFragment<P extends IBasePresenter> extends BaseFragment<P> {
    public static final String MAIN_TAB_BEAN_KEY = "MainTabBean";
    public NewsTitleView newsTitleView;

    /**
     * 打开广告链接时的参数
     */
    public static Bundle getAdviseBundle() {
        Bundle bundle = new Bundle();
        // The only entry is "isAdvise" set to true.
        bundle.putBoolean("isAdvise", true);
        return bundle;
    }

    @Override
    public void createTitleView(View contentView) {
        newsTitleView = contentView.findViewById(R.id.news_title_view);
        MainTabBean mainTabBean = getMainTabBean();
        // Registers only when both the title view and the tab bean exist.
        if (newsTitleView != null && mainTabBean != null) {
            newsTitleView.mainTabBean = mainTabBean;
            newsTitleView.setTitleText(mainTabBean.title_name, mainTabBean.isStatusBarDark ? Color.BLACK : Color.WHITE);
            // A later fragment with the same tabName replaces the earlier one in the map.
            NewsTitleUtils.getInstance().getFragmentMap().put(mainTabBean.tabName, this);
        }
    }

    @Override
    public void onDestroy() {
        // values().remove drops the first entry mapped to this fragment, so the key is not needed.
        NewsTitleUtils.getInstance().getFragmentMap().values().remove(this);
        super.onDestroy();
    }

    public MainTabBean getMainTabBean() {
        // Null when the fragment has no arguments.
        return getArguments() == null ? null : (MainTabBean) getArguments().getSerializable(MAIN_TAB_BEAN_KEY);
    }

    /**
     * 首页悬浮窗的显示方式，0不显示
     */
    public int isShowHomeFloatView() {
        return 0;
    }

    /**
     * 底部tab栏背景是否不留底部间距
     */
    public boolean getPaddingBottom_zero() {
        return false;
    }

    /**
     * 切换到本tab时刷新消息数
     */
    public void updateMessageCount() {
    }
}
