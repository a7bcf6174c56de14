/*
 * Shows a home news column as a web page, with a progress bar and a share button in the title bar.
 * loadData links the nav title on every call. Only while hasLoad is false does it also set the
 * share icon, create the presenter if absent and have it open the tab's nav_parameter in
 * bwv_news_tab, keeping the returned JavaScript interface. notifyFragmentFlash clears hasLoad to
 * force that setup again. Activity results go to both the web view and that interface, and the
 * title's right extra area shares the current page.
 */
package com.pribevan.xsb_news.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * 内容描述： 首页 新闻栏目内容Fragment
 */
public class HomeNewsWebTabFragment extends HomeNewsTabFragment<NewsFragmentPresenter> implements IProgressWebView {
    UMengToolsInit.ShareBean shareBean;
    @BindView(R2.id.pb_load)
    ProgressBar pb_load;
    @BindView(R2.id.bwv_news_tab)
    BaseWebView bwv_news_tab;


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
        return (View) bwv_news_tab.getParent();
    }

    @Override
    public void loadData(LoadType loadType) {
        if (newsFragment != null) {
            newsFragment.initNavTitle(this);
        }
        // hasLoad makes the presenter and page setup run once per load cycle, while the title-bar
        // setup below repeats on every call.
        if (!hasLoad) {
            //设置导航栏分享
            Utils.setTitleShareIcon(getTab().nav_parameter, newsTitleView, newsTitleView != null && newsTitleView.mainTabBean != null && !newsTitleView.mainTabBean.isStatusBarDark ? R.drawable.app_navigation_icon_share_white : R.drawable.app_navigation_icon_share);
            if (presenter == null) {
                presenter = new NewsFragmentPresenter(this);
            }
            // The returned interface is kept so onActivityResult can hand results back to the
            // page's script bridge.
            javaScriptObjectInterface = ((NewsFragmentPresenter) presenter).initUrlWebViewOpenNew(this, getTab().nav_parameter, bwv_news_tab);
            hasLoad = true;
        }
        if (newsTitleView != null) {
            newsTitleView.setRightLayoutText(getString(R.string.news_title_share), -1);
            if (getResources().getBoolean(R.bool.news_homeWebFragment_hasStatusBar)) {
                Utils.setVisibility(newsTitleView.statusBarView, View.VISIBLE);
                newsTitleView.statusBarView.setBackgroundColor(getResources().getColor(R.color.news_homeWebFragmentStatusBarColor));
            }
            if (newsTitleView.getTitle_layout_right_extra() != null) {
                // Clicks on this area reach onClick below, which runs the share.
                newsTitleView.getTitle_layout_right_extra().setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean isRecyclerViewFragment() {
        return false;
    }


    @Override
    public void notifyFragmentFlash() {
        //重新刷新 不检查条件直接刷新
        hasLoad = false;
        // loadData does not read its argument, so passing null is enough to redo the one-time
        // setup.
        loadData(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bwv_news_tab != null) {
            bwv_news_tab.onActivityResult(requestCode, resultCode, data);
        }
        if (javaScriptObjectInterface != null) {
            NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_tab, data);
        }
    }

    @Override
    public void onLoadUrlTitle(IBaseWebView webView, String title) {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_layout_right_extra) {
            // 0 is the fallback given to Utils.parseInt, so sharing is skipped whenever
            // nav_parameter parses to 0.
            if (Utils.parseInt(getTab().nav_parameter, 0) == 0) {
                return;
            }
            // An empty page title is replaced by the default link title, for example while the
            // page is still loading.
            String title = TextUtils.isEmpty(getWebView().getTitle()) ? getString(R.string.share_default_title_link) : getWebView().getTitle();
            shareBean = new UMengToolsInit.ShareBean(title, getWebView().getUrl(), null, getString(R.string.share_default_summary));
            ShareUtils.share(getActivity(), shareBean, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bwv_news_tab != null) {
            // The web view is destroyed after the superclass teardown and only if binding produced
            // it.
            bwv_news_tab.destroy();
        }
    }

    @Override
    public void initView(View fragmentGlobalView, NewsFragmentPresenter presenter) {
        super.initView(fragmentGlobalView, presenter);
    }
}
