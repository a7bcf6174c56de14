/*
 * Shows a vertically paged list of video detail pages inside a swipe-to-refresh layout, fetching
 * the list from the vertical-video API and feeding it to a pager adapter. getInstance packs query
 * parameters from a channel link into the fragment arguments. initView reads those arguments, or
 * the hosting activity's intent when there are none, to fill the shared request, then wires the
 * refresh, page-change and load-more listeners. loadData sends the request tagged with a LoadType,
 * and the @MvpNetResult success and fail callbacks update adapter.data, hasMore and isLoadMoreIng
 * before stopLoadMore resets the loading indicators. Lifecycle overrides forward pause, resume,
 * release and permission results to the adapter's current child fragment.
 */
package com.pribevan.xsb_news.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.listen.AudioPlayer;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.activity.NewsDetailVerticalVideoFragment;
import com.pribevan.xsb_news.adapter.NewsDetailVerticalVideoViewPagerAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsDetailVerticalVideoViewPagerRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖行视频 viewpager 包装的 fragment
 */
public class NewsDetailVerticalVideoViewPagerFragment extends NewsTabFragment {
    /**
     * Argument and query key for the back-button mode; the value 1 hides img_back and any other
     * value shows it.
     */
    public static final String hasBackKey = "hasBack";
    /**
     * Argument key that decides whether initView sends the first request itself.
     */
    public static final String loadDataKey = "loadData";
    @BindView(R2.id.srl_layout)
    SwipeRefreshLayout srl_layout;
    @BindView(R2.id.vvp_video)
    public MultipleViewPager vvp_video;//viewpager
    @BindView(R2.id.lv_more)
    RoundTextView lv_more;//加载更多
    @BindView(R2.id.img_back)
    View img_back;
    /**
     * Created in initView and handed to adapter.data by reference, so this list and the adapter's
     * list are the same object.
     */
    List<NewsBean> data;
    NewsDetailVerticalVideoViewPagerAdapter adapter;
    NewsDetailVerticalVideoViewPagerRequest request;
    String channel_id;
    /**
     * Anchor article id: sent as request.id on FLASH loads, while MORE loads replace it with the
     * last item's id.
     */
    String id_2;
    public NewsBean newsBean;
    public int hasBack;
    public boolean isContinuePlayWidthNet;//是否继续使用网络播放
    /**
     * When false, initView wires the listeners but sends no request, so the pager has no adapter
     * until some later load returns.
     */
    public boolean loadData = true;
    public static final String isMainActivity = "isMainActivity";

