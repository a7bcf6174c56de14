/*
 * Drives a news search screen with three panes: hot words with history, live keyword suggestions,
 * and a filtered result list, switched by showWitchRecyclerView. Typed text goes through the text
 * watcher into showSearchKeyWord to fetch suggestions. Submitting, tapping a hot word, history
 * entry or suggestion, or picking a filter all go through searchResult, which fills one shared
 * request object and asks the presenter for results. Presenter replies come back to the
 * @MvpNetResult methods keyed by request code: 1 hot words, 2 suggestions, 3 results, 4 filter
 * conditions. The opening width animation of the cancel button starts the first hot word request
 * when it reaches its end value.
 */
package com.pribevan.xsb_news.activity;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;

import com.google.android.material.appbar.AppBarLayout;
import com.pribevan.commone.i.IAnimationIng;
import com.pribevan.commone.listener.SimpleOnTextWatchListener;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.KeyBoartUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.FlowLayoutManager;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.ItemDecoration.NewsSearchItemDecoration;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsSearchConditionAdapter;
import com.pribevan.xsb_news.adapter.hotSearch.NewsHotSearchAdapter;
import com.pribevan.xsb_news.adapter.hotSearch.NewsHotSearchViewHolder;
import com.pribevan.xsb_news.adapter.hotSearch.NewsSearchKeyWordAdapter;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.bean.SearchConditionBean;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.List;
import java.util.Locale;

/**
 * 搜索页
 */
public class NewsSearchActivity<P> extends BaseActivity<NewsSearchPresenter> implements XRecyclerView.XRecyclerViewListener, NewsHotSearchViewHolder.OnClearHistoryListener, LoadingView.ReloadListener, IAnimationIng, TextView.OnEditorActionListener, OnItemClickListener<Object> {
    /**
     * Content area that fades in with the news_search_alpha_in animation when the view is set up.
     */
    @BindView(R2.id.fl_content)
    FrameLayout fl_content;
    /**
     * Cancel button container; initView animates its width up to the news_search_cancel_width
     * dimension, and tapping it stops that animation and finishes the activity.
     */
    @BindView(R2.id.fl_cancel)
    FrameLayout fl_cancel;
    @BindView(R2.id.rev_search)
    RoundEditTextView rev_search;
    @BindView(R2.id.xrv_hotSearch)
    RecyclerView xrv_hotSearch;
    /**
     * Pane 2: keyword suggestions; pull refresh and load more are both turned off in initAdapter.
     */
    @BindView(R2.id.xrv_keyWordSearch)
    XRecyclerView xrv_keyWordSearch;
    /**
     * Result list inside ll_result (pane 3); its load-more events reach loadMore through the
     * XRecyclerView listener.
     */
    @BindView(R2.id.xrv_result)
    XRecyclerView xrv_result;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    /**
     * Shown only in the result pane, and only when a search leaves the list with no items.
     */
    @BindView(R2.id.trv_empty)
    TextView trv_empty;
    @BindView(R2.id.ll_result)
    View ll_result;
    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    @BindView(R2.id.rtv_allType)
    RoundTextView rtv_allType;
    @BindView(R2.id.rtv_allChannel)
    RoundTextView rtv_allChannel;
    @BindView(R2.id.rtv_allHistory)
    RoundTextView rtv_allHistory;
    @BindView(R2.id.view_status_bar)
    View view_status_bar;
    /**
     * Kept so the cancel click can stop the width animation before finish().
     */
    ValueAnimator valueAnimator;

