/*
 * Base class for home tab pages. It finds the NewsFragment it sits in, either directly or one
 * level deeper, reads its NewsTab from the arguments, and decides whether it must load itself.
 * Subclasses built on web pages supply getWebView. Subscribe events go through a new
 * BaseWebPresenter each time, and the last saved event is kept for later reads. A network-change
 * receiver registered here is removed in onDestroy.
 */
package com.pribevan.xsb_news.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;

/**
 * 首页栏目Fragment基类：栏目数据来自参数NewsTab，放在首页NewsFragment中时共用它的导航栏；
 * 网页栏目的JS订阅事件与网络变化监听
 */
public abstract class HomeNewsTabFragment<P extends IBasePresenter> extends BaseTitleFragment<P> implements ITabFragment, View.OnClickListener {
    public NewsFragment newsFragment;
    protected boolean hasLoad;
    protected NewsJavaScriptObjectInterface javaScriptObjectInterface;
    Zjrb_Save_cp_subscribe_event events;
    BroadcastReceiver receiver;

    @Override
    public void initView(View view, P presenter) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof NewsFragment) {
            newsFragment = (NewsFragment) fragment;
        } else if (fragment != null && fragment.getParentFragment() instanceof NewsFragment) {
            newsFragment = (NewsFragment) fragment.getParentFragment();
        }
        // 新视图(底部tab随应用保留，重启的首页再次显示本页)要重新加载
        hasLoad = false;
        // 首页底部的栏目不在NewsFragment中，没有人调用loadData：显示时自己加载
        if (newsFragment == null) {
            loadData(LoadType.LOAD);
        }
    }

    @Override
    public NewsTab getTab() {
        // With no arguments, or no TAB_CLASS_NAME entry, an empty NewsTab is returned, never null.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(TAB_CLASS_NAME)) {
            return arguments.getParcelable(TAB_CLASS_NAME);
        }
        return new NewsTab();
    }

    @Override
    public void onClick(View v) {
    }

    public abstract IBaseWebView getWebView();

    public void subscribe_event(String event, String s1, String s2, String s3) {
        new BaseWebPresenter(this).subscribe_event(getWebView(), event, s1, s2, s3);
    }

    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        this.events = events;
    }

    public void registerNetReceiver() {
        if (getActivity() != null) {
            // The receiver is kept in the field so that onDestroy can unregister it. Nothing is
            // registered when the fragment has no activity.
            getActivity().registerReceiver(receiver = new BaseWebPresenter(this).getNetChangeReceiver(), VideoPlayerViewManager.getNetChangeFilter());
        }
    }

    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    @Override
    public void onDestroy() {
        // Unregistering happens before super.onDestroy, while the activity can still be reached,
        // and only if a receiver was stored.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
