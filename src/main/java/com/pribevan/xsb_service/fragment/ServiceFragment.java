/*
 * Builds a services page: a looping banner, a column of news items, a tab strip of service
 * categories and a grid of services, all filled from one presenter response. initView reads the
 * column count, sets up tabs and grid, then starts a pull refresh whose callback calls
 * loadService. The result goes to loadServiceSuccess or loadServiceFail, the two methods marked
 * with request code 0x01. loadSuccess checks the stored use history against the current services,
 * puts it in front as its own category, and fills the views once the refresh finishes. A service
 * click records history, rebuilds the list from the cached response and restores the scroll
 * position; login-gated clicks go through a login screen first. onPageStart and onPageEnd time
 * each visible stretch of the page and send it once.
 */
package com.pribevan.xsb_service.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.torvavel.news.analytics.Analytics;

import com.google.android.material.appbar.AppBarLayout;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.R2;
import com.pribevan.xsb_service.adapter.BannerAdapter;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.adapter.ServiceTabAdapter;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;
import com.pribevan.xsb_service.bean.ServiceTab;
import com.pribevan.xsb_service.presenter.ServicePresenter;
import com.pribevan.xsb_service.response.ServiceResponse;
import com.pribevan.xsb_service.utils.StatisticsUtils;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceGridDecoration;
import com.pribevan.xsb_service.widget.ServiceTabLayout;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import mandy.com.refreshlib.coreview.RefreshLayout;
import mandy.com.refreshlib.interfaces.DataStuffer;

/**
 * Acts as the click listener for grid items and as the reload target of the loading view, which
 * calls reLoad to fetch again.
 */
