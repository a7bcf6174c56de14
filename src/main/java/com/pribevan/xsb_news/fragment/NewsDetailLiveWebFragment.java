/*
 * Shows a live event's web page. setQ stores the id and address, and loadData hands the web view
 * and address to a BaseWebPresenter, keeping the JavaScript bridge it returns. The web view and
 * the optional progress bar are bound by the view binding. loadData runs from initView and again
 * on each reload. Subscribe events are kept in a field, and the network-change receiver registered
 * here lives until the view is destroyed.
 */
package com.pribevan.xsb_news.fragment;

import android.content.BroadcastReceiver;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;

/**
 * 直播详情的网页页签：setQ给出直播id与地址，页面建好后加载
 */
public class NewsDetailLiveWebFragment<P extends IBasePresenter> extends BaseFragment<P> implements IProgressWebView {
    @BindView(R2.id.bwv_news_tab)
    BaseWebView bwv_news_tab;
    @Nullable
    @BindView(R2.id.pb_load)
    ProgressBar pb_load;
    String liveId;
    String link;
    NewsJavaScriptObjectInterface javaScriptObjectInterface;
    Zjrb_Save_cp_subscribe_event events;
    BroadcastReceiver receiver;

    public NewsDetailLiveWebFragment() {
    }

    /**
     * Must be called before initView, since initView loads link straight away.
     */
    public void setQ(String liveId, String link) {
        this.liveId = liveId;
        this.link = link;
    }

    protected void loadData() {
        // Each call replaces the stored bridge with the one from the new load.
        javaScriptObjectInterface = new BaseWebPresenter(this).initHtmlWebView(bwv_news_tab, link, null, null);
    }

    @Override
    public void initView(View view, P presenter) {
        loadData();
    }

    public boolean reLoad(View view) {
        // Reloads the same link and always reports true.
        loadData();
        return true;
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public IBaseWebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        // Null when the web view is not bound, for example after unbind has cleared it.
        return bwv_news_tab == null ? null : (View) bwv_news_tab.getParent();
    }

    @Override
    public void onLoadUrlTitle(IBaseWebView webView, String title) {
    }

    @Override
    public void subscribe_event(String event, String s1, String s2, String s3) {
        new BaseWebPresenter(this).subscribe_event(getWebView(), event, s1, s2, s3);
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        this.events = events;
    }

    /**
     * 网络变化时按网页页签处理（如暂停网页视频）
     */
    @Override
    public void registerNetReceiver() {
        // The null check stops a second call from registering another receiver while one is
        // already active.
        if (getActivity() != null && receiver == null)
            getActivity().registerReceiver(receiver = new BaseWebPresenter(this).getNetChangeReceiver(), VideoPlayerViewManager.getNetChangeFilter());
    }

    @Override
    public void onDestroyView() {
        if (receiver != null && getActivity() != null)
            getActivity().unregisterReceiver(receiver);
        // The field is cleared even when there is no activity, so a later registerNetReceiver can
        // register again.
        receiver = null;
        super.onDestroyView();
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }
}