    /**
     * Hot word and history adapter; showPopupWindow declares a local with the same name that
     * shadows it.
     */
    NewsHotSearchAdapter adapter;
    NewsSearchKeyWordAdapter keyWordAdapter;
    NewsBeanListAdapter listAdapter;
    /**
     * The one request shared by searchResult, resetSearchConditions, onItemClick and the filter
     * popup; it is created in initView, so no search may run before that.
     */
    NewsKeyWordSearchRequest request;
    /**
     * Last load type passed to searchResult; the result handlers use the loadType the presenter
     * hands back, not this field.
     */
    LoadType loadType;
    /**
     * Paging stamp from the last successful result page; searchResult sends it only on MORE loads
     * and clears it on fresh loads.
     */
    public String  time_stamp;
    /**
     * Filter bar; getSearchConditions hides it when the view is set up.
     */
    @BindView(R2.id.ll_searchCondition)
    RelativeLayout ll_searchCondition;
    //过滤条件 类型
    SearchConditionBean allTypeTab;
    //过滤条件 频道
    SearchConditionBean allChannelTab;
    //过滤条件 历史
    SearchConditionBean allHistoryTab;
    /**
     * Filter choices filled by the code 4 handler; while a list is null or empty its button shows
     * a toast instead of a popup.
     */
    List<SearchConditionBean> allTypeTabs;
    List<SearchConditionBean> allChannelTabs;
    List<SearchConditionBean> allHistoryTabs;
    /**
     * Upper limit enforced by the text watcher, which truncates longer input, and by
     * setEditTextText, which clamps the cursor to this length.
     */
    int maxInputLength=20;
    /**
     * True only while setEditTextText writes into the box, so the watcher does not request
     * suggestions or switch to pane 2 when code fills in a keyword.
     */
    private boolean settingEditText;

    /**
     * Builds the three adapters and their click routing; the keyword and news list adapters both
     * report to this activity's onItemClick(Object).
     */
    private void initAdapter() {
        //热词
        adapter = new NewsHotSearchAdapter()
                .setOnClearHistoryListener(NewsSearchActivity.this);
        // History is read from the presenter once here and re-read every time pane 1 is shown.
        adapter.setHistoryList(((NewsSearchPresenter) presenter).getSearchHistory());
        //搜索词
        keyWordAdapter = new NewsSearchKeyWordAdapter(R.layout.news_item_search_keyword);
        keyWordAdapter.setOnItemClickListener(this);
        xrv_keyWordSearch.setFlashEnable(false)
                .setLoadMoreEnable(false)
                .setAdapter(keyWordAdapter);
        //列表适配器
        listAdapter = new NewsBeanListAdapter(this).setFirstItemBackground(false);
        // The news list registers both the activity listener and a typed NewsBean listener that
        // opens the article and marks it read; which one fires is decided inside
        // NewsBeanListAdapter.
        listAdapter.setOnItemClickListener(this);
        listAdapter.setItemClickListener(new OnItemClickListener<NewsBean>() {
            @Override
            public void onItemClick(View view, NewsBean newsBean, int position) {
                //跳转新闻
                NewsJumpUtils.jumpToNews(newsBean, NewsSearchActivity.this);
                NewsJumpUtils.updateReadState(view, newsBean);
            }
        });
        //设置适配器和刷新监听
        xrv_result.setFlashEnable(false)
                .setAdapter(listAdapter);
        xrv_result.setXRecyclerViewListener(this);
    }


