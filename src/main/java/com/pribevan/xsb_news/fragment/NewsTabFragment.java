/*
 * Shows one news channel either as a paged list fetched through the presenter or as a web page.
 * For list channels whose response carries a nav list, it builds a pager of child fragments of the
 * same class instead, one per nav entry. loadData picks the path from the tab argument. List
 * results arrive through the annotated success and fail callbacks, which rebuild headers on LOAD
 * or FLASH and pass articles to the list view. With a parent NewsFragment present, scrolling over
 * a focus banner drives its title and header background alpha, while hide, resume and pause events
 * start or end channel dwell-time analytics and register or drop a network receiver for web
 * channels.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.torvavel.news.analytics.Analytics;

import com.google.android.material.appbar.AppBarLayout;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.widget.NewsListPlaceholderView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTabBannerAdapter;
import com.pribevan.xsb_news.adapter.NewsTabWithSecondTabPagerAdapter;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;

/**
 * 新闻列表中资讯模块的fragment
 */
public class NewsTabFragment extends BaseTitleFragment<NewsFragmentPresenter> implements ITabFragment, XRecyclerView.XRecyclerViewListener, OnItemClickListener<Object>,
        LoadingView.ReloadListener, IProgressWebView, NewsBeanListAdapter.OnAttentionClickListener {
    /**
     * Argument key. When it is true, the success callback turns off focus_special on the returned
     * channel, so banner-driven title colouring is not used for that page.
     */
    public static final String IS_SECOND_TAB = "IS_SECOND_TAB";

    NewsJavaScriptObjectInterface javaScriptObjectInterface;
    public boolean loadCache = true;
    @Nullable @BindView(R2.id.xrv_news_tab)
    XRecyclerView xrv_news_tab;
    @Nullable @BindView(R2.id.vs_homeTabFragment)
    ViewStub vs_homeTabFragment;
    @Nullable @BindView(R2.id.vs_secondTabFragment)
    ViewStub vs_secondTabFragment;
    @Nullable @BindView(R2.id.mvp_news)
    ViewPager mvp_news;
    @Nullable @BindView(R2.id.fl_recylerView)
    FrameLayout fl_recylerView;
    @Nullable @BindView(R2.id.fl_tab)
    FrameLayout fl_tab;
    @Nullable @BindView(R2.id.lv_loading)
    public LoadingView lv_loading;
    @Nullable @BindView(R2.id.npv_placeHolder)
    NewsListPlaceholderView npv_placeHolder;

    /**
     * Request object reused across loads. initRecyclerView creates it for list tabs, loadMore sets
     * start and list_count before each paged fetch, and onFlash resets both.
     */
    protected NewsListRequest mRequest;
    protected NewsBeanListAdapter mAdapter;
    /**
     * Tab strip inflated from one of the two ViewStubs in initView. It stays null when the
     * matching stub is absent, and then the success callback skips the child pager branch.
     */
    ViewPagerTabLayout vtl_vTab;
    /**
     * Parent or grandparent NewsFragment resolved in initView. It is null when neither is one, and
     * all title, header colour and primary-page checks are then skipped.
     */
    public NewsFragment newsFragment;
    //加载WebView
    @Nullable
    @BindView(R2.id.fl_web)
    FrameLayout fl_web;
    @Nullable
    @BindView(R2.id.pb_load)
    ProgressBar pb_load;
    @Nullable
    @BindView(R2.id.bwv_news_tab)
    BaseWebView bwv_news_tab;

    /**
     * Channel from the last successful fetch. getCurrentTab falls back to the argument tab while
     * this is still null.
     */
    NewsTab currentTab;
    /**
     * Read from a boolean resource in initView. It is passed to the list adapters and the banner
     * builder, and it adds 10dp of bottom padding to the banner header.
     */
    boolean news_list_first_radios;
    // 是否清除视频播放状态
    boolean isDestroyVideoWhenDestroy;

    @Override
    public boolean isRecyclerViewFragment() {
        return true;
    }

    /**
     * Makes only the first LOAD fetch, while later LOADs just restore header colours. reLoad and
     * onDestroyView clear it so that the next LOAD fetches again.
     */
    public boolean hasLoad;
    /**
     * Kept by registerNetReceiver so that onPause and onHiddenChanged can unregister the same
     * instance.
     */
    BroadcastReceiver receiver;

    public Analytics analytics;
    /**
     * Set once dwell-time analytics are sent and cleared when a new session starts. If both the
     * hide and pause handlers end the session, only one send happens.
     */
    boolean isSendAnalytics;

    @Override
    public void notifyFragmentFlash() {
        // Acts only while the list frame is visible. The second-level pager case is handled below
        // by reloading instead.
        if (xrv_news_tab != null && fl_recylerView != null && fl_recylerView.getVisibility() == View.VISIBLE) {
            xrv_news_tab.getLayoutManager().scrollToPosition(0);
            // The refresh animation starts 200 ms after the jump to the top rather than in the
            // same call, and the runnable removes itself from the view's queue when it runs.
            xrv_news_tab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    xrv_news_tab.removeCallbacks(this);
                    xrv_news_tab.startFlashing(true);
                }
            }, 200);
        }
        if (fl_tab != null && fl_tab.getVisibility() == View.VISIBLE) {
            // With second-level tabs showing, a FLASH load re-runs the fetch whose success branch
            // rebuilds the child pager.
            loadData(LoadType.FLASH);
        }
    }

    @Override
    public void subscribe_event(String event, String s1, String s2, String s3) {
        // Builds a new BaseWebPresenter on each call, which works against the web view returned by
        // getWebView.
        new BaseWebPresenter(this).subscribe_event(getWebView(), event, s1, s2, s3);
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    /**
     * Last event passed to saveSubscribeEvent, returned as is by getSubscribeEvent. It is null
     * before the first save.
     */
    Zjrb_Save_cp_subscribe_event events;

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        this.events = events;
    }

    @Override
    public void registerNetReceiver() {
        if (getActivity() != null) {
            BaseWebPresenter presenter = new BaseWebPresenter(this);
            // The receiver is stored in the field during registration so the pause and hide
            // handlers can unregister it. Nothing is registered while the fragment has no
            // activity.
            getActivity().registerReceiver(receiver = presenter.getNetChangeReceiver(), VideoPlayerViewManager.getNetChangeFilter());
        }
    }

    @Override
    public IBaseWebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        // Returns the web view's container, or null when the web view was not bound in this
        // layout.
        return bwv_news_tab == null ? null : (View) bwv_news_tab.getParent();
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功后重新点击关注
        Object view_img_attention_tag = XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
        if (resultCode == Activity.RESULT_OK && requestCode == 1981 && view_img_attention_tag instanceof View
                && XSBCoreApplication.getInstance().isLogin()) {
            ((View) view_img_attention_tag).performClick();
        }
    }

    @Override
    public void disMissProgress() {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        // Hiding the placeholder together with the loading view leaves either the list or a later
        // error state on screen.
        showPlaceHolder(false);
    }

    @Override
    public void disMissProgressError(String msg, int code) {
        // Error display is delegated to Utils with the code. The placeholder is hidden so it does
        // not cover the error view.
        Utils.showLoadingError(lv_loading, code);
        showPlaceHolder(false);
    }

    @Override
    public void showProgressDialog(String msg) {
        if (lv_loading != null) {
            lv_loading.startLoading(msg);
        }
        // Because showPlaceHolder(true) stops the loading animation when both views exist, the
        // placeholder skeleton replaces the spinner that was just started.
        showPlaceHolder(true);
    }

    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse newsListResponse, LoadType loadType) {
        // The network result can arrive after the fragment was removed, in which case nothing is
        // touched.
        if (!isAdded()) {
            return;
        }
        disMissProgress();
        // Stored before the view check, so getCurrentTab reflects the response even when the list
        // view is missing.
        currentTab = newsListResponse.channel;
        if (this.getArguments() != null && this.getArguments().getBoolean(IS_SECOND_TAB, false)) {
            currentTab.focus_special = false;//二级页面不显示焦点
            newsListResponse.channel.focus_special = false;//二级页面不显示焦点
        }
        if (xrv_news_tab == null) {
            return;
        }
        //加载或刷新时移除旧的滚动监听
        if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) {
            // Each LOAD or FLASH may add a new banner listener further down, so the old one is
            // removed first and only one listener drives the title.
            xrv_news_tab.removeOnScrollListener(bannerHeaderListener);
        }
        // A non-empty app_nav switches to pager mode and hides the list frame. With one entry, the
        // strip and app bar are hidden but the single child page still shows; with two or more,
        // the strip shows, and the app bar shows only when tab_type is 0. Example: 3 entries with
        // tab_type 1 give a visible strip and a hidden app bar.
        if (!Utils.isEmpty(newsListResponse.app_nav) && mvp_news != null && vtl_vTab != null) {//二级tab
            Utils.setVisibility(vtl_vTab, Utils.size(newsListResponse.app_nav) <= 1 ? View.GONE : View.VISIBLE);
            Utils.setVisibility(appBar, Utils.size(newsListResponse.app_nav) > 1 && getTab().tab_type == 0 ? View.VISIBLE : View.GONE);
            Utils.setVisibility(fl_recylerView, View.GONE);
            Utils.setVisibility(fl_tab, View.VISIBLE);
            NewsTabWithSecondTabPagerAdapter pagerAdapter = new NewsTabWithSecondTabPagerAdapter(getChildFragmentManager());
            pagerAdapter.initFragments(newsListResponse.app_nav, newsListResponse, news_list_first_radios, true);
            mvp_news.setAdapter(pagerAdapter);
            // The limit equals the page count, so every child fragment stays created while the
            // user switches tabs.
            mvp_news.setOffscreenPageLimit(Utils.size(newsListResponse.app_nav));
            vtl_vTab.setupWithViewPager(mvp_news);
            ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(final int position) {
                    //进行页面切换，关闭之前显示的视频
                    VideoPlayerViewManager.getInstance().release();
                    if (mvp_news.getAdapter() instanceof NewsTabWithSecondTabPagerAdapter) {
                        // A child whose presenter and view are ready loads at once. Otherwise one
                        // delayed LOAD is posted for 300 ms later. Releasing the video player
                        // first stops playback from the page being left.
                        NewsTabFragment fragment = ((NewsTabWithSecondTabPagerAdapter) mvp_news.getAdapter()).getFragment(position);
                        if (fragment != null) {
                            if (fragment.isAdded() && fragment.presenter != null && fragment.presenter.v != null) {
                                fragment.loadData(LoadType.LOAD);
                                return;
                            }
                            new Handler().postDelayed(() -> fragment.loadData(LoadType.LOAD), 300);
                        }
                    }
                }
            };
            mvp_news.addOnPageChangeListener(pageChangeListener);
            // Adding a listener does not report the page already showing, so page 0 is selected by
            // hand to load the first child.
            pageChangeListener.onPageSelected(0);
        } else {
            Utils.setVisibility(fl_tab, View.GONE);
            Utils.setVisibility(fl_recylerView, View.VISIBLE);

            if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) {//首次加载或刷新则添加滚动图banner 和 marquee_layout
                boolean isShowNewsBanner = !Utils.isEmpty(newsListResponse.focus_list);

                //刷新时先移除旧的头部
                int headerCount = Utils.size(xrv_news_tab.getheaderViews());
                // Each stored header view is detached from the list view before the header list is
                // cleared, so a refresh starts with no marquee, banner or city header.
                for (int i = 0; i < headerCount; i++) {
                    xrv_news_tab.removeView(xrv_news_tab.getheaderViews().get(i));
                }
                xrv_news_tab.removeAllHeaderView();
                int headerMarqueViewHeight = 0;
                if (newsListResponse.channel_banner != null && !Utils.isEmpty(newsListResponse.channel_banner.banner_list) && TextUtils.equals(newsListResponse.channel_banner.display, "-1")) {
                    //有图片文字滚动图 且 没有手动删除
                    View marqueeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.news_header_newstab_marquee_layout, xrv_news_tab, false);
                    RecyclerView ml_looper_header = marqueeLayout.findViewById(R.id.ml_looper_header);
                    // A one-item adapter holds the channel banner bean itself. The override makes
                    // its background transparent, and taps go through this fragment's onItemClick.
                    BaseRecyclerAdapter<NewsBean, NewsBeanViewHolder> adapter = new NewsBeanListAdapter(getMyContext()) {
                        @Override
                        public int getItemBackground() {
                            return R.color.transparent;
                        }
                    };
                    adapter.setOnItemClickListener(this);
                    ArrayList<NewsBean> newsBeanBanners = new ArrayList<NewsBean>() {{
                        add(newsListResponse.channel_banner);
                    }};
                    adapter.setData(newsBeanBanners);
                    ml_looper_header.setAdapter(adapter);
                    // The tag lets getCurrentMarqueeLayout find this list later among the header
                    // views.
                    ml_looper_header.setTag("MarqueeLayoutTag");
                    // Measuring with unspecified specs gives the marquee's natural height before
                    // layout. That height extends the scroll range used for the title alpha and
                    // the header background height below.
                    ml_looper_header.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    headerMarqueViewHeight = ml_looper_header.getMeasuredHeight();
                    xrv_news_tab.addHeaderView(marqueeLayout);
                }

                View header = null;
                //轮播图bannerLayout注入到xrv_news_tab中
                if (isShowNewsBanner) {
                    // With true, getHeaderView always inflates the banner header, with its margins
                    // set from resources.
                    header = getHeaderView(true);//尝试添加轮播图bannerLayout
                    //处理banner
                    View bannerLayout = ((NewsFragmentPresenter)presenter).getProxyView(newsListResponse.channel, xrv_news_tab, header, getViewPager(), newsListResponse.focus_list, news_list_first_radios);
                    // The presenter builds the view that is actually added to the list from the
                    // channel, the header and the focus items. The header itself is still used
                    // below for its height.
                    xrv_news_tab.addHeaderView(bannerLayout);
                    //计算bannerLayout的高度
                    int smallHeight = header.getLayoutParams().height + 0;
                    int bigHeight = headerMarqueViewHeight + smallHeight;
                    if (getCurrentTab().focus_special && newsFragment != null) {
                        // Only focus_special channels with a parent NewsFragment get this
                        // listener, and it ignores dy 0. When the current banner has a valid
                        // colour string, the alpha is kept in currentAlpha and passed on with the
                        // banner. Otherwise the title is set fully opaque with no banner.
                        xrv_news_tab.addOnScrollListener(bannerHeaderListener = new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                // 控制标题 和 状态栏 颜色变化
                                if (newsFragment != null && dy != 0) {
                                    NewsBeanBanner currentBanner = getCurrentBanner();
                                    float alpha = 1.f * xrv_news_tab.getScrollYLinearLayoutManagerDistance() / bigHeight;
                                    alpha = alpha > 1 ? 1 : alpha;
                                    if (currentBanner != null && Utils.isColorString(currentBanner.bg_color)) {
                                        currentAlpha = alpha;
                                        // The header background takes the banner colour only while
                                        // it is still plain white, so a colour already set by the
                                        // parent is kept.
                                        if (newsFragment.currentColor == Color.parseColor("#FFFFFF") && newsFragment.img_headerBg != null) {
                                            newsFragment.currentColor = Color.parseColor(currentBanner.bg_color);
                                            newsFragment.img_headerBg.setBackgroundColor(newsFragment.currentColor);
                                        }
                                        newsFragment.setTitleBgViewAlpha(alpha, currentBanner, NewsTabFragment.this);
                                    } else {
                                        newsFragment.setTitleBgViewAlpha(1, null, NewsTabFragment.this);
                                    }
                                }
                            }
                        });
                        // Thirty ms after setup, the first focus item sets the background, and the
                        // listener runs once with dy 1 because it skips dy 0. The title therefore
                        // starts at the alpha for the current scroll position.
                        new Handler().postDelayed(() -> {
                            NewsFragmentPresenter.onPageSelectedChangeFragmentBg(newsListResponse.focus_list.get(0), NewsTabFragment.this);
                            bannerHeaderListener.onScrolled(xrv_news_tab, 0,1);
                        }, 30);
                        headerMarqueeHeight = headerMarqueViewHeight;
                        // Integer arithmetic, multiplication before division. Example:
                        // imgHeaderHeight 200, banner 400 and marquee 60 give 200 + 400*55/100 +
                        // 60 = 480.
                        img_headerBgHeight = newsFragment.imgHeaderHeight + smallHeight * 55/ 100+ headerMarqueViewHeight;
                    } else {
                        // Without scroll-driven colouring, the background height is the parent's
                        // own header height, or 0 with no parent, and the title is made fully
                        // opaque.
                        img_headerBgHeight = newsFragment == null ? 0 : newsFragment.imgHeaderHeight;
                        if (newsFragment != null) {
                            newsFragment.setTitleBgViewAlpha(1, null ,this);
                        }
                    }
                } else {
                    img_headerBgHeight = newsFragment == null ? 0 : newsFragment.imgHeaderHeight;
                    if (newsFragment != null) {
                        newsFragment.setTitleBgViewAlpha(1, null ,this);
                    }
                }
                //没有轮播图时按需添加切换城市头部
                if (!isShowNewsBanner) {
                    // Here isVisible is false, so a header exists only when the city or unit
                    // switch applies. Otherwise getHeaderView returns null and nothing is added.
                    header = getHeaderView(false);
                    if (header != null) {
                        xrv_news_tab.addHeaderView(header);
                    }
                }
                if (newsFragment != null) {
                    newsFragment.setImg_headerBgHeight(img_headerBgHeight);
                }
                // Every insert below goes to index 0, so the last one added comes first. With a
                // recommend list, the articles are replaced and the final order is classification
                // names, channel children, then the recommend entry; without one, the articles
                // follow the children.
                addLocalNumberRecommendList(newsListResponse);

                // Added only when channel_children is non-empty and the newsListHasMoreLocalNumber
                // resource is true. A null article list is created first so the insert has a list
                // to go into.
                if (!Utils.isEmpty(newsListResponse.channel_children) && getResources().getBoolean(R.bool.newsListHasMoreLocalNumber)) {
                    if (newsListResponse.article_list == null) {
                        newsListResponse.article_list = new ArrayList<>();
                    }
                    NewsBean newsBean = new NewsBean();
                    newsBean.channel_children = newsListResponse.channel_children;
                    newsBean.list_type = 1210;
                    if (newsListResponse.channel != null) {
                        newsBean.channel_name = newsListResponse.channel.place_number_parent_name;
                    }
                    newsListResponse.article_list.add(0, newsBean);
                }
                addLocalNumberClassNames(newsListResponse);
                if (newsFragment != null) {
                    // Hands the parent the header built above, which is null when neither a banner
                    // nor a city header was made.
                    newsFragment.childFragmentHasLoadSuccess(header);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // State 0 is RecyclerView's idle state. Calling it 3 seconds after the
                        // load lets the adapter handle the visible items without waiting for a
                        // user scroll.
                        mAdapter.onScrollStateChanged(xrv_news_tab, 0);//按滚动停止状态刷新列表项
                    }
                }, 3000);
            }
            // Only the list branch reaches this, so the pager branch does not finish the list's
            // refresh or load-more state.
            notifyComplete(loadType, newsListResponse);
        }
    }

    /**
     * Set only for focus_special banners with a parent. The success callback removes it before a
     * new one can be added on each LOAD or FLASH.
     */
    RecyclerView.OnScrollListener bannerHeaderListener ;//轮播图类型增加滚动监听

    /**
     * Puts the classification names into a list_type 1220 bean at position 0, ahead of everything
     * already in the list. Nothing is added when the names are empty or the
     * news_classfication_names resource is false.
     */
    public void addLocalNumberClassNames(NewsListResponse newsListResponse) {
        if (!Utils.isEmpty(newsListResponse.local_number_classfication_names) && getResources().getBoolean(R.bool.news_classfication_names)) {
            if (newsListResponse.article_list == null) {
                newsListResponse.article_list = new ArrayList<>();
            }
            NewsBean newsBean = new NewsBean();
            newsBean.local_number_classifications = newsListResponse.local_number_classfication_names;
            newsBean.list_type = 1220;
            if (newsListResponse.channel != null) {
                newsBean.channel_name = newsListResponse.channel.place_number_parent_name;
            }
            newsListResponse.article_list.add(0, newsBean);
        }
    }

    /**
     * With a recommend list, the articles are replaced by a single list_type 1222 entry and load
     * more is switched off. With none, load more is switched back on, so each LOAD or FLASH sets
     * the flag again.
     */
    public void addLocalNumberRecommendList(NewsListResponse newsListResponse) {
        if (xrv_news_tab == null) {
            return;
        }
        boolean isShowLocalNumberRecommendList = !Utils.isEmpty(newsListResponse.recommend_list);
        if (isShowLocalNumberRecommendList) {
            newsListResponse.article_list = new ArrayList<>();
            NewsBean newsBean = new NewsBean();
            newsBean.recommend_list = newsListResponse.recommend_list;
            newsBean.list_type = 1222;
            if (newsListResponse.channel != null) {
                newsBean.channel_name = newsListResponse.channel.place_number_parent_name;
            }
            newsListResponse.article_list.add(0, newsBean);
            xrv_news_tab.setLoadMoreEnable(false);
        } else {
            xrv_news_tab.setLoadMoreEnable(true);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 0x00000001)
    protected void getNewsListFail(String msg, int code, LoadType loadType) {
        if (!isAdded()) {
            return;
        }
        disMissProgress();
        if (xrv_news_tab == null) {
            return;
        }
        if (loadType != null) {
            // Stops the list's refresh or load-more indicator with an error text. A null loadType
            // skips this step.
            xrv_news_tab.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        }
        // The full error page appears only when the list has no headers and no items. Otherwise
        // the existing content stays and the message is shown as a toast.
        if (Utils.isEmpty(xrv_news_tab.getheaderViews()) && Utils.isEmpty(mAdapter.getData())) {
            showPlaceHolder(false);
            Utils.showLoadingError(lv_loading, code);
        } else {
            ToastUtils.show(getContext(), msg);
        }
    }

    public void showPlaceHolder(boolean visible) {
        Utils.setVisibility(npv_placeHolder, visible ? View.VISIBLE : View.GONE);
        if (npv_placeHolder != null && lv_loading != null && visible) {
            lv_loading.stopLoading();
        }
    }

    @Override
    public void loadMore() {
        // Paging cursor: start becomes the sort_number of the last loaded item, so with 20 items,
        // item 19's value is used. With an empty list, start keeps whatever value it had.
        int count = Utils.size(mAdapter.getData());
        if (count > 0) {
            mRequest.start = mAdapter.getNewsBean(count - 1).sort_number;
        }
        // list_count comes from Utils.count on the data, not from the size read above.
        mRequest.list_count = Utils.count(mAdapter.getData());
        loadData(LoadType.MORE);
    }

    @Override
    public void onFlash() {
        // Clearing start and list_count makes the next fetch begin again from the first page.
        mRequest.start = null;
        mRequest.list_count = 0;
        loadData(LoadType.FLASH);
    }

    @Override
    public void onClick(View view) {

    }

    public void notifyComplete(LoadType loadType, NewsListResponse newsListResponse) {
        if (xrv_news_tab != null) {
            // Passes the response's articles and has_more flag to the list, which ends its refresh
            // or load-more state.
            xrv_news_tab.notifyComplete(loadType, newsListResponse.article_list, newsListResponse.has_more);
        }
    }

    int img_headerBgHeight;
    int headerMarqueeHeight;
    /**
     * Returns the banner item showing in the header pager, found by the "vp_pagerTag" tag. It is
     * null unless the list has headers, the parent has a pager adapter and the channel is
     * focus_special.
     */
    public NewsBeanBanner getCurrentBanner() {
        if (xrv_news_tab != null && newsFragment != null && newsFragment.pagerAdapter != null && !Utils.isEmpty(xrv_news_tab.getheaderViews()) && getCurrentTab().focus_special) {
            MyViewPager bannerViewPager = xrv_news_tab.findViewWithTag("vp_pagerTag");
            if (bannerViewPager != null && bannerViewPager.getAdapter() instanceof NewsTabBannerAdapter) {
                NewsTabBannerAdapter adapter = (NewsTabBannerAdapter) bannerViewPager.getAdapter();
                if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0 ) {
                    // The index wraps by the item count. Example: current item 7 with 3 banners
                    // gives index 1.
                    return (NewsBeanBanner) adapter.getData().get(bannerViewPager.getCurrentItem() % adapter.getData().size());
                }
            }
        }
        return null;
    }

    /**
     * Searches the list view for the marquee tag first, then each stored header view in turn. It
     * returns null when the preconditions fail or nothing matches.
     */
    public RecyclerView getCurrentMarqueeLayout() {
        if (xrv_news_tab != null && newsFragment != null && newsFragment.pagerAdapter != null && !Utils.isEmpty(xrv_news_tab.getheaderViews())) {
            RecyclerView marqueeLayout = xrv_news_tab.findViewWithTag("MarqueeLayoutTag");
            if (marqueeLayout == null) {
                for (View headerView: xrv_news_tab.getheaderViews()) {
                    marqueeLayout = headerView.findViewWithTag("MarqueeLayoutTag");
                    if (marqueeLayout != null) {
                        break;
                    }
                }
            }
            return marqueeLayout;
        }
        return null;
    }

    float currentAlpha;

    /**
     * Prefers the channel from the last response over the argument tab.
     */
    public NewsTab getCurrentTab() {
        return currentTab == null ? getTab() : currentTab;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        // The parent is used both to find the NewsFragment, directly or one level up, and to
        // decide whether this fragment must start its own load.
        Fragment fragment = getParentFragment();
        if (getArguments() != null) {
            // When true, the placeholder loses its top padding and getHeaderView uses zero top and
            // bottom margins instead of 10dp.
            isRecycleViewMarginTop_0 = getArguments().getBoolean("isRecycleViewMarginTop_0", false);
        }
        if (npv_placeHolder != null && isRecycleViewMarginTop_0) {
            npv_placeHolder.setPadding(npv_placeHolder.getPaddingLeft(), 0, npv_placeHolder.getPaddingRight(), npv_placeHolder.getPaddingBottom());
        }
        news_list_first_radios = getResources().getBoolean(R.bool.news_list_first_radios);
        if (fragment instanceof NewsFragment) {
            this.newsFragment = (NewsFragment) fragment;
        } else if (fragment != null && fragment.getParentFragment() instanceof NewsFragment) {
            this.newsFragment = (NewsFragment) fragment.getParentFragment();
        }
        appBar = view.findViewById(R.id.appBar);
        //二级联动页面
        if (getTab().tab_type == 0) {
            if (vs_secondTabFragment != null) {
                vtl_vTab = (ViewPagerTabLayout) vs_secondTabFragment.inflate();
            }
        } else {//首页
            if (vs_homeTabFragment != null) {
                vtl_vTab = (ViewPagerTabLayout) vs_homeTabFragment.inflate();
            }
        }
        initRecyclerView();
        if (lv_loading != null) {
            lv_loading.setListener(this);
        }
        if (mAdapter != null) {
            mAdapter.setAttentionClickListener(this);
        }
        // 首页底部的商城栏目不在其他页面中，没有人调用loadData：显示时自己加载
        if (fragment == null) {
            loadData(LoadType.LOAD);
        }
    }

    boolean isRecycleViewMarginTop_0;
    AppBarLayout appBar;

    /**
     * With isVisible true, always inflates the banner header. Its top and bottom margins are 10dp,
     * or 0 when isRecycleViewMarginTop_0 is set, and the marginLeftRight resource replaces the
     * bottom margin with a dimension and zeroes the card's side margins. With false, a city header
     * is inflated only when isShow holds, otherwise null is returned.
     */
    public View getHeaderView(boolean isVisible) {
        View header = null;
        Fragment fragment = getParentFragment();
        // The switch shows only when hasChangeCity is true and the parent or grandparent is a
        // SubordinateFragment.
        boolean isShow = hasChangeCity() && fragment != null
                && (fragment instanceof SubordinateFragment || fragment.getParentFragment() instanceof SubordinateFragment);
        if (isVisible) {
            header = LayoutInflater.from(getActivity()).inflate(R.layout.news_header_newstab, xrv_news_tab, false);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
            int topMargin = isRecycleViewMarginTop_0? 0: DensityUtil.dip2px(getContext(), 10);
            marginLayoutParams.topMargin = topMargin;
            marginLayoutParams.bottomMargin = topMargin;
            if (XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.news_list_marginLeftRight)) {
                marginLayoutParams.bottomMargin = XSBCoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.new_news_itemView_MarginLeft_Right);
                View viewById = header.findViewById(R.id.cardParent);
                if (viewById != null) {
                    ViewGroup.MarginLayoutParams viewByhp = (ViewGroup.MarginLayoutParams) viewById.getLayoutParams();
                    viewByhp.rightMargin = 0;
                    viewByhp.leftMargin = 0;
                    viewById.setLayoutParams(viewByhp);
                }
            }
            if (news_list_first_radios) {
                header.setPadding(header.getPaddingLeft(), header.getPaddingTop(),
                        header.getPaddingRight(), header.getPaddingBottom() + DensityUtil.dip2px(getContext(), 10));
            }
        } else if (isShow) {
            header = LayoutInflater.from(getActivity()).inflate(R.layout.news_header_newstab_local_change_city, xrv_news_tab, false);
        }
        if (isShow) {
            TextView textView = header.findViewById(R.id.rtv_localChangeCity);
            Utils.setVisibility(textView, View.VISIBLE);
            // The label reads "切换城市" when a LocalFragment is the parent or grandparent, and "切换单位"
            // otherwise.
            textView.setText(fragment instanceof LocalFragment
                    || fragment.getParentFragment() instanceof LocalFragment ? "切换城市" : "切换单位");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap calls getRightJumpPath on whichever of the parent or grandparent is
                    // the SubordinateFragment.
                    if (fragment instanceof SubordinateFragment) {
                        ((SubordinateFragment)fragment).getRightJumpPath();
                    } else if (fragment.getParentFragment() instanceof SubordinateFragment) {
                        ((SubordinateFragment)fragment.getParentFragment()).getRightJumpPath();
                    }
                }
            });
        }
        return header;
    }

    /**
     * When isNewsViewPager is true, only the parent's primary page acts. With isDestroy, a running
     * session is sent at most once and the call is forwarded to the current child if it is a
     * NewsQuKanTabFragment. Without it, a new session object is created.
     */
    public void onCreateAnalytics(boolean isDestroy, boolean isNewsViewPager) {
        // 频道停留时长统计
        if (isNewsViewPager) {
            if (newsFragment == null) return;
            if (newsFragment.pagerAdapter == null || newsFragment.pagerAdapter.getPrimaryFragment() != this)
                return;
        }
        Context appContext = XSBCoreApplication.getInstance();
        if (isDestroy) {//销毁时才统计
            if (analytics != null && !isSendAnalytics) {
                analytics.endAndSend();
                isSendAnalytics = true;
            }
            if (mvp_news != null && mvp_news.getAdapter() instanceof NewsTabWithSecondTabPagerAdapter){
                NewsTabFragment fragment = ((NewsTabWithSecondTabPagerAdapter) mvp_news.getAdapter()).getFragment(mvp_news.getCurrentItem());
                if (fragment instanceof NewsQuKanTabFragment && ((NewsQuKanTabFragment) fragment).isAdded()) {
                    //转发给当前显示的二级页面
                    ((NewsQuKanTabFragment) fragment).onCreateAnalytics(isDestroy, isNewsViewPager);
                }
            }
        } else {
            isSendAnalytics = false;
            NewsTab newsTab = getTab();
            // The channel id comes from NewsJumpUtils, falling back to tab.id when that is empty.
            // No session is created when both are empty.
            String channelId = newsTab == null ? null : TextUtils.isEmpty(NewsJumpUtils.getChannelId(newsTab)) ? newsTab.id : NewsJumpUtils.getChannelId(newsTab);
            if (!TextUtils.isEmpty(channelId)) {
                analytics = Analytics.create(appContext, "APS0021", "首页", true)
                        .setEventName("频道停留时长").setChannelId(channelId).setChannelName(newsTab.name).setPageType("C90").build();
            }
        }
    }

    /**
     * Returns null here. The result is passed to the presenter when the banner header is built.
     */
    public MyViewPager getViewPager() {
        return null;
    }

    @Override
    public void loadData(LoadType loadType) {
        NewsTab tab = getTab();
        if (presenter != null && tab != null) {
            // A disabled channel stops here, with the error page already shown.
            if (loadEnableLayout(tab)) return;
            if (!NewsJumpUtils.isWebTab(tab)) {
                loadRecyclerData(tab, loadType);
            } else {
                loadWebView();
            }
        }
    }

    /**
     * channel_code is refreshed on every call, but channel_id is filled only while it is empty, so
     * later calls keep the first value.
     */
    public void loadRecyclerData(NewsTab tab, LoadType loadType) {
        mRequest.channel_code = tab.code;
        if (TextUtils.isEmpty(mRequest.channel_id)) {
            mRequest.channel_id = NewsJumpUtils.getChannelId(tab);
        }
        // Only the first LOAD fetches. Later LOADs, such as when a pager page is selected again,
        // just reapply the banner background or reset the title. Other load types always fetch.
        if (loadType == LoadType.LOAD) {
            if (!hasLoad) {
                if (newsFragment != null) {
                    newsFragment.initNavTitle(this);
                }
                presenter.getNewsList(mRequest, loadType);
            } else {
                NewsBeanBanner currentBanner = getCurrentBanner();
                if (currentBanner != null) {
                    if (newsFragment != null) {
                        newsFragment.setImg_headerBgHeight(img_headerBgHeight);
                    }
                    NewsFragmentPresenter.onPageSelectedChangeFragmentBg(currentBanner, this);
                } else {
                    if (newsFragment != null) {
                        newsFragment.initNavTitle(this);
                    }
                }
            }
            hasLoad = true;
        } else {
            presenter.getNewsList(mRequest, loadType);
        }
    }

    public void initRecyclerView() {
        NewsTab tab = getTab();
        // Web tabs show the web frame and skip list setup. For list tabs, mRequest is created
        // before the null check, so a request exists even without a list view.
        if (!NewsJumpUtils.isWebTab(tab)) {
            Utils.setVisibility(fl_recylerView, View.VISIBLE);
            Utils.setVisibility(fl_web, View.GONE);
            mRequest = new NewsListRequest(NewsJumpUtils.getChannelId(tab));
            if (xrv_news_tab == null) {
                return;
            }
            xrv_news_tab.setXRecyclerViewListener(this)
                    .setAdapter(mAdapter = new NewsBeanListAdapter(getMyContext()).setFirstItemBackground(news_list_first_radios).setItemClickListener(this));
            mAdapter.setFirstLastBackgroundEnabled(XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.news_list_marginLeftRight));
            mAdapter.setOnItemClickListener(this);
            xrv_news_tab.setLayoutManager(new LinearLayoutManager(xrv_news_tab.getContext()));//配置显示
            // Existing listeners are cleared first, so repeated setup does not double the
            // adapter's scroll callbacks.
            xrv_news_tab.clearOnScrollListeners();
            xrv_news_tab.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    mAdapter.onScrollStateChanged(xrv_news_tab, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    mAdapter.onScrolled(xrv_news_tab, dx, dy);
                }
            });
            // Forwards the header stretch scale to the parent, which adjusts its background
            // height.
            xrv_news_tab.setOnHeaderHeightChangeListener(scale -> {
                if (newsFragment != null) {
                    newsFragment.setImg_headerBgHeightScale(scale);
                }
            });
        } else {
            Utils.setVisibility(fl_recylerView, View.GONE);
            Utils.setVisibility(fl_web, View.VISIBLE);
        }
    }

    public boolean loadEnableLayout(NewsTab tab) {
        // Applies only when the parent asks for the check. A null or disabled tab then resets the
        // title, hides loading and shows error 506, and returns true so that loadData stops.
        if (newsFragment != null && newsFragment.isNeedJudgeEnable() && (tab == null || !tab.enabled)) {//频道被禁用
            if (newsFragment!= null) {
                newsFragment.initNavTitle(this);
            }
            disMissProgress();
            Utils.showLoadingError(lv_loading, 506);
            return true;
        }
        return false;
    }

    /**
     * Returns isOperateCache from a SubordinateFragment parent or grandparent. It returns false
     * with no parent or when neither is one.
     */
    public boolean hasChangeCity() {
        Fragment fragment = getParentFragment();
        if (fragment == null) return false;
        if (fragment instanceof SubordinateFragment) {
            return ((SubordinateFragment)fragment).isOperateCache();
        } else if (fragment.getParentFragment() instanceof SubordinateFragment) {
            return ((SubordinateFragment)fragment.getParentFragment()).isOperateCache();
        }
        return false;
    }

    /**
     * The title is reset on every call, but the page is set up only once per hasLoad cycle. The
     * returned bridge is kept for getJavaScriptObjectInterface.
     */
    public void loadWebView() {
        if (newsFragment != null) {
            newsFragment.initNavTitle(this);
        }
        if (!hasLoad) {
            javaScriptObjectInterface = ((NewsFragmentPresenter) presenter).initUrlWebViewOpenNew(this, getTab().nav_parameter, bwv_news_tab);
            hasLoad = true;
        }
    }

    @Override
    public boolean reLoad(View view){
        // Clearing hasLoad makes the following LOAD fetch again, or set up the web page again,
        // instead of only restoring colours.
        hasLoad = false;
        loadData(LoadType.LOAD);
        return true;
    }

    @Override
    public void onLoadUrlTitle(IBaseWebView webview, String title) {
        //不处理标题
    }

    @Override
    public NewsTab getTab() {
        // Returns an empty NewsTab when there are no arguments or no "NewsTab" key.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("NewsTab")) {
            return arguments.getParcelable("NewsTab");
        }
        return new NewsTab();
    }

    public void setIsDestroyVideoWhenDestroy(boolean isDestroyVideoWhenDestroy) {
        this.isDestroyVideoWhenDestroy = isDestroyVideoWhenDestroy;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the dwell-time session, unregisters the receiver and releases video. Showing
        // starts a new session and re-registers the receiver for web tabs. The field is not
        // cleared after unregistering, so the catch absorbs the exception from a second
        // unregister.
        if (hidden) {
            onCreateAnalytics(true, true);
            try {
                if (receiver != null && getContext() != null) {
                    getContext().unregisterReceiver(receiver);
                }
            } catch (Exception ignore) {}
            VideoPlayerViewManager.getInstance().release();
        } else {
            onCreateAnalytics(false, true);
            if (NewsJumpUtils.isWebTab(getTab())) {
                registerNetReceiver();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onTabResume();
    }

    /**
     * Starts a dwell-time session and re-registers the network receiver for web tabs. onResume
     * calls it, and callers can run it on tab resume as well.
     */
    public void onTabResume() {
        onCreateAnalytics(false, true);
        if (NewsJumpUtils.isWebTab(getTab())) {
            registerNetReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The session is ended on pause only while the parent reports itself shown. The unregister
        // uses the same catch as the hide handler.
        if (newsFragment != null && !newsFragment.isHide()) {
            onCreateAnalytics(true, true);
        }
        try {
            if (receiver !=  null && getActivity() != null) {
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception ignoreOnIllegalArgumentException){}
    }

    @Override
    public void onDestroyView() {
        // Clearing hasLoad makes a recreated view fetch on its next LOAD. Video is released only
        // when setIsDestroyVideoWhenDestroy asked for it.
        hasLoad = false;
        if (bwv_news_tab != null) {
            bwv_news_tab.destroy();
        }
        if (isDestroyVideoWhenDestroy) {
            VideoPlayerViewManager.getInstance().release();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // Repeated taps inside the tracker's window are dropped.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (data instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) data;
            // Items not marked to keep their own channel take the current channel's id before the
            // jump and the tracking below.
            if (!newsBean.isUseSelfChannelId && getCurrentTab() != null && !TextUtils.isEmpty(getCurrentTab().id)) {
                newsBean.channel_id = getCurrentTab().id;//未指定自身频道时使用当前频道id
            }
            LogUtils.log("-------NewsTabFragment----onItemClick------------>" + newsBean.url);
            NewsJumpUtils.jump(newsBean, this, view);
            int doc_type = newsBean.doc_type;
            // doc_type 3 gives "外链" and doc_type 5 gives "专题". Otherwise, a url whose path equals
            // the news_type_rssDetailPath string gives "本地号", and anything else gives "新闻".
            String typeString = doc_type == 3 ? "外链" : doc_type == 5 ? "专题" :
                    !TextUtils.isEmpty(newsBean.url) && Uri.parse(newsBean.url) != null && TextUtils.equals(getResources().getString(R.string.news_type_rssDetailPath), Uri.parse(newsBean.url).getPath())? "本地号" : "新闻";
            SWUtil.track(SWUtil.newEvent("news_click")
                    .put("channel_id", newsBean.channel_id)
                    .put("news_id", newsBean.id)
                    .put("type", typeString)
            );

            // A second click event with the same ids and title is built and sent at once, separate
            // from the tracking call above.
            Analytics.create(getContext(), "20002", "首页", false)
                    .setEventName("新闻列表点击")
                    .setDataId(newsBean.mlf_id)
                    .setNewsId(newsBean.id).setChannelId(newsBean.channel_id)
                    .setChannelName(newsBean.channel_name).setNewsTitle(newsBean.list_title)
                    .setUrl(newsBean.url).setPageType("C01")
                    .build().send();
        }
    }
}
