package com.pribevan.xsb_news;

import android.os.Bundle;

import com.pribevan.application.NewsApplication;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.ITabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.newsOtherSdkFragment.NewsOtherSdkTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;

/**
 * 按频道创建频道页
 */
public class NewsTabFragmentFactory {
    public static NewsTabFragment createFragment(NewsTab tab) {
        //地址由宿主拦截的频道：交给其他SDK显示
        boolean otherSdk = NewsApplication.getAppListener() != null && NewsApplication.getAppListener().isUrlIntercepted(NewsJumpUtils.getTabUrl(tab));
        NewsTabFragment fragment = otherSdk ? new NewsOtherSdkTabFragment() : new NewsTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ITabFragment.TAB_CLASS_NAME, tab);
        bundle.putString(ITabFragment.ARG_TAB_PATH, NewsJumpUtils.getTabUrl(tab));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 二级频道页；response是一级频道已取到的列表，首个二级频道加载时仍按自身频道请求
     */
    public static NewsTabFragment createFragmentWithResponse(NewsTab tab, NewsListResponse response) {
        return createFragment(tab);
    }
}