    /**
     * 改变箭头的方向
     */
    final void openCondition(boolean isOpen, RoundTextView tv) {
        // Picks the up icon when the popup is open and the down icon otherwise.
        Drawable drawable = getResources().getDrawable(isOpen ? R.mipmap.common_list_icon_expand_up : R.mipmap.common_list_icon_expand_down);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its own
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }
    /**
     * 搜索提示词
     */
    private void searchKeyWord(String keyword) {
        // Switches to the suggestion pane right away, so earlier suggestions stay visible while
        // the new request runs.
        showWitchRecyclerView(2);
        ((NewsSearchPresenter) presenter).getKeyWordSearch(keyword);
    }
    /**
     * 搜索结果
     * @param keyword     搜索内容
     * @param loadType    刷新类型
     * @param needReset   是否需要重新设置关键字参数
     */
    final void searchResult(String keyword, LoadType loadType,boolean needReset) {
        //刷新参数 ， 并获取数据
        if (loadType == LoadType.MORE) {
            // Offset is the number of items already loaded; with 20 items shown the next page is
            // requested with from "20".
            request.from=String.valueOf(Utils.getSize(listAdapter.getData()));
            // Reuses the stamp from the previous page so later pages continue the same result set.
            request.time_stamp=time_stamp;
        } else {
            //如果重新加载如搜索其他关键字，重置头部筛选
            if (needReset){
                // Typed, hot word and suggestion searches pass true and wipe the filters; filter
                // picks pass false so the chosen filters stay.
                resetSearchConditions();
            }
            // A fresh load drops the paging fields and empties the list before the request, so a
            // failure leaves an empty list and shows the empty text.
            request.from= null;
            request.time_stamp=null;
            if (!Utils.isEmpty(listAdapter.getData()))
                listAdapter.getData().clear();
            listAdapter.notifyDataSetChanged();
        }
        this.loadType=loadType;
        // Only a fresh load switches panes; MORE is only triggered from the result pane, which is
        // already visible.
        if (loadType == LoadType.LOAD)
            showWitchRecyclerView(3);
        // The keyword is stored on the request, and loadMore reads it back from there.
        request.keyword=keyword;
        ((NewsSearchPresenter) presenter).getKeyWordSearchResult(request, loadType);

    }
    /**
     * Sends the keyword to two trackers; every search path calls it with the same action name.
     */
    public void analyticsSearchText(String key){
        //统计
        SWUtil.track(SWUtil.create("news_search").put("keyword", key));
        Analytics.create(getApplicationContext(), "A0013", "搜索页", false)
                .setSearchWord(key)
                .setActionName("点击热搜词搜索")
                .build()
                .send();
    }
    /**
     * 点击筛选按钮时调用，关闭过滤
     */
    public void closeAppBar(boolean isCollapsed){
        // The caller passes true to collapse; setExpanded receives the negation, without
        // animation.
        if (appBar!=null)
            //true收起  false 展开
            appBar.setExpanded(!isCollapsed,false);
    }
    /*************************************       重写方法         ********************************/

    //取消Loadingview
    @Override
    public void disMissProgress() {
        // Null-guarded because a network callback can arrive when the bound view is no longer set.
        if (lv_loading != null)
            lv_loading.stopLoading();
    }

