/*
 * Sends the home page requests for channel tabs, a channel's news list and an invitation code,
 * each through getHttpData with its own result code so the shared callback can tell them apart. It
 * also sets up a banner ViewPager. The adapter is set and the start page is chosen inside the
 * adapter's range. Each page change then updates the page counter and, when v is a
 * NewsTabFragment, recolours the home header through onPageSelectedChangeFragmentBg.
 */
package com.pribevan.xsb_news.presenter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.Utils;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.utils.MineApiFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTabBannerAdapter;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.request.NewsListRequest;

import java.util.List;
import java.util.Locale;

/**
 * 新闻首页与频道页：频道列表、频道新闻列表、焦点图
 */
public class NewsFragmentPresenter extends IBasePresenter<BaseFragment> {
    /**
     * Result codes handed to getHttpData by the three request methods below; each method uses
     * exactly one of them.
     */
    public static final int NAV_TABS_CODE = 0;
    public static final int NEWS_LIST_CODE = 1;
    public static final int REF_CODE_CODE = 2;

    public NewsFragmentPresenter() {
    }

    public NewsFragmentPresenter(BaseFragment view) {
        super(view);
    }

    /**
     * 首页频道，结果回调code 0
     */
    public void getNavTabs() {
        getHttpData(NewsApplication.getApi().getNavTabs(), NAV_TABS_CODE);
    }

    /**
     * 填写邀请码，结果回调code 2，带回邀请码
     */
    public void updateRefCode(String code) {
        InvitationCodeRequest request = new InvitationCodeRequest();
        request.ref_code = code;
        getHttpData(MineApiFactory.getInstance().getApi().updateRefCode(request), code, REF_CODE_CODE);
    }

    /**
     * 频道新闻列表，结果回调code 1，loadType随结果带回
     */
    public void getNewsList(NewsListRequest request, LoadType loadType) {
        // loadType is passed through untouched; this method never inspects it.
        getHttpData(NewsApplication.getApi().getChannelNewsList(request), loadType, NEWS_LIST_CODE);
    }

    /**
     * 网页频道：在页面所在的BaseActivity中加载url，页面内链接由网页监听打开新页面
     */
    public NewsJavaScriptObjectInterface initUrlWebViewOpenNew(BaseFragment fragment, String url, IBaseWebView webView) {
        // The fragment's activity is cast to BaseActivity, so the fragment must be attached to a
        // BaseActivity or the cast throws ClassCastException.
        return new BaseWebPresenter(fragment).initUrlWebView((BaseActivity) fragment.getActivity(), url, webView, false);
    }

    /**
     * 焦点图：header中的vp_pager（或传入的viewPager）显示banners，翻页时切换首页头部背景色
     */
    public View getProxyView(NewsTab tab, XRecyclerView recyclerView, View header, MyViewPager viewPager, final List<NewsBeanBanner> banners, boolean firstRadios) {
        // An explicit viewPager wins; otherwise header must contain vp_pager, since pager is used
        // below without a null check.
        final MyViewPager pager = viewPager != null ? viewPager : (MyViewPager) header.findViewById(R.id.vp_pager);
        final TextView pageView = header.findViewById(R.id.tv_bannerPage);
        Utils.setVisibility(header.findViewById(R.id.view_zhezhao), View.GONE);
        NewsTabBannerAdapter adapter = new NewsTabBannerAdapter(banners, R.layout.news_item_newstab_banner);
        adapter.setTab(tab);
        pager.setAdapter(adapter);
        // size is read once and reused by the listener to fold any looping position back into
        // 0..size-1.
        final int size = banners.size();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageView != null) {
                    // position % size maps a looping position to a banner index; e.g. with 3
                    // banners, position 499 gives 499 % 3 = 1, shown as 2/3.
                    pageView.setText(String.format(Locale.CHINESE, "%d/%d", position % size + 1, size));
                }
                if (v instanceof NewsTabFragment) {
                    onPageSelectedChangeFragmentBg(banners.get(position % size), (NewsTabFragment) v);
                }
            }
        });
        // 多张时从中间开始，可向两边循环
        int start = size > 1 ? adapter.getCount() / 2 - adapter.getCount() / 2 % size : 0;
        // With size 3 and an adapter count of 1000, start = 500 - 500 % 3 = 498, a multiple of 3,
        // so paging begins on the first banner; a single banner always starts at 0.
        pager.setCurrentItem(start, false);
        if (pageView != null) {
            // Set directly because no selection callback need run, for instance when start is 0
            // and the pager is already on page 0.
            pageView.setText(String.format(Locale.CHINESE, "%d/%d", 1, size));
        }
        pager.setCanLoop(size > 1);
        return header;
    }

    /**
     * 当前焦点图有背景色时，首页头部背景换成该颜色
     */
    public static void onPageSelectedChangeFragmentBg(NewsBeanBanner banner, NewsTabFragment fragment) {
        NewsFragment newsFragment = fragment.newsFragment;
        // Returns early unless there is a host NewsFragment, this tab is its current one, the
        // banner exists and bg_color passes Utils.isColorString; that check sits before
        // Color.parseColor, which throws IllegalArgumentException on strings it cannot parse.
        if (newsFragment == null || !newsFragment.isCurrent(fragment) || banner == null || !Utils.isColorString(banner.bg_color)) {
            return;
        }
        // currentColor is stored before painting, so it holds the new colour even when
        // img_headerBg is null; setTitleBgViewAlpha then runs with the existing titleAlpha.
        newsFragment.currentColor = Color.parseColor(banner.bg_color);
        if (newsFragment.img_headerBg != null) {
            newsFragment.img_headerBg.setBackgroundColor(newsFragment.currentColor);
        }
        newsFragment.setTitleBgViewAlpha(newsFragment.titleAlpha, banner, fragment);
    }

    /**
     * 焦点图点击统计
     */
    public static void bannerClickEvent(NewsTab tab, NewsBeanBanner banner) {
        // tab may be null, sending a null channel id and name, but banner must not be, since
        // banner.url is read unconditionally.
        Analytics.create(XSBCoreApplication.getInstance(), "20001", "首页", false)
                .setEventName("焦点图点击")
                .setChannelId(tab == null ? null : tab.id)
                .setChannelName(tab == null ? null : tab.name)
                .setUrl(banner.url)
                .build().send();
    }
}