public class ServiceFragment extends BaseTitleFragment<ServicePresenter> implements OnItemClickListener<ServiceBean>,
        LoadingView.ReloadListener {
    @BindView(R2.id.appBarLayout)
    AppBarLayout appBar;
    @BindView(R2.id.app_bar_container)
    LinearLayout appBarContainer;
    @BindView(R2.id.banner_container)
    LinearLayout bannerContainer;
    @BindView(R2.id.banner_dot)
    BannerIndicatorLayout bannerIndicator;
    @BindView(R2.id.cv_banner)
    View cv_banner;
    @BindView(R2.id.refresh_view)
    RefreshLayout refreshLayout;
    @BindView(R2.id.rlv_column)
    RecyclerView rlv_column;

    @BindView(R2.id.rv_service)
    RecyclerView rv_service;
    @BindView(R2.id.stl_service_tab)
    ServiceTabLayout stl_service_tab;
    @BindView(R2.id.tab_divider)
    View tab_divider;
    @BindView(R2.id.tabs_container)
    LinearLayout tabsContainer;

    @BindView(R2.id.vp_banner)
    MyViewPager vpBanner;
    private ServiceAdapter serviceListAdapter;
    private ServiceTabAdapter serviceTabAdapter;
    private GridLayoutManager gridLayoutManager;
    private ServiceGridDecoration gridDecoration;

    /**
     * Set when the stay-duration event is sent, so onPageEnd sends it at most once per
     * onPageStart; onPageStart clears it.
     */
    boolean isSendAnalytics;
    Analytics analytics;
    /**
     * Replaced in initView by an integer read from a string resource; the code treats 3 columns
     * (grid decoration) and 4 columns (optional divider) differently.
     */
    private int spanCount = 4;//默认4列
    private boolean isHideView = true;
    /**
     * Index of the previously selected tab, used for the referrer fields of the tab statistics
     * event; -1 means no earlier tab.
     */
    int beforePos = -1;
    /**
     * toDetail captures this and lastOffset from the first visible grid child, and
     * refreshUseHistory scrolls back to them after the list is rebuilt.
     */
    private int lastPosition = -10;//记录第一个item位置
    private int lastOffset = -10;//记录第一个item偏移量
    /**
     * This view and the next two fields keep the last clicked item, so onActivityResult can run
     * toDetail with it after a login.
     */
    View view;
    ServiceBean clickItem;
    int clickPosition;
    /**
     * Last value passed to onHiddenChanged; onPause reads it so it does not end page timing a
     * second time for a page that is already hidden.
     */
    boolean hidden;
    /**
     * Whether the history category was already in the cached response before refreshUseHistory
     * removed it; this decides if the selected tab must move right by one.
     */
    boolean hasUseList = false;
    /**
     * Last successful response, reused by refreshUseHistory to rebuild the page without a network
     * call.
     */
    ServiceResponse response;
    /**
     * History category from ServicePresenter.getSearchHistory; loadSuccess changes its list so it
     * holds one wrapper item.
     */
    ServiceCategoryBean serviceUseCategoryBean;

    /**
     * The span lookup reads serviceListAdapter, so it must be set after the adapter exists. It
     * needs a layout manager and does nothing without one.
     */
    private void calculateSpanSize() {
        if (gridLayoutManager == null) return;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Category titles, the history row and the footer take a whole row; every other
                // item takes one span. With spanCount 4 a title fills a row and services sit four
                // to a row.
                int itemViewType = serviceListAdapter.getItemViewType(position);
                if (itemViewType == ServiceAdapter.TYPE_CATEGORY_TITLE || itemViewType == ServiceAdapter.TYPE_USE_HISTORY
                        || itemViewType == ServiceAdapter.TYPE_FOOTER) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * The adapter is cleared before the indicator is reset, so the indicator starts from an empty
     * pager.
     */
    private void initBanner(List<BannerBean> datas) {
        BannerAdapter bannerAdapter = new BannerAdapter(datas, R.layout.item_banner);
        vpBanner.setAdapter(null);
        bannerIndicator.resetBannerView();
        vpBanner.setAdapter(bannerAdapter);
        // Starts far from zero at a multiple of the banner count; with 3 banners the pager opens
        // at position 15000, and false jumps there without an animation.
        int centerPos = datas.size() * 5000;
        vpBanner.setCurrentPos(centerPos);
        vpBanner.setCurrentItem(centerPos, false);
    }

    /**
     * Makes a new adapter and layout manager on each call. The decoration is removed before it is
     * added back, and only for 3 columns, so repeated calls do not stack it.
     */
    private void initServiceList() {
        serviceListAdapter = new ServiceAdapter();
        serviceListAdapter.spanCount = spanCount;
        serviceListAdapter.setOnItemClickListener(this);
        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        rv_service.setLayoutManager(gridLayoutManager);
        if (gridDecoration == null) {
            gridDecoration = new ServiceGridDecoration(getContext());
        }
        rv_service.removeItemDecoration(gridDecoration);
        if (spanCount == 3) {
            rv_service.addItemDecoration(gridDecoration);
        }
        rv_service.setAdapter(serviceListAdapter);
        // The tab strip is linked to the grid, then the span lookup is set; it must come last
        // because it needs both gridLayoutManager and serviceListAdapter.
        stl_service_tab.bindRecyclerView(rv_service);
        calculateSpanSize();
    }


    private void initTabLayout() {
        // The divider shows only with 4 columns and when the boolean resource allows it; otherwise
        // it is INVISIBLE, so it still keeps its space.
        if (spanCount == 4) {
            if (getResources().getBoolean(R.bool.is_show_banner_divider)) {
                tab_divider.setVisibility(View.VISIBLE);
            } else {
                tab_divider.setVisibility(View.INVISIBLE);
            }
        } else {
            tab_divider.setVisibility(View.INVISIBLE);
        }
        serviceTabAdapter = new ServiceTabAdapter();
        //tab setting
        stl_service_tab.setOnTabClickListener(new ViewPagerTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int oldPosition, int currentPosition) {
                //滑动到指定位置后再触发选中事件
                appBar.setExpanded(false);
                // The tab is selected at once and again 50 ms later, while the app bar is
                // collapsing.
                selectTab(currentPosition);
                stl_service_tab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectTab(currentPosition);
                    }
                }, 50);
            }
        });

    }

    /**
     * Banners are sorted in place by their own ordering before use. A null or empty list hides the
     * whole banner container.
     */
    private void loadBannerData(List<BannerBean> gameTopicInfos) {
        if (gameTopicInfos != null && !gameTopicInfos.isEmpty()) {
            Collections.sort(gameTopicInfos);
            bannerContainer.setVisibility(View.VISIBLE);
            if (getResources().getBoolean(R.bool.is_show_banner_divider)) {
                bannerContainer.setDividerDrawable(getResources().getDrawable(R.drawable.line1));
            } else {
                bannerContainer.setDividerDrawable(null);
            }
            initBanner(gameTopicInfos);
            vpBanner.startLoop();
            bannerIndicator.setAdapter(new BannerIndicatorLayout.IndicatorAdapter() {
                @Override
                public View getView(int i, View converView, ViewGroup container) {
                    // Recycled dots have their scale reset to 1, because onPagerScrolled may have
                    // enlarged them.
                    if (converView != null) {
                        converView.setScaleX(1);
                        converView.setScaleY(1);
                        return converView;
                    }
                    return LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_dot, container, false);
                }

                @Override
                public void onPagerScrolled(int position, @NonNull View cur, float positionOffset, int offset,
                                            @Nullable View nextView, float anotherPositionOffset) {
                    // Dots other than the current and next one are reset to scale 1, so only two
                    // dots are ever enlarged.
                    int count = bannerIndicator.getChildCount();
                    if (count > 0) {
                        for (int index = 0; index < count; index++) {
                            View view = bannerIndicator.getChildAt(index);
                            if (view != null) {
                                if (view != nextView && view != cur) {
                                    view.setScaleX(1);
                                    view.setScaleY(1);
                                }
                            }
                        }
                    }
                    if (nextView != null) {
                        // The next dot grows from 1 to 5/3 as the offset goes from 0 to 1 while
                        // the current dot shrinks from 5/3 to 1; at offset 0.5 both are 4/3.
                        nextView.setScaleX(1 + (2f / 3) * positionOffset);
                        nextView.setScaleY(1 + (2f / 3) * positionOffset);
                    }
                    if (cur != null) {
                        cur.setScaleX(5f / 3 - (2f / 3) * positionOffset);
                        cur.setScaleY(5f / 3 - (2f / 3) * positionOffset);
                    }
                }
            });
            bannerIndicator.setupWithViewPager(vpBanner);
            // Dots appear only if the resource allows them and there is more than one, so a single
            // banner never shows a lone dot.
            if (getResources().getBoolean(R.bool.is_show_banner_dot)) {
                if (bannerIndicator.getChildCount() > 1) {
                    bannerIndicator.setVisibility(View.VISIBLE);
                } else {
                    bannerIndicator.setVisibility(View.GONE);
                }
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Expands the app bar so the banner is visible again, then asks the presenter for data.
     */
    private void loadService() {
        appBar.setExpanded(true);
        presenter.getService();
    }

    /**
     * 加载数据
     *
     * @param categoryList
     */
    private void loadServiceData(List<ServiceCategoryBean> categoryList) {
        // The tab strip and the adapter get the same list instance, which the presenter builds
        // using the column count.
        List<ServiceBean> resultList = presenter.handleServiceList(categoryList, spanCount);
        stl_service_tab.setList(resultList);
        serviceListAdapter.setData(resultList);
    }

    /**
     * 加载tab栏
     *
     * @param categoryList
     */
    private void loadTabData(List<ServiceCategoryBean> categoryList, boolean first) {
        // Tabs are hidden when there are no categories or fewer than the integer resource; the
        // container's minimum height then drops to 0, otherwise it is set to a dimension resource.
        if (categoryList == null || categoryList.isEmpty()
                || categoryList.size() < getResources().getInteger(R.integer.service_tan_min_goneTab)) {
            tabsContainer.setVisibility(View.GONE);
            appBarContainer.setMinimumHeight(0);
        } else {
            appBarContainer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.service_min_height));
            tabsContainer.setVisibility(View.VISIBLE);
            serviceTabAdapter.setData(presenter.handleServiceCategoryList(categoryList));
            stl_service_tab.setTabAdapter(serviceTabAdapter);
            // Only the first load selects tab 0, after 200 ms; refreshUseHistory passes false and
            // picks its own tab.
            if (first) {
                stl_service_tab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectTab(0);
                    }
                }, 200);
            }
        }
    }

    /**
     * Each call makes a new Analytics object and clears the sent flag, so the next onPageEnd sends
     * a new duration.
     */
    private void onPageStart() {
        isSendAnalytics = false;
        analytics = Analytics.create(getContext(), "APS0007", "服务", true)
                .setEventName("服务页停留时长")
                .build();
    }

    /**
     * 切换tab栏
     *
     * @param currentPosition
     */
    private void selectTab(int currentPosition) {
        // The grid is scrolled to the tab's section with a -10 dp offset.
        stl_service_tab.setCurrentTab(currentPosition);
        stl_service_tab.scrollRecyclerView(currentPosition, DensityUtil.dip2px(getContext(), -10));
        int size = serviceTabAdapter.getData() == null ? 0 : serviceTabAdapter.getData().size();
        // The event is sent only for a valid index. The referrer fields are empty strings when
        // there is no earlier tab or its index is past the current tab count.
        if (currentPosition < size && size > 0) {
            StatisticsUtils.onEvent(StatisticsUtils.getBuilder("导航上分类服务的切换（点击或滑动页面）", "600003", "ClassNavigationSwitch",
                    "服务首页").put("classID", ((ServiceTab) serviceTabAdapter.getData().get(currentPosition)).category_id)
                    .put("className", ((ServiceTab) serviceTabAdapter.getData().get(currentPosition)).category_name)
                    .put("referClassID", beforePos != -1 && beforePos < size ? ((ServiceTab) serviceTabAdapter.getData().get(beforePos)).category_id : "")
                    .put("referClassName", beforePos != -1 && beforePos < size ? ((ServiceTab) serviceTabAdapter.getData().get(beforePos)).category_name : ""));
            // Updated only after a valid selection, so an out-of-range call keeps the old
            // referrer.
            beforePos = currentPosition;

        }
    }

    /**
     * Changes the title only when the arguments carry style "activity", in any case, and the title
     * view exists; otherwise the base title stays.
     */
    private void switchStyle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if ("activity".equalsIgnoreCase(bundle.getString("style"))) {
                if (newsTitleView != null) {
                    newsTitleView.setBackgroundImageDrawable(R.drawable.news_title_bg_default_white);
                    newsTitleView.setTitleText(getString(R.string.service_title), Color.BLACK);
                    newsTitleView.showOnlyTitle();
                }
            }
        }
    }

    /**
     * Each news item is forced to list type 5 before the adapter is built. A null response or a
     * null or empty custom_list hides the column.
     */
    public void loadColumnData(ServiceResponse serviceResponse) {
        if (serviceResponse != null && serviceResponse.custom_list != null && serviceResponse.custom_list.size() != 0) {
            for (NewsBean news : serviceResponse.custom_list) {
                news.list_type = 5;
            }
            rlv_column.setVisibility(View.VISIBLE);
            NewsBeanListAdapter newsAdapter = new NewsBeanListAdapter(getMyContext(), serviceResponse.custom_list) {
                @Override
                public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    int topMargin = ServiceFragment.this.getResources().getDimensionPixelSize(R.dimen.service_column_news_list_margin_top);
                    //调整内边距，一个是日期上边距，还有点击范围
                    holder.itemView.setPadding(0, topMargin, 0, 0);
                    //设置分割线显示，颜色，边距
                    View lineView = holder.itemView.findViewById(R.id.view_line);
                    // The divider is made invisible but still gets the top margin, so it keeps
                    // taking space under the item.
                    if (lineView != null && lineView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        lineView.setVisibility(View.INVISIBLE);
                        ViewGroup.MarginLayoutParams lineLayoutParam = (ViewGroup.MarginLayoutParams) lineView.getLayoutParams();
                        lineLayoutParam.topMargin = topMargin;
                        lineView.setLayoutParams(lineLayoutParam);
                    }
                }
            };
            rlv_column.setAdapter(newsAdapter);
            newsAdapter.setOnItemClickListener((OnItemClickListener<NewsBean>) (v, news, position) -> {
                // Items without a url do nothing. The jump uses request code 10101, which
                // onActivityResult does not handle.
                if (TextUtils.isEmpty(news.url)) return;
                Pair<Bundle, String> pair = NewsCommonUtils.getNewsJump(news);
                JumpUtils.activityJump(this, pair.second, pair.first, 10101);

            });
            return;
        }
        rlv_column.setVisibility(View.GONE);
    }

    /**
     * The toast and error state are shown only after the refresh animation ends; with no refresh
     * layout bound, the failure is dropped.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 0x01)
    public void loadServiceFail(String msg, int code) {
        if (refreshLayout != null) {
            refreshLayout.completeRefresh(() -> {
                ToastUtils.show(getContext(), msg);
                disMissProgressError(msg, code);
            });
        }
    }

    @MvpNetResult(netRequestCode = 0x01)
    public void loadServiceSuccess(ServiceResponse serviceResponse) {
        loadSuccess(serviceResponse, true);
    }

    /**
     * Runs on each network success (first = true) and on each history rebuild (first = false). It
     * reads the stored history again each time.
     */
    public void loadSuccess(ServiceResponse serviceResponse, boolean first) {
        response = serviceResponse;
        serviceUseCategoryBean = ServicePresenter.getSearchHistory();
        if (serviceResponse.category_list != null) {
            List<ServiceBean> allValidService = new ArrayList<>();
            for (ServiceCategoryBean category : serviceResponse.category_list) {
                // Null categories are skipped, but each non-null category needs a non-null
                // web_link_list, since addAll throws on null.
                if (category == null) continue;
                allValidService.addAll(category.web_link_list);
            }
            // With no services at all the history is dropped, so no history row appears.
            if (allValidService.size() == 0) {
                //校验完后为空列表，代表目前没有任何服务，所以历史服务肯定也为空了
                serviceUseCategoryBean = null;
            }
            if (serviceUseCategoryBean != null && serviceUseCategoryBean.web_link_list != null) {
                //校验有效 list_history历史服务，使用服务最新字段
                Iterator<ServiceBean> serviceBeanIterator = serviceUseCategoryBean.web_link_list.iterator();
                while (serviceBeanIterator.hasNext()) {
                    ServiceBean curService = serviceBeanIterator.next();
                    // Matching uses ServiceBean.equals. A kept entry is replaced by the current
                    // object; a missing one is removed through the iterator, so the loop does not
                    // fail. History [A, B] with only A still offered becomes [A'], where A' is the
                    // current A.
                    if (allValidService.contains(curService)) {
                        int index = allValidService.indexOf(curService);
                        serviceUseCategoryBean.web_link_list.set(serviceUseCategoryBean.web_link_list.indexOf(curService), allValidService.get(index));
                    } else {
                        serviceBeanIterator.remove();
                    }
                }
            }
        }
        // The history list is moved into one wrapper ServiceBean so it shows as a single
        // full-width history row. Its category goes first in the response, so it becomes the first
        // tab and the first section. Because this changes the response, refreshUseHistory removes
        // the category before calling here again.
        if (serviceUseCategoryBean != null && serviceUseCategoryBean.web_link_list != null && serviceUseCategoryBean.web_link_list.size() > 0 && serviceResponse.category_list != null) {//已有历史使用服务列表了，新增一个没服务但是带了历史服务的集合
            ServiceBean useListServiceBean = new ServiceBean();
            //移动数据到useListServiceBean的useHistory
            useListServiceBean.useHistory = new ArrayList<>(serviceUseCategoryBean.web_link_list);
            serviceUseCategoryBean.web_link_list.clear();
            serviceUseCategoryBean.web_link_list.add(useListServiceBean);
            serviceResponse.category_list.add(0, serviceUseCategoryBean);
        }
        if (refreshLayout != null) {
            // Views are filled only after the refresh finishes. Banner and column are built only
            // on the first load; tabs and grid are rebuilt every time.
            refreshLayout.completeRefresh(() -> {
                if (first) {
                    loadBannerData(serviceResponse.top_list);
                }
                if (first) {
                    loadColumnData(serviceResponse);
                }
                loadTabData(serviceResponse.category_list, first);
                loadServiceData(serviceResponse.category_list);
            });
        }
    }

    /**
     * 外部刷新，通过activity主动回调，使fragment刷新
     */
    @Override
    public void notifyFragmentFlash() {
        // autoRefresh ends in the refresh callback set in initView, which calls loadService.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request 1001 is handled: if the user is now logged in, the saved click
        // goes on to toDetail; otherwise nothing happens.
        switch (requestCode) {
            case 1001://跳转登录登陆后回退
                if (XSBCoreApplication.getInstance().isLogin()) {
                    toDetail(view, clickItem, clickPosition);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (hidden) {
            isHideView = true;
            onPageEnd();
        } else {
            if (isHideView) {
                isHideView = false;
            }
            onPageStart();
        }
    }

    public void onPageEnd() {
        // Does nothing before onPageStart has run or once this stretch is already sent.
        if (analytics != null && !isSendAnalytics) {
            analytics.sendWithDuration();
            isSendAnalytics = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment already ended timing in onHiddenChanged.
        if (!hidden) {
            onPageEnd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing restarts on every resume. The history is rebuilt only once data has loaded
        // and the application tag is a Boolean true; the tag is not cleared here.
        onPageStart();
        if (response != null) {
            //通过XSBCoreApplication tag获取历史使用状态
            Object dataSearchobj = XSBCoreApplication.getInstance().getTag(R.id.item_data_search_use);
            if (dataSearchobj instanceof Boolean && (Boolean) dataSearchobj) {
                refreshUseHistory();
            }
        }

    }

    @Override
    public boolean reLoad(View v) {
        loadService();
        return true;
    }

    public void refreshUseHistory() {
        // After 500 ms the history category is taken out of the cached response and loadSuccess
        // runs again with first = false, which reads the stored history fresh and puts it back at
        // index 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //移除原有的历史使用分类后用原数据重新加载
                if (response != null && response.category_list != null) {
                    hasUseList = response.category_list.contains(serviceUseCategoryBean);
                    response.category_list.remove(serviceUseCategoryBean);
                }
                loadSuccess(response, false);
                //新增历史使用栏位时选中tab后移一位
                rv_service.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int position = stl_service_tab.getCurrentPos();
                        // A history category that is new pushes every tab right by one, so tab 2
                        // becomes 3; if it was already there, the index stays. The grid then goes
                        // back to the position saved in toDetail.
                        selectTab(hasUseList ? position : position + 1);
                        //恢复列表滑动位置
                        gridLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
                    }
                }, 350);
            }
        }, 500);
    }

    public void toDetail(View view, ServiceBean serviceBean, int position) {
        // An empty service url stops here: nothing is recorded and no page opens.
        if (TextUtils.isEmpty(serviceBean.service_url)) {
            return;
        }
        // The first visible child's top and adapter position are saved before the list is rebuilt,
        // so refreshUseHistory can scroll back to them.
        if (this.gridLayoutManager != null) {
            View firstView = this.gridLayoutManager.getChildAt(0);//当前RecycleView中第一个可见Item
            if (firstView != null) {
                lastOffset = firstView.getTop();
                lastPosition = this.gridLayoutManager.getPosition(firstView);
            }
        }
        // The history is saved before refreshUseHistory runs; its 500 ms delay lets the rebuilt
        // list include this service.
        ServicePresenter.putUserHistory(serviceBean);
        refreshUseHistory();
        UMengToolsInit.doTask(getContext(), getResources().getInteger(R.integer.service_task_name));
        Bundle bundle = new Bundle();
        bundle.putString("x_serviceID", serviceBean.id);
        bundle.putString("x_serviceName", serviceBean.name);
        String url = serviceBean.service_url;
        // The session id is added as a query parameter only for login services and only when the
        // boolean resource allows it; other urls open unchanged.
        if (serviceBean.need_login && getResources().getBoolean(R.bool.service_jump_with_session)) {//url带上sessionid
            url = Uri.parse(serviceBean.service_url).buildUpon().appendQueryParameter("sessionid", XSBCoreApplication.getInstance().getSessionId().id).build().toString();
        }
        JumpUtils.activityJump(getContext(), url, bundle);
        //SW点击统计
        SWUtil.onEvent(SWUtil.getBuilder("service_click").add("service_id", serviceBean.id).add("service_name", serviceBean.name));
        //统计点击服务
        Analytics.create(getContext(), "30001", "服务", false).setEventName("点击服务")
                .setObjectID(serviceBean.id)
                .setObjectName(serviceBean.name)
                .build()
                .send();
    }

    @Override
    public int isShowHomeFloatView() {
        return 2;
    }

    @Override
    public void initView(View view, ServicePresenter servicePresenter) {
        // The refresh callback is registered before autoRefresh below, so the first refresh
        // already reaches loadService; load is empty, so there is no load-more.
        refreshLayout.addDataStuffer(new DataStuffer() {
            @Override
            public void refresh() {
                loadService();
            }

            @Override
            public void load() {

            }
        });
        // Must come before initTabLayout and initServiceList, which both use spanCount; parseInt
        // throws if the resource is not a whole number.
        spanCount = Integer.parseInt(getResources().getString(R.string.service_item_count));
        switchStyle();
        initTabLayout();
        initServiceList();
        refreshLayout.autoRefresh();
        if (cv_banner != null) {
            // getFraction with base 1 gives the plain ratio. The banner width is the screen width
            // minus both side margins, and its height is that width times the ratio: a 1080 px
            // screen with 30 px margins gives 1020 px, and a ratio of 0.5 gives 510 px.
            float ratio = XSBCoreApplication.getInstance().getResources().getFraction(R.fraction.service_banner_pic_ratio, 1, 1);
            if (ratio > 0) {
                float marginHorizontal = 2 * XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.service_banner_margin_horizontal);
                int bannerWidth = (int) (DensityUtil.getScreenWidth(XSBCoreApplication.getInstance()) - marginHorizontal);
                int bannerHeight = (int) (bannerWidth * ratio);
                ViewGroup.LayoutParams layoutParams = cv_banner.getLayoutParams();
                layoutParams.height = bannerHeight;
                cv_banner.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onItemClick(View v, ServiceBean serviceBean, int position) {
        // The click is saved first, so a login round trip through request 1001 can still open it.
        clickItem = serviceBean;
        clickPosition = position;
        view = v;
        if (serviceBean.need_login) {
            if (XSBCoreApplication.getInstance().isLogin()) {
                toDetail(v, serviceBean, position);
            } else {
                JumpUtils.activityJump(ServiceFragment.this, R.string.loginregister_login_path, 1001);
            }
        } else {
            toDetail(v, serviceBean, position);
        }
    }
}