    //点击非EditText区域关闭键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every touch before normal dispatch, without checking where the
        // touch landed.
        KeyBoartUtils.hideKeyboard(this);
        return super.dispatchTouchEvent(ev);
    }
    //热词搜索失败
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getHotSearchFail(String errorMessage, int errorCode) {
        // Shows the error state in the loading view; its reload listener (reLoad) asks for hot
        // words again.
        Utils.showLoadingError(lv_loading, errorCode);
    }
    //热词搜索成功
    @MvpNetResult(netRequestCode = 1, isSuccess = true)
    protected void getHotSearchSuccess(NewsHotSearchResponse response) {
        disMissProgress();
        // setHotWordList returns the adapter itself, so it is attached to the list here on the
        // first successful load.
        xrv_hotSearch.setAdapter(adapter.setHotWordList(response.hot_word_list));
        showWitchRecyclerView(1);
    }
    //搜索提示词获取失败
    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    protected void getKeyWordSearchFail(String errorMessage, int errorCode) {
        // Only stops the loading view; the suggestion pane keeps whatever it showed before.
        disMissProgress();
    }
    //搜索结果失败
    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    protected void getKeyWordSearchResultFail(String errorMessage, int errorCode, LoadType loadType) {
        ToastUtils.showError(this, errorMessage);
        showWitchRecyclerView(3);
        disMissProgress();
        // After a failed MORE load the existing items stay and the empty text stays hidden; after
        // a failed fresh load the list was cleared, so the empty text shows.
        Utils.setVisibility(trv_empty,Utils.isEmpty(listAdapter.getData())?View.VISIBLE:View.GONE);
    }
    //搜索结果成功
    @MvpNetResult(netRequestCode = 3, isSuccess = true)
    protected void getKeyWordSearchResultSuccess(NewsListResponse response, LoadType loadType) {
        Utils.hideSoftInput(this);
        // Empty text only when the page and the current list are both empty; in that case
        // notifyComplete is not called.
        if (Utils.isEmpty(response.article_list)&&Utils.isEmpty(listAdapter.getData()))
            Utils.setVisibility(trv_empty,View.VISIBLE);
        else{
            Utils.setVisibility(trv_empty,View.GONE);
            time_stamp=response.time_stamp;
            // Hands the page to the list with the load type and whether more pages exist (!end); a
            // MORE page with no articles still takes this branch.
            xrv_result.notifyComplete(loadType, response.article_list, !response.end);
        }
        disMissProgress();
        showWitchRecyclerView(3);
        // Fresh loads expand the app bar again after a filter popup collapsed it.
        if (loadType!=LoadType.MORE)
            closeAppBar(false);
    }
    //搜索提示词获取成功
    @MvpNetResult(netRequestCode = 2, isSuccess = true)
    protected void getKeyWordSearchSuccess(NewsHotSearchResponse response) {
        // Highlight characters come from the box's current text, which may have changed since the
        // request was sent.
        String key = rev_search.getText().toString();
        keyWordAdapter.keyWordChars=key.toCharArray();
        keyWordAdapter.setData(response.suggestions);
        showWitchRecyclerView(2);
        disMissProgress();
    }
    public void getSearchConditions(){
        // Only hides the filter bar; it sends no request.
        Utils.setVisibility(ll_searchCondition,View.GONE);
    }
    @MvpNetResult(netRequestCode = 4)
    protected void getSearchConditionsSuccess(GetSearchConditionsResponse response) {
        // Stores the three choice lists that gate the filter buttons in onClick.
        allTypeTabs=response.doc_types;
        allChannelTabs=response.app_nav;
        allHistoryTabs=response.search_times;
    }
    //上拉加载
    @Override
    public void loadMore() {
        // Pages with the keyword on the request, not the box text, so editing the box does not
        // change the list being paged.
        searchResult(request.keyword, LoadType.MORE,false);
    }
    @Override
    public void onAnimationIng(int fromValue, int toValue, int nowValue) {
        // Fires once, when the cancel width animation reaches its end value, and starts the hot
        // word request.
        if (nowValue == toValue) {
            if (presenter != null)
                ((NewsSearchPresenter) presenter).getSearchHot();
        }
    }
    @Override
    public void onBackPressed() {
        // The video player manager handles back first; the activity only closes when it reports
        // nothing to handle.
        if (!VideoPlayerViewManager.getInstance().handleBack(this))
            super.onBackPressed();
    }
    //删除历史记录和清空所有记录
    @Override
    public void onClearHistory(boolean isAll, NewsHotSearchBean newsHotSearchBean, View view, int position) {
        //点击的是 清空
        if (isAll) {
            // Clearing everything takes two taps: the first sets the clear label to the confirm
            // string, and the second (label equal to it) clears.
            String now = adapter.getClearText();
            String ok = getString(R.string.news_search_del_sure);
            //正在删除 点击清空
            if (ok.equals(now)) {
                // The label is reset and the history is emptied in the adapter before the
                // presenter clears the stored history.
                adapter.setClearText("");
                adapter.setHistoryList(null);
                adapter.notifyDataSetChanged();
                ((NewsSearchPresenter) presenter).clearHistory();
            } else {

                //正常状态 点击清空
                adapter.setClearText(ok);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (newsHotSearchBean != null) {
                //点击的是 单条记录
                setEditTextText(newsHotSearchBean.content);
                searchResult(newsHotSearchBean.content, LoadType.LOAD,true);
                analyticsSearchText(newsHotSearchBean.content);
                // The content is saved to history only when position is exactly 1000; other
                // positions only search.
                if (position == 1000)
                    ((NewsSearchPresenter) presenter).saveToHistory(newsHotSearchBean.content);
            }
        }
    }
    @OnClick({R2.id.fl_cancel,R2.id.rtv_allType,R2.id.rtv_allChannel,R2.id.rtv_allHistory})
    public void onClick(View v){
        if(v.getId()== R.id.fl_cancel){
            // Stops the animation before finish so it does not keep running after the screen
            // closes.
            if (valueAnimator!=null)
                valueAnimator.cancel();
            finish();
//过滤条件
        }else  if(v.getId()== R.id.rtv_allType){//类型
            // Each filter button follows the same steps: collapse the app bar, point its own arrow
            // up and the others down, then open the popup with tab type 0, 1 or 2, which the
            // popup's click switch maps back to a field.
            if (Utils.isEmpty(allTypeTabs)){
                ToastUtils.show(this,"没有更多类型");
            }else{
                closeAppBar(true);
                openCondition(true, rtv_allType);
                openCondition(false, rtv_allChannel);
                openCondition(false, rtv_allHistory);
                showPopupWindow(rtv_allType, allTypeTabs, 0);
            }
        }else  if(v.getId()== R.id.rtv_allChannel){//频道
            if (Utils.isEmpty(allChannelTabs)){
                ToastUtils.show(this,"没有更多频道");
            }else {
                closeAppBar(true);
                openCondition(false, rtv_allType);
                openCondition(true, rtv_allChannel);
                openCondition(false, rtv_allHistory);
                showPopupWindow(rtv_allChannel, allChannelTabs, 1);
            }
        }else  if(v.getId()== R.id.rtv_allHistory){//历史
            if (Utils.isEmpty(allHistoryTabs)){
                ToastUtils.show(this,"没有更多历史所有");
            }else{
                closeAppBar(true);
                openCondition(false, rtv_allType);
                openCondition(false, rtv_allChannel);
                openCondition(true, rtv_allHistory);
                showPopupWindow(rtv_allHistory, allHistoryTabs, 2);
            }
        }
    }
    //销毁视频加载
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared video player after the activity is torn down.
        VideoPlayerViewManager.getInstance().release();
    }
    //搜索
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled; other actions return false so the editor keeps
        // its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = rev_search.getText().toString().trim();
            // A blank or whitespace-only key is consumed (true is still returned) but starts no
            // search.
            if (!TextUtils.isEmpty(key)) {
                ((NewsSearchPresenter) presenter).saveToHistory(key);
                searchResult(key, LoadType.LOAD,true);
                analyticsSearchText(key);
            }
            return true;
        }
        return false;
    }
    /**
     * @param view 点击的view
     * @param data 数据 （搜索文字可能是  热词bean String
     * @param position 点击item的下标
     */
    @Override
    public void onItemClick(View view, Object data, int position) {
        // Hot word beans and suggestion strings become a key to search; a NewsBean opens the
        // article and is tracked; any other type is ignored.
        String key= null;
        if (data instanceof NewsHotSearchBean){ //热词
            key=((NewsHotSearchBean)data).content;
        }else if (data instanceof String){//提示词
            key= (String) data;
        }else{
            if (data instanceof NewsBean){//新闻列表
                NewsBean newsBean = (NewsBean) data;
                //跳转新闻
                NewsJumpUtils.jumpToNews(newsBean, this);
                NewsJumpUtils.updateReadState(view, newsBean);
                Analytics.create(this, "20002", "搜索页", false)
                        .setActionName("新闻列表点击")
                        .setMlfId(newsBean.mlf_id)
                        .setNewsId(newsBean.id)
                        .setChannelId(newsBean.channel_id)
                        .setChannelName(newsBean.channel_name)
                        .setTitle(newsBean.list_title)
                        .setUrl(newsBean.url)
                        .setObjectType("C01")
                        .build()
                        .send();
            }
        }
        if (key!=null){
            // Also cleared inside searchResult for LOAD; the key is saved to history before the
            // search starts.
            request.time_stamp=null;
            setEditTextText(key);
            ((NewsSearchPresenter) presenter).saveToHistory(key);
            searchResult(key, LoadType.LOAD,true);
            analyticsSearchText(key);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //重新加载
    @Override
    public boolean reLoad(View v) {
        ((NewsSearchPresenter) presenter).getSearchHot();
        // Retries only the hot word request, the one whose failure shows the loading error.
        return true;
    }

    //下拉刷新
    @Override
    public void onFlash() {


    }

    /**
     * 重置筛选条件
     */
    public void resetSearchConditions(){
        // Puts the button labels back to their defaults and clears both the chosen beans and the
        // matching request fields, so the UI and the request agree.
        rtv_allType.setText(R.string.news_search_conditions_allType);
        rtv_allChannel.setText(R.string.news_search_conditions_allChannel);
        rtv_allHistory.setText(R.string.news_search_conditions_allHistory);
        allTypeTab=null;
        allChannelTab=null;
        allHistoryTab=null;
        request.time_stamp=null;
        request.doc_type=null;
        request.nav_parameter=null;
        request.day_code=null;
    }
    //设置关键字
    public void setEditTextText(String content) {
        // The flag is set only around setText; the watcher's truncation branch ignores the flag,
        // so an over-long text is still cut.
        settingEditText = true;
        rev_search.setText(content);
        settingEditText = false;
        if (content != null) {
            int length = content.length();
            // Clamped to the limit: for 25 characters the watcher first cuts the text to 20, and
            // min(25, 20) = 20 keeps the cursor inside it.
            rev_search.setSelection(Math.min(length,maxInputLength));
        }
    }

    /**
     * 显示过滤条件列表
     */
    public void showPopupWindow(final RoundTextView targetView, final List<SearchConditionBean> conditions, final int tabType) {
        // Hides the keyboard, then builds the popup 150 ms later on a Handler; conditions and
        // keyword are checked at that point, not at click time.
        KeyBoartUtils.hideKeyboard(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.isEmpty(conditions))
                    return;
                //获取关键字
                final String keyword=rev_search.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show(NewsSearchActivity.this, "请输入搜索关键字");
                    return;
                }
                final View popupWindow_view = LayoutInflater.from(NewsSearchActivity.this).inflate(R.layout.news_popupwindow_layout_news_search, null);
                int[]    targetLocation = new int[2];
                targetView.getLocationInWindow(targetLocation);
                //填充弹框
                View     view_space     = popupWindow_view.findViewById(R.id.view_Space);
                ViewGroup.LayoutParams layoutParams=view_space.getLayoutParams();
                // Spacer height equals the button's y position in the window plus 10dp; at y =
                // 200px and density 3 that is about 230px.
                layoutParams.height=targetLocation[1] + DensityUtil.dip2px(NewsSearchActivity.this, 10F);
                // 高度 =  目标view y坐标+ 10dp
                view_space.setLayoutParams(layoutParams);
                //生成PopupWindow
                final PopupWindow window = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //设置
                RecyclerView recyclerView = (RecyclerView) popupWindow_view.findViewById(R.id.rcl_newsSearchCondition);
                // Local adapter; it shadows the hot word adapter field inside this callback.
                final NewsSearchConditionAdapter adapter = new NewsSearchConditionAdapter(conditions,R.layout.news_item_news_search_condition);
                // The current button text marks which choice appears selected.
                adapter.setSelectedDesc(targetView.getText().toString());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(NewsSearchActivity.this));
                adapter.setOnItemClickListener(new OnItemClickListener<SearchConditionBean>() {
                    @Override
                    public void onItemClick(View view, SearchConditionBean searchConditionBean, int position) {
                        // Maps the tab type passed by onClick (0 type, 1 channel, 2 history) to
                        // its field and button label.
                        switch (tabType){
                            case 0:
                                allTypeTab=searchConditionBean;
                                rtv_allType.setText(allTypeTab.getNowDesc());
                                break;
                            case 1:
                                allChannelTab=searchConditionBean;
                                rtv_allChannel.setText(allChannelTab.getNowDesc());
                                break;
                            case 2:
                                allHistoryTab=searchConditionBean;
                                rtv_allHistory.setText(allHistoryTab.getNowDesc());
                                break;
                        }
                        // Every filter chosen so far is copied onto the request, so earlier picks
                        // in other tabs stay in force; unchosen ones keep their null from the last
                        // reset.
                        if (allHistoryTab!=null)
                            request.day_code=allHistoryTab.getNowCode();
                        if (allTypeTab!=null)
                            request.doc_type=allTypeTab.getNowCode();
                        if (allChannelTab!=null)
                            request.nav_parameter=allChannelTab.getNowNav_parameter();
                        // needReset is false so the filters just set are not wiped; the popup then
                        // closes.
                        searchResult(keyword,LoadType.LOAD,false);
                        window.dismiss();
                    }
                });
                //去掉原型角
                window.setBackgroundDrawable(new ColorDrawable());
                //设置外部点击消失
                window.setOutsideTouchable(true);
                //解决部分机型上 PopupWindow无法获取焦点
                window.setFocusable(true);
                // Applies the background, outside-touch and focus settings before the window is
                // shown.
                window.update();
                //显示在目标View底部
                window.showAsDropDown(targetView);
                //关闭时还原箭头方向
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                    // On any dismissal the button's arrow points down
                                                    // again.
                                                    openCondition(false, targetView);

                                                }
                                            });

                // PopuWindow点击屏幕自身消失
                popupWindow_view.setOnClickListener(new View.OnClickListener() {
                    // Tapping the popup's root view, including the spacer, dismisses it.
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
            }
        },150L);
    }

    /**
     * 显示LoadingView
     */
    @Override
    public void showProgressDialog(String msg) {
        // Null-guarded like disMissProgress.
        if (lv_loading != null)
            lv_loading.startLoading(msg);
    }

    //调用提示词和热词
    public void showSearchKeyWord(String key) {
        // Empty text returns to pane 1; anything else starts a suggestion request.
        if (TextUtils.isEmpty(key)) {
            showWitchRecyclerView(1);
        } else {
            searchKeyWord(key);
        }
    }

    //type1热词 2提示词 3 刷新列表
    public void showWitchRecyclerView(int type) {
        // Pane 1 re-reads history every time it is shown, so saved searches appear when the user
        // returns to it.
        if (type==1){
            adapter.setHistoryList(((NewsSearchPresenter)presenter).getSearchHistory());
            adapter.notifyDataSetChanged();
        }
        // Exactly one of the three panes is visible for type 1, 2 or 3.
        Utils.setVisibility(xrv_hotSearch,type==1?View.VISIBLE:View.GONE);
        Utils.setVisibility(xrv_keyWordSearch,type==2?View.VISIBLE:View.GONE);
        Utils.setVisibility(ll_result,type==3?View.VISIBLE:View.GONE);
        // The empty text belongs only to the result pane and is hidden everywhere else.
        if (type!=3)
            Utils.setVisibility(trv_empty,View.GONE);
    }

    /**
     * 初始化
     */
    @Override
    public void initView(NewsSearchPresenter presenter) {
        // Adapters are built first because the listeners and animation set up next refer to them.
        StatusBarUtils.setStatusBar(this,view_status_bar);
        //初始化适配器
        initAdapter();
        //设置加载监听
        lv_loading.setListener(this);
        //软键盘监听
        rev_search.setOnEditorActionListener(this);
        //搜索框文字改变
        rev_search.addTextChangedListener(simpleOnTextWatchListener);
        //展开背景透明度
        AnimUtils.startAnimation(this, fl_content, R.anim.news_search_alpha_in);
        //展开动画
        valueAnimator = AnimUtils.animateWidth(fl_cancel, 1, 0,
                (int) getResources().getDimension(R.dimen.news_search_cancel_width),300L, this);
        //热词 流布局
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        xrv_hotSearch.setLayoutManager(flowLayoutManager);
        //设置间隔
        xrv_hotSearch.addItemDecoration(new NewsSearchItemDecoration(
                (int) getResources().getDimension(R.dimen.news_topic_group_space), (int)
                getResources().getDimension(R.dimen.new_news_search_item_bottomSpace)));
        // Created here; searchResult, loadMore, filter picks and resets all write into this one
        // request.
        request = new NewsKeyWordSearchRequest();
        // Hides the filter bar.
        getSearchConditions();
        //关闭回弹效果
        xrv_result.setIsHuiTan(false);
    }

    /**
     * Enforces the input limit and drives the suggestion requests.
     */
    SimpleOnTextWatchListener simpleOnTextWatchListener=new SimpleOnTextWatchListener() {
        @Override
        public void afterTextChanged(Editable s) {
            // Pasting 25 characters cuts the text to the first 20, puts the cursor at 20 and shows
            // the limit toast; the setText re-enters this watcher with 20 characters, which takes
            // the else branch.
            if (s.length()>maxInputLength){
                rev_search.setText(s.toString().substring(0,maxInputLength));
                rev_search.setSelection(maxInputLength);
                ToastUtils.show(NewsSearchActivity.this,String.format(Locale.CHINA,"最多输入%d个字",maxInputLength));
            }else{
                // Empty text returns to the hot-word view; otherwise each typed change asks for
                // suggestions.
                if (!settingEditText)
                    showSearchKeyWord(s.toString());
            }
        }
    };
}