    /**
     * Parses channel as a URI. The id parameter becomes channel_id, and from_channel falls back to
     * the channel_id parameter when empty. hasBack is stored only if it parses as an int, so a
     * non-numeric value is silently dropped. For example, a link with id=5, channel_id=9 and
     * hasBack=1 stores channel_id "5", from_channel "9" and hasBack 1. No "id" argument is put
     * here, so initView leaves id_2 unset for fragments built this way.
     */
    public static NewsDetailVerticalVideoViewPagerFragment getInstance(NewsTab newsTab, String channel, boolean loadData) {
        LogUtils.log("----------------NewsDetailVerticalVideoViewPagerFragment------->" + channel);//原始数据
        NewsDetailVerticalVideoViewPagerFragment fragment = new NewsDetailVerticalVideoViewPagerFragment();
        Bundle bundle = new Bundle();
        if (newsTab != null)
            bundle.putParcelable("NewsTab", newsTab);
        Uri uri = Uri.parse(channel);
        bundle.putString("channel_id", uri.getQueryParameter("id"));
        String from_channel = uri.getQueryParameter("from_channel");
        bundle.putString("from_channel", TextUtils.isEmpty(from_channel) ? uri.getQueryParameter("channel_id") : from_channel);
        String hasBack = uri.getQueryParameter(hasBackKey);
        if (!TextUtils.isEmpty(hasBack)) {
            try {
                bundle.putInt(hasBackKey, Integer.parseInt(hasBack));
            } catch (Exception e) {
            }
        }
        bundle.putBoolean(loadDataKey, loadData);
        bundle.putBoolean(isMainActivity, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean getPaddingBottom_zero() {
        return true;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        // The intent lookups and status bar call below need the activity.
        if (getActivity() == null)
            return;
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), false);
        srl_layout.setEnabled(true);
        data = new ArrayList<>();
        // The activity intent's hasBack wins; the argument value is used only when the intent
        // gives -1.
        hasBack = JumpUtils.getInt(hasBackKey, getActivity().getIntent());
        if (getArguments() != null) {
            if (getArguments().containsKey("id")) {
                id_2 = getArguments().getString("id");
            }
            // from_channel takes precedence, and channel_id is read only when it is empty.
            if (getArguments().containsKey("from_channel")) {
                channel_id = getArguments().getString("from_channel");
            }
            if (TextUtils.isEmpty(channel_id))
                channel_id = getArguments().getString("channel_id");
            if (hasBack == -1)
                hasBack = getArguments().getInt(hasBackKey);
            if (getArguments().containsKey(loadDataKey))
                loadData = getArguments().getBoolean(loadDataKey);
        } else {
            // With no arguments the intent's news_bean becomes the first page, but only if it has
            // an id; without a bean, id and channel come from separate intent extras.
            newsBean = getActivity().getIntent().getParcelableExtra("news_bean");
            if (newsBean != null) {
                id_2 = newsBean.id;
                if (!TextUtils.isEmpty(id_2))
                    data.add(newsBean);
                channel_id = newsBean.channel_id;
            } else {
                id_2 = JumpUtils.getString("id", getActivity().getIntent());
                channel_id = JumpUtils.getString("from_channel", getActivity().getIntent());
                if (TextUtils.isEmpty(channel_id))
                    channel_id = JumpUtils.getString("channel_id", getActivity().getIntent());
            }
        }
        if (hasBack == 1) {
            Utils.setVisibility(img_back, View.GONE);
        } else {
            Utils.setVisibility(img_back, View.VISIBLE);
        }
        request = new NewsDetailVerticalVideoViewPagerRequest();
        request.id = id_2;
        request.channel_id = channel_id;
        // The adapter is bound to vvp_video but not attached here; the first result callback
        // attaches it.
        adapter = new NewsDetailVerticalVideoViewPagerAdapter(getChildFragmentManager(), vvp_video);
        adapter.data = data;

        // With nothing more to load, this only ends the pager's load state so the pull-up gesture
        // does not stay pending.
        MultipleViewPager.OnViewPagerFlashListener flashListener = new MultipleViewPager.OnViewPagerFlashListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    lv_more.setText("正在加载");
                    loadData(LoadType.MORE);
                } else {
                    vvp_video.onLoadComplete();
                }
            }
        };

        vvp_video.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Pull-to-refresh is enabled only while the first video is selected.
                srl_layout.setEnabled(i == 0);
                // preload the next page when the second to last video is shown
                if (i == Utils.getSize(adapter.data) - 2 && hasMore && !isLoadMoreIng) {
                    // With 10 items, selecting index 8 calls onLoadMore 100 ms later; the
                    // isLoadMoreIng check stops a second request while one is still in flight.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flashListener.onLoadMore();
                        }
                    }, 100);
                }
            }
        });
        srl_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.FLASH);
            }
        });
        vvp_video.setOnViewPagerFlashListener(flashListener);
        // The first load is a MORE load. With an empty list request.id stays id_2; with a
        // news_bean already in the list, the last id is that bean's id, which equals id_2.
        if (loadData)
            loadData(LoadType.MORE);
    }

    @MvpNetResult(isSuccess = false)
    public void getListFail(String result, int errorCode, LoadType loadType) {
        if (vvp_video.getAdapter() == null) {
            vvp_video.setAdapter(adapter);
        }
        if (loadType == LoadType.MORE)
            isLoadMoreIng = false;
        hasMore = Utils.isNotEmpty(adapter.data);
        stopLoadMore();
    }

    @MvpNetResult
    public void getListSuccess(NewsListResponse response, LoadType loadType) {
        if (loadType == LoadType.MORE) {
            isLoadMoreIng = false;
        } else if (loadType == LoadType.FLASH) {
            // The playing child is released before its item is cleared from the list.
            NewsDetailVerticalVideoFragment newsDetailFragment = adapter.getCurrentFragment();
            if (newsDetailFragment != null)
                newsDetailFragment.onRelease(false);
            adapter.data.clear();
            if (newsBean != null)
                adapter.data.add(newsBean);
        }
        if (response.article_list != null)
            adapter.data.addAll(response.article_list);
        // The first result attaches the adapter; later results only notify it of the changed list.
        if (vvp_video.getAdapter() == null)
            vvp_video.setAdapter(adapter);
        else
            adapter.notifyDataSetChanged();

        hasMore = Utils.isNotEmpty(response.article_list);
        stopLoadMore();
    }

    @Override
    public void notifyFragmentFlash() {
        srl_layout.setEnabled(true);
        srl_layout.setRefreshing(true);
        loadData(LoadType.FLASH);
    }

    @Override
    public void loadData(LoadType loadType) {
        if (loadType == LoadType.MORE) {
            int size = Utils.getSize(adapter.data);
            if (size > 0) {
                request.id = adapter.data.get(size - 1).id;
            }
        } else {
            request.id = id_2;
        }
        getHttpData(NewsApplication.getApi().getVerticalVideoList(request), loadType, 0);
        isLoadMoreIng = loadType == LoadType.MORE;
    }

    boolean isLoadMoreIng;
    boolean hasMore;
    boolean isPagerChange;

    /**
     * 加载更多停止;
     */
    public void stopLoadMore() {
        if (getActivity() == null)
            return;
        if (getActivity().isDestroyed() || getActivity().isFinishing())
            return;
        srl_layout.setRefreshing(false);
        vvp_video.onLoadComplete();
        // The label shows either the "pull up for more" text or the no-more-items string,
        // depending on hasMore.
        lv_more.setText(hasMore ? "上拉加载更多" : getString(R.string.xsb_view_xRecyclerView_load_more_no));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null && adapter.getCurrentFragment() != null)
            if (hidden) {
                adapter.getCurrentFragment().onPause();
            } else {
                adapter.getCurrentFragment().onResume();
            }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log("-------NewsDetailVerticalVideoViewPagerFragment--setUserVisibleHint---------->" + isVisibleToUser);
    }

    @Override
    @OnClick(R2.id.img_back)
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            NewsDetailVerticalVideoFragment newsDetailFragment = adapter.getCurrentFragment();
            if (newsDetailFragment != null)
                newsDetailFragment.onCreateAnalytics(true);
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            NewsDetailVerticalVideoFragment newsDetailFragment = adapter.getCurrentFragment();
            if (newsDetailFragment != null)
                newsDetailFragment.onRelease(false);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pauses the shared AudioPlayer so audio does not play over the videos when this page
        // resumes.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMengTools, but only while an activity is attached.
        if (getActivity() != null)
            UMengTools.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the current video fragment.
        adapter.getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
