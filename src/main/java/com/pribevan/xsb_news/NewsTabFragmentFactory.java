/*
 * Picks the fragment class that shows a news channel and fills its arguments with the tab and the
 * tab's URL. A channel whose URL the host intercepts goes to the other-SDK page, and a live
 * nav_type goes to the live page. Qukan TV or radio channels get a qukan page built by its own
 * factory. Every other channel gets the plain tab page.
 */
package com.pribevan.xsb_news;

import android.os.Bundle;

import com.pribevan.application.NewsApplication;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.ITabFragment;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_news.fragment.NewsQuKanTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.newsOtherSdkFragment.NewsOtherSdkTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;

/**
 * 按频道创建频道页
 */
public class NewsTabFragmentFactory {
    /**
     * 趣看频道（电视、电台）的显示样式；频道id即趣看频道id
     */
    public static final String NAV_TYPE_QUKAN_TV = "qukan_tv";
    /**
     * Compared against tab.nav_type. TV is passed to the qukan page as 1 and radio as 2.
     */
    public static final String NAV_TYPE_QUKAN_RADIO = "qukan_radio";
    /**
     * 直播频道的显示样式：频道的直播按状态分组
     */
    public static final String NAV_TYPE_LIVE = "live";

    public static NewsTabFragment createFragment(NewsTab tab) {
        //地址由宿主拦截的频道：交给其他SDK显示
        boolean otherSdk = NewsApplication.getAppListener() != null && NewsApplication.getAppListener().isUrlIntercepted(NewsJumpUtils.getTabUrl(tab));
        // The intercepted URL is checked first, so a live tab whose URL the host intercepts still
        // gets the other-SDK page.
        NewsTabFragment fragment = otherSdk ? new NewsOtherSdkTabFragment() : NAV_TYPE_LIVE.equals(tab.nav_type) ? new NewsLiveTabFragment() : new NewsTabFragment();
        Bundle bundle = new Bundle();
        // This runs after the choice above and replaces it, so a qukan nav_type wins even over an
        // intercepted URL. The qukan fragment's own arguments are reused, so the values its
        // factory stored are kept.
        if (NAV_TYPE_QUKAN_TV.equals(tab.nav_type) || NAV_TYPE_QUKAN_RADIO.equals(tab.nav_type)) {
            fragment = NewsQuKanTabFragment.getInstance(tab.id, NAV_TYPE_QUKAN_TV.equals(tab.nav_type) ? 1 : 2, false);
            bundle = fragment.getArguments();
        }
        // Both keys are written for every kind of page, whichever branch built it.
        bundle.putParcelable(ITabFragment.TAB_CLASS_NAME, tab);
        bundle.putString(ITabFragment.ARG_TAB_PATH, NewsJumpUtils.getTabUrl(tab));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 二级频道页；response是一级频道已取到的列表，首个二级频道加载时仍按自身频道请求
     */
    public static NewsTabFragment createFragmentWithResponse(NewsTab tab, NewsListResponse response) {
        // The response is not passed on, so this returns exactly what createFragment builds for
        // the tab.
        return createFragment(tab);
    }
}
