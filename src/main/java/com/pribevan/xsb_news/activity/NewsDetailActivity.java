/*
 * Shows one news article, fetched by the id taken from the launching intent, as a list whose
 * header holds a web view of the body, the title, an optional video, illustration strips and
 * attachments, followed by hot comments and recommended news. The flow is initView, then
 * loadNewsDetail, then the presenter's request; its result comes back through the MvpNetResult
 * methods, where code 1 is the article and code 2 is the collect toggle. A successful load fills
 * article, isKeep, liked and the counters, and later clicks, analytics and lifecycle callbacks
 * read them. Bottom-bar clicks handle comment, like and collect, and routes that need a login
 * resume in onActivityResult through the request codes. Sharing, audio playback, page-duration
 * analytics and a read-time upload in finish are also handled here.
 */
package com.pribevan.xsb_news.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.torvavel.news.analytics.Analytics;
import cn.torvavel.news.listen.AbsPlayerCallbacks;
import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.AudioPlayerCompat;
import cn.torvavel.news.listen.IPlayer;

import com.amap.api.location.AMapLocation;
import com.pribevan.application.NewsApplication;
import com.pribevan.commone.i.IAnimationIng;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseNativeWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.web.weblistener.NewsWebOnTouchListener;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailAppendixAdapter;
import com.pribevan.xsb_news.adapter.NewsDetailIllustrationAdapter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.ReadTimeRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.NewsListTypeConstant;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 类描述：新闻详情Activity
 */
public class NewsDetailActivity<P> extends BaseActivity<NewsDetailPresenter> implements IAnimationIng, IWebView, NewsCommentHeaderViewHolder.OnSaySomethingClickListener, View.OnClickListener, LoadingView.ReloadListener, OnItemClickListener<Object> {
    public static final int TO_LOGIN_notice_REQUEST = 6001;
    public static final int TO_LOGIN_collection_REQUEST = 5001;
    public static final int TO_LOGIN_REPLY_REQUEST = 3001;//发表评论 跳转登录 requestCode
    public static final int TO_LOGIN_COMMENT_REQUEST = 4001;//回复评论 跳转登录 requestCode
    protected boolean isKeep;//是否 已收藏（默认未收藏，收藏成功后，刷新此字段）
    protected boolean liked;//是否 点赞
    protected NewsBeanListAdapter adapter;
    NewsDetailIllustrationAdapter topImgAdapter;//新闻详情-头图
    NewsDetailIllustrationAdapter bottomImgAdapter;//新闻详情-底插图
    NewsDetailAppendixAdapter appendixAdapter;//新闻详情 附件（PDF、EXCEL、单张图）
    /**
     * Kept so that onDestroy can remove the same callback instance that showTitleVoice registered
     * with the shared AudioPlayer.
     */
    IPlayer.PlayerCallbacks playerCallbacks;
    @Nullable
    @BindView(R2.id.xrv_newsDetail)
    XRecyclerView xrv_newsDetail;
    @Nullable
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;//新闻详情-底部-评论
    @Nullable
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;//新闻详情-底部-收藏
    @Nullable
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;//新闻详情-底部-点赞
    @Nullable
    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;//新闻详情-底部-发表评论
    public @Nullable
    @BindView(R2.id.ll_bottom)
    LinearLayout ll_bottom;
    @Nullable
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    /**
     * Cleared in onAnimationIng once the animation reports it has reached its end value.
     */
    public boolean isBottomAnim;//底部动画中。
    public int scrollHeight;    //webView 滑动高度。（用来计算 阅读百分比）
    protected boolean isShow = true;    //是否显示标题栏、底部评论等栏。。。

    /**
     * Bound only once, from the first inflated header. Every later use checks it for null because
     * it stays unset until an article arrives.
     */
    private BaseNativeWebView bwv_news_detail;
    /**
     * Null until getNewsDetailSuccess runs, so the click, analytics and lifecycle code guards on
     * it or relies on a load having finished first.
     */
    public NewsDetailBean article;
    String articleId;
    public String chlId;
    UMengToolsInit.ShareBean shareBean;//分享
    /**
     * Returned by the presenter when loading fails. onDestroy cancels it.
     */
    Timer timer;
    NewsJavaScriptObjectInterface javaScriptObjectInterface;
    /**
     * Registered in registerNetReceiver. onDestroy unregisters it.
     */
    BroadcastReceiver receiver;       //网络状态
    ShareDialog shareDialog;
    String title;
    Zjrb_Save_cp_subscribe_event events;
    /**
     * Read from the URL params in initView before the article loads. initWebViewAndTitle later
     * hands it and jsjs to the web view.
     */
    String csscss;
    String jsjs;
    /**
     * Copied from the article on each successful load. likeCount is the value shown on the bottom
     * like button and goes up by one locally when a like is made.
     */
    long commentNum;    //评论数
    long likeCount;     //点赞数
    /**
     * The comment that was tapped, saved before the login check so that onActivityResult can open
     * the reply after a successful login.
     */
    private Object item;
    /**
     * Built once in loadNewsDetail and reused by reLoad, by collecting and by liking, so those
     * actions always target the id from the intent.
     */
    GetNewsDetailRequest mRequest;


    /**
     * true toggles collection, false likes. Collecting needs a login under request code 1001, and
     * onActivityResult resumes it after a successful login. The presenter is given the current
     * isKeep, and the flip itself happens in newsCollectionSuccess.
     */
    public void collectionOrZan(boolean isCollection) {
        if (isCollection) {//收藏
            if (!Utils.checkLogin(this, 1001))
                return;
            XSBCoreApplication.getInstance().setTag(R.id.fourPowerAnalysis_toRegisterId, 2);
            NewsDetailPresenter.newsCollection(this, mRequest.id, isKeep);
        } else {
            if (article != null) {
                // The like request is sent on every tap, with the current liked flag. The local
                // count and the analytics only change on the first like. For example, with
                // likeCount 5 and liked false, one tap leaves liked true and shows 6, and a second
                // tap changes nothing locally.
                NewsDetailPresenter.newsZan(article, this, mRequest.id, liked);
                if (!liked) {
                    article.liked = true;
                    article.like_count += 1;
                    // The arguments are evaluated left to right, so liked becomes true and
                    // likeCount becomes its new value (6 in the example) before setZanNum reads
                    // them.
                    NewsDetailPresenter.setZanNum(itl_bottom_zan, liked = true, likeCount += 1);
                    Analytics.builder(getApplicationContext(), "A0021", "新闻详情页", false)
                            .setEventName("点击点赞")
                            .setMlfId(article.mlf_id)
                            .setObjectId(article.id)
                            .setChannelId(article.channel_id)
                            .setChannelName(article.channel_name)
                            .setObjectTitle(article.doc_title)
                            .setUrl(article.url)
                            .setObjectType("C01")
                            .build().send();
                }
            }
        }
    }

    /**
     * True only when the web view exists and the runtime class's canonical name ends with
     * "NewsDetailActivity". Other subclasses therefore take the plain stop path in
     * disMissProgress.
     */
    public boolean delayStopLoading() {
        return bwv_news_detail != null && getClass().getCanonicalName().endsWith(NewsDetailActivity.class.getSimpleName());
    }

    @Override
    public void disMissProgress() {
        if (lv_loading != null) {
            // In the delayed path, a touch is simulated 10 px right of the web view's window
            // position. After 180 ms the list is scrolled to position 0 with offset 10, and only
            // then is the loading view stopped. It stays visible until the scroll is done.
            if (delayStopLoading() && xrv_newsDetail != null && bwv_news_detail != null) {
                int[] location = new int[2];
                bwv_news_detail.getLocationInWindow(location);
                AnimUtils.simulateTouch(xrv_newsDetail, location[0] + 10, location[1]);
                xrv_newsDetail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (xrv_newsDetail.getLayoutManager() instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) xrv_newsDetail.getLayoutManager()).scrollToPositionWithOffset(0, 10);
                        }
                        lv_loading.stopLoading();
                    }
                }, 180);
            } else {
                lv_loading.stopLoading();
            }
        }
    }

    long resumeTime;
    long start;
    long startReadTime;
    Analytics.AnalyticsBuilder analyticsBuilder;
    Analytics analytics;
    SWBuilder builder;

    public String view_start;

    public void loadNewsDetail() {
        // Reads the "id", "from_channel" and "chlId" extras. articleId keeps the id for failure
        // handling and comment replies, and chlId is stored both on the request and in the field.
        mRequest = new GetNewsDetailRequest(articleId = JumpUtils.getString("id", getIntent()), JumpUtils.getString("from_channel", getIntent()));
        chlId = mRequest.chlId = JumpUtils.getString("chlId", getIntent());
        this.loadData(mRequest, true);
    }

    /**
     * 加载新的数据
     */
    public void loadData(GetNewsDetailRequest request, boolean is) {
        ((NewsDetailPresenter) presenter).getNewsDetail(this, request, is);
    }

    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void getNewsDetailSuccess(NewsDetailResponse n) {
        // A null response or a response without an article is shown as a 404 loading error.
        // Nothing else is touched in that case, so article keeps its previous value.
        if (n != null && n.article != null) {
            article = n.article;
            // The share icon is hidden from the start in initView and is shown here only if the
            // article supports sharing.
            if (titleView != null) {
                Utils.setVisibility(titleView.getTv_right_one(), article.support_share ? View.VISIBLE : View.GONE);
                showTitleVoice();
            }
            // The share image is the first list picture, or null when there are none. For channel
            // category 3 the share summary is "parent channel·channel"; for other categories it is
            // the article summary. The share link falls back to url when share_url is empty.
            String imageUrl = Utils.size(article.list_pics) == 0 ? null : article.list_pics.get(0);
            String summary = article.channel_category_id == 3 ? article.parent_channel_name + "·" + article.channel_name : article.summary;
            shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, imageUrl, summary);
            title = article.doc_title;
            commentNum = article.comment_count;
            likeCount = article.like_count;
            // isKeep and liked are seeded from the server here. The collect and like handlers
            // afterwards read and flip these fields rather than the article.
            isKeep = article.followed;
            liked = article.liked;
            if (lv_loading != null)
                lv_loading.stopLoading();
            // The loading view is stopped above, but initRecyclerViewData starts it again and it
            // then stays up until stopLoading is called, for example by disMissProgress.
            initBottomLayout();

            initRecyclerViewData(n);

            // Must run after article is set, because onPageStart does nothing while article is
            // null.
            onPageStart();//给开始结束日志的时间戳赋值
            NewsDetailPresenter.onSHWAnalyticsEvent(article, 0, null);
        } else {
            Utils.showLoadingError(lv_loading, 404);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String msg, int errCode) {
        // The presenter shows the error and returns a Timer, which is kept so onDestroy can cancel
        // it.
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, errCode, msg, articleId, this, false);
    }

    @MvpNetResult(netRequestCode = 2)
    @CallSuper
    public void newsCollectionSuccess(BaseResponse b) {
        // isKeep still holds the state from before the request, so !isKeep is the new state. For
        // example, with isKeep false the user sees the collected toast, "news_collect" is sent,
        // collectionAnalytics(true) runs and isKeep becomes true.
        ToastUtils.showToast(this, !isKeep ? "收藏成功" : "取消收藏成功");
        NewsDetailPresenter.setBottomCollectionText(itl_collection, !isKeep);
        if (article != null) {
            SWUtil.send(SWUtil.create(!isKeep ? "news_collect" : "news_collect_cancel").put("news_id", article.id));
            collectionAnalytics(!isKeep);
            article.followed = !isKeep; //手动标记是否 收藏
        }
        // Flipped last, because every line above reads the old value. Flipping it earlier would
        // invert the toast and the events.
        isKeep = !isKeep;
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    @CallSuper
    public void newsCollectionFail(String msg, int errCode) {
        // isKeep is left unchanged, so the button keeps its previous state.
        ToastUtils.showErrorToast(this, msg);
    }

    /**
     * 收藏统计
     *
     * @param isCollect true：收藏；false：取消收藏
     */
    public void collectionAnalytics(boolean isCollect) {
        if (article != null) {
            // A0024 is sent for collecting and A0124 for removing. The page name comes from
            // getSWPagerMsg so that subclasses can report their own page.
            Analytics.builder(getApplicationContext(), isCollect ? "A0024" : "A0124", getSWPagerMsg(), false)
                    .setEventName(isCollect ? "点击收藏" : "取消收藏")
                    .setMlfId(article.mlf_id)
                    .setObjectId(article.id)
                    .setChannelId(article.channel_id)
                    .setChannelName(article.channel_name)
                    .setObjectTitle(article.doc_title)
                    .setUrl(article.url)
                    .setObjectType("C01")
                    .build().send();
        }
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }


    public void initBottomLayout() {
        // Fills the comment, like and collect items and the comment box from the current article
        // field.
        NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection, rtv_bottom_comment, article);
    }

    private void initRecyclerViewData(NewsDetailResponse n) {
        NewsDetailBean article = n.article;
        if (xrv_newsDetail != null) {
            if (lv_loading != null)
                lv_loading.startLoading();
            // Old headers are removed first so that a reload does not stack a second header on
            // top.
            xrv_newsDetail.removeAllHeaderView();
            View headerView = getHeaderView();
            // Web view, title and meta lines come first. The video stub is then looked up in
            // whatever getVideoView returns, which is the header here.
            initWebViewAndTitle(headerView, n);
            View rootView = getVideoView(headerView);
            //初始化 视频
            ViewStub vs_video = (ViewStub) rootView.findViewById(R.id.vs_video);
            initVideoView(vs_video, n);

            xrv_newsDetail.addHeaderView(headerView);
            initHotComment(n.article);
            // The list is created only if there are related news or related subjects. Otherwise it
            // stays null, both addRecommend calls do nothing, and the adapter is given null.
            List<NewsBean> list_newsBean = null;
            //有推荐新闻、专题推荐时，创建列表
            if (!Utils.isEmpty(article.related_news) || !Utils.isEmpty(article.related_subjects)) {
                list_newsBean = new ArrayList<>();
            }
            // Subjects go first, then news, each behind its own header row. For example, 2
            // subjects and 3 news give 7 rows: header, 2 subjects, header, 3 news.
            addRecommend(list_newsBean, article.related_subjects, true);
            addRecommend(list_newsBean, article.related_news, false);
            adapter.setData(list_newsBean);

            // Each share icon is optional in the layout, so a listener is attached only when the
            // view exists. The taps are routed to onClick.
            View share_weChat = headerView.findViewById(R.id.img_share_weChat);
            if (share_weChat != null)
                share_weChat.setOnClickListener(this);
            View share_weChatFriend = headerView.findViewById(R.id.img_share_weChatFriend);
            if (share_weChatFriend != null)
                share_weChatFriend.setOnClickListener(this);
            View share_qq = headerView.findViewById(R.id.img_share_qq);
            if (share_qq != null)
                share_qq.setOnClickListener(this);
            View share_dingDing = headerView.findViewById(R.id.img_share_dingDing);
            if (share_dingDing != null)
                share_dingDing.setOnClickListener(this);
            View share_more = headerView.findViewById(R.id.img_share_more);
            if (share_more != null)
                share_more.setOnClickListener(this);

            RecyclerView rcv_topImg = headerView.findViewById(R.id.rcv_topImg);
            RecyclerView rcv_bottomImg = headerView.findViewById(R.id.rcv_bottomImg);
            RecyclerView rcv_appendix = headerView.findViewById(R.id.rcv_appendix);//附件
            // The attachment list is set up before the early return below, so it still works when
            // either illustration list is missing from the header.
            if (rcv_appendix != null) {
                rcv_appendix.setItemViewCacheSize(10);
                rcv_appendix.setHasFixedSize(true);
                // Nested scrolling is turned off so that the outer XRecyclerView does the
                // scrolling. The adapter is created once and reused across reloads.
                rcv_appendix.setNestedScrollingEnabled(false);
                if (!Utils.isEmpty(n.article.documents)) {
                    Utils.setVisibility(rcv_appendix, View.VISIBLE);
                    if (appendixAdapter == null) {
                        appendixAdapter = new NewsDetailAppendixAdapter(R.layout.news_detail_item_appendix);
                    }
                    appendixAdapter.setData(n.article.documents);
                    rcv_appendix.setAdapter(appendixAdapter);
                } else {
                    Utils.setVisibility(rcv_appendix, View.GONE);
                }
            }
            // Both illustration lists must be present, otherwise the rest is skipped. The divider
            // lines follow whether each illustration list has data.
            if (rcv_topImg == null || rcv_bottomImg == null)
                return;
            rcv_topImg.setItemViewCacheSize(5);
            rcv_topImg.setHasFixedSize(true);
            rcv_topImg.setNestedScrollingEnabled(false);
            rcv_bottomImg.setItemViewCacheSize(5);
            rcv_bottomImg.setHasFixedSize(true);
            rcv_bottomImg.setNestedScrollingEnabled(false);
            boolean hasTop = !Utils.isEmpty(n.article.head_illustration);
            boolean hasBottom = !Utils.isEmpty(n.article.down_illustration);
            View topLine = headerView.findViewById(R.id.view_TopLine);
            View bottomLine = headerView.findViewById(R.id.view_BottomLine);
            Utils.setVisibility(topLine, hasTop ? View.VISIBLE : View.GONE);
            Utils.setVisibility(bottomLine, hasBottom ? View.VISIBLE : View.GONE);
            if (hasTop) {
                Utils.setVisibility(rcv_topImg, View.VISIBLE);
                if (topImgAdapter == null) {
                    topImgAdapter = new NewsDetailIllustrationAdapter(R.layout.news_detail_item_illustration);
                }
                topImgAdapter.setData(n.article.head_illustration);
                rcv_topImg.setAdapter(topImgAdapter);
            } else {
                Utils.setVisibility(rcv_topImg, View.GONE);
            }
            if (hasBottom) {
                Utils.setVisibility(rcv_bottomImg, View.VISIBLE);
                if (bottomImgAdapter == null) {
                    bottomImgAdapter = new NewsDetailIllustrationAdapter(R.layout.news_detail_item_illustration);
                }
                bottomImgAdapter.setData(n.article.down_illustration);
                rcv_bottomImg.setAdapter(bottomImgAdapter);
            } else {
                Utils.setVisibility(rcv_bottomImg, View.GONE);
            }

        }
    }

    /**
     * 初始化 视频
     *
     * @param vs_video
     */
    public void initVideoView(ViewStub vs_video, NewsDetailResponse n) {
        // Hands the stub and the article to the presenter, which decides whether a video or album
        // is inflated.
        NewsDetailPresenter.initVideoAlbum(vs_video, n.article);
    }

    /**
     * Inflated with the list as parent but not attached to it. initRecyclerViewData adds it as a
     * header.
     */
    public View getHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.news_header_newsdetail_webview, xrv_newsDetail, false);
    }

    /**
     * Returns the view that holds vs_video. Here that is the header itself.
     */
    public View getVideoView(View headerView) {
        return headerView;
    }

    public void initWebViewAndTitle(View headerView, NewsDetailResponse n) {
        // Returns early when the response has no article. The code below reads the article field,
        // which getNewsDetailSuccess has already set.
        if (n.article == null)
            return;
        // The web view is set up only on the first call. Later calls reuse the field and just
        // refill the title and meta text views.
        if (bwv_news_detail == null) {
            bwv_news_detail = headerView.findViewById(R.id.bwv_news_detail);
            if (bwv_news_detail != null) {
                bwv_news_detail.requestFocus();
                bwv_news_detail.requestFocusFromTouch();//默认获取焦点
                bwv_news_detail.requestFocus(View.FOCUS_DOWN);
                bwv_news_detail.setUrlJsAndCss(jsjs, csscss);
                // Font size comes from the saved "font_size" value, or the default_textSize
                // resource when nothing is saved, mapped through
                // NewsWebOnTouchListener.textSizeFor.
                bwv_news_detail.setTextSize(NewsWebOnTouchListener.textSizeFor(SPUtil.get().getInt("font_size", XSBCoreApplication.getInstance().getResources().getInteger(R.integer.default_textSize))));//修改webView字体大小

                // The presenter loads the content with its script and style lists and returns the
                // JavaScript bridge. The bridge is later used for permission, activity and
                // location callbacks.
                javaScriptObjectInterface = ((NewsDetailPresenter) presenter).initWebView(bwv_news_detail, article.content, article.content_js_list, article.content_css_list);
            }
        }
        TextView tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_title.setText(article.doc_title);
        TextView tv_timeAndReadCount = (TextView) headerView.findViewById(R.id.tv_timeAndReadCount);
        TextView tv_newsSources = (TextView) headerView.findViewById(R.id.tv_newsSources);
        TextView tv_Author = (TextView) headerView.findViewById(R.id.tv_Author);
        ((NewsDetailPresenter) presenter).setTimeAnReadCount(tv_timeAndReadCount, tv_newsSources, tv_Author, n.article);
    }

    /**
     * 初始化 热门评论
     *
     * @param article
     */
    public void initHotComment(NewsDetailBean article) {
        // Only the last hot comment is flagged. For example, with 3 comments the one at index 2
        // gets isLastOne. The flag is set on the bean itself and stays there.
        if (!NewsCommonUtils.isListEmpty(article.hot_comments)) {
            int size = article.hot_comments.size();
            NewsCommentBean lastComment = article.hot_comments.get(size - 1);
            lastComment.isLastOne = true;
        }
        //单独设置热门评论数据
        adapter.setComments(article.hot_comments, article.comment_level != 0)
                .setCommentCount(article.comment_count);
    }


    /**
     * Creates the adapter that initHotComment and initRecyclerViewData use. If the list view is
     * absent, adapter stays null, but those methods then are not reached through
     * initRecyclerViewData.
     */
    protected void initRecyclerView() {
        if (xrv_newsDetail != null) {
            //禁止上拉加载、下拉刷新
            xrv_newsDetail
                    .setFlashEnable(false)
                    .setLoadMoreEnable(false);
            Utils.setupRecyclerView(xrv_newsDetail);
            xrv_newsDetail.setIsHuiTan(false);
            adapter = new NewsBeanListAdapter(this);
            adapter.setCommentSaySomethingListener(this)
                    .setOnItemClickListener(this);
            xrv_newsDetail.setAdapter(adapter);
            // The presenter's scroll listener is attached so that scrolling goes through the
            // presenter.
            xrv_newsDetail.addOnScrollListener(((NewsDetailPresenter) presenter).getScrollListener());
        }
    }

    @Override
    public void initView(NewsDetailPresenter presenter) {
        if (lv_loading != null)
            lv_loading.setListener(this);
        // view_start is in whole seconds. onDestroy pairs it with view_end in the page-view event.
        view_start = String.valueOf(System.currentTimeMillis() / 1000);
        if (presenter != null) {
            // The css and js params must be read before loadNewsDetail, because the web view
            // set-up reads them when the article arrives.
            csscss = presenter.getUrlParamsString("csscss");//获取css参数
            jsjs = presenter.getUrlParamsString("jsjs");//获取js参数
        }
        initRecyclerView();
        setShareTitleRight();
        if (titleView != null) {
            // Hidden until the article says whether sharing is supported.
            Utils.setVisibility(titleView.getTv_right_one(), View.GONE);
        }


        loadNewsDetail();
        registerNetReceiver();
        // Start of the reading time that finish uploads.
        startReadTime = System.currentTimeMillis();
    }

    /**
     * Hook that decides whether finish uploads the read time. Here it always returns true.
     */
    public boolean isUploadReadTime() {
        return true;
    }

    @Override
    public void finish() {
        if (article != null && isUploadReadTime()) {
            // Elapsed milliseconds since initView. For example, finishing 45 s later uploads
            // 45000. Nothing is sent if the article never loaded.
            long readTime = System.currentTimeMillis() - startReadTime; //阅读时长(毫秒)
            ReadTimeRequest request = new ReadTimeRequest(article.id, readTime);
            CreateTaskFactory.createTask(XSBCoreApplication.getInstance(), NewsApplication.getApi().uploadReadTime(request), 100);
        }
        super.finish();
    }

    public void setShareTitleRight() {
        ShareUtils.setShareTitleIcon(titleView, R.drawable.app_navigation_icon_share);
    }

    @OnClick(value = {R2.id.rtv_bottom_comment, R2.id.itl_comment, R2.id.itl_bottom_zan, R2.id.itl_collection})
    @Optional
    @Override
    public void onClick(View v) {
        // When the bars are hidden, any click only calls disMissTitle, which is empty here, and
        // the action itself is skipped.
        if (!isShow) {
            disMissTitle();
            return;
        }
        int id = v.getId();
        if (id == R.id.itl_comment || id == R.id.rtv_more || id == R.id.rtv_say || id == R.id.rtv_empty) {
            // Opening the comment list or "see more" needs no login. rtv_say and rtv_empty need
            // one, and on success onActivityResult continues as rtv_say.
            if (id != R.id.itl_comment && id != R.id.rtv_more && !Utils.checkLogin(this, TO_LOGIN_REPLY_REQUEST))
                return;
            NewsDetailPresenter.jump(getVideo_rel_id(), this, article, id);

            if (id == R.id.itl_comment) {
                ((NewsDetailPresenter) presenter).onEvent("点击“评论”，进入评论列表", "900003", "AppTabClick", "新闻详情页", article, null, null, null, null, "评论按钮");
            }
            if (id == R.id.rtv_more) {
                ((NewsDetailPresenter) presenter).onEvent("评论→点击“查看更多神评论”", "900007", "AppTabClick", "新闻详情页", article, null, null, null, null, "查看更多神评论");
            }
            if (id == R.id.rtv_say) {
                ((NewsDetailPresenter) presenter).onEvent("评论→点击“来，说两句“", "900008", "AppTabClick", "新闻详情页", article, null, null, null, null, "来，说两句");
            }
        } else if (id == R.id.civ_extra) {
            // An illustration tap opens the target described by the bean's relation_data JSON.
            // isDestroyVideoWhenDestroy is set to false in the bundle.
            Object tag = v.getTag(R.id.tag_item_position);
            if (tag instanceof NewsDetailBean.IllustrationBean) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDestroyVideoWhenDestroy", false);
                String json = ((NewsDetailBean.IllustrationBean) tag).relation_data;
                JumpUtils.activityJump(this, json, bundle);
            }

        } else if (id == R.id.itl_collection) {
            collectionOrZan(true);//收藏
        } else if (id == R.id.itl_bottom_zan) {
            collectionOrZan(false);//点赞
        } else if (v.getId() == R.id.itl_zan) {//点赞
            // A comment like reads its bean from the view tag and sends the request through the
            // presenter together with the adapter.
            NewsCommentBean bean = (NewsCommentBean) v.getTag(R.id.xsb_view_tag_item);
            NewsDetailPresenter.commentZan(this, bean, adapter, NewsApplication.getApi().commentZan(new GetNewsCommentZanRequest(bean.id)));
        } else if (v.getId() == R.id.rtv_bottom_comment) {//发表评论
            if (!Utils.checkLogin(this, TO_LOGIN_REPLY_REQUEST))
                return;
            // A value of 1 is stored under the register tag before opening the comment entry.
            // collectionOrZan stores 2 under the same tag.
            XSBCoreApplication.getInstance().setTag(R.id.fourPowerAnalysis_toRegisterId, 1);
            NewsDetailPresenter.jump(getVideo_rel_id(), this, article, id);
        } else if (v.getId() == R.id.img_share_weChat) {//微信
            sharePlatformType(PlatformType.WEIXIN);
        } else if (v.getId() == R.id.img_share_weChatFriend) {//朋友圈
            sharePlatformType(PlatformType.WEIXIN_CIRCLE);
        } else if (v.getId() == R.id.img_share_qq) {//QQ
            sharePlatformType(PlatformType.QQ);
        } else if (v.getId() == R.id.img_share_dingDing) {//钉钉
            sharePlatformType(PlatformType.DINGDING);
        } else if (v.getId() == R.id.img_share_more) {//更多分享
            showShare();
        }
    }

    /**
     * 选择分享平台
     *
     * @param type
     */
    public void sharePlatformType(PlatformType type) {
        // If the platform is not installed, a toast names it and nothing is shared.
        if (!UMengTools.isSupported(this, type, null)) {
            ToastUtils.showToast(this, "您尚未安装" + type.getName());
            return;
        }
        UMengToolsInit.sharePlatformType(this, type, shareBean,
                ShareUtils.wrapShareListener(new ShareUtils.OnShareListener() {
                    @Override
                    public void onShareSuccess(PlatformType type) {
                        // A success event is only reported for WeChat and Moments. This event uses
                        // list_title, whereas other events use doc_title.
                        if (type == PlatformType.WEIXIN || type == PlatformType.WEIXIN_CIRCLE) {
                            String pageType = ShareUtils.getPageName(article.pageType);
                            LogUtils.log("----------sharePlatformType------>" + pageType);
                            Analytics
                                    .builder(NewsDetailActivity.this, "A0022", pageType, false)
                                    .setEventName("分享到" + ShareUtils.getPlatformName(type) + "成功")
                                    .setSharePlatform(ShareUtils.getPlatformName(type))
                                    .setMlfId(article.mlf_id)
                                    .setObjectId(article.id)
                                    .setChannelId(article.channel_id)
                                    .setChannelName(article.channel_name)
                                    .setObjectTitle(article.list_title)
                                    .setUrl(article.url)
                                    .setObjectType("C01")
                                    .build().send();
                        }
                    }
                }, this, null, article));
    }

    /**
     * 显示分享
     */
    public void showShare() {
        // The dialog is kept so that permission results can be forwarded to it while it is
        // showing.
        shareDialog = ShareUtils.showShareDialog(this, shareBean, article);
        Utils.sendAnalyticsEvent(Utils.createSWBuilder("点击“分享”", "900001",
                "AppTabClick", "新闻详情页")
                .addParam("clickTabName", "分享")
                .addObjectParam(null, "se_objectType", "C01"));

    }

    /**
     * 标题栏语音播放按钮
     */
    public void showTitleVoice() {
        // The play button is shown only when the article has audio. Its icon starts as selected if
        // this article's audio is the one playing.
        Utils.setVisibility(titleView.getImb_right_one(), TextUtils.isEmpty(article.audio_url) ? View.GONE : View.VISIBLE);
        if (titleView.getImb_right_one() != null) {
            boolean isPlaying = NewsNoPicViewHolder.isAudioPlayingId(article.id);
            titleView.getImb_right_one()
                    .setImageResource(isPlaying ? R.drawable.nav_bar_play_btn_select : R.drawable.nav_bar_play_btn_normal);
            // The callback is stored in playerCallbacks so onDestroy can remove it. It switches
            // the icon to selected only when playback is on and it is this article's audio.
            AudioPlayer.getInstance().addPlayerCallbacks(playerCallbacks = new AbsPlayerCallbacks() {
                @Override
                public void onPlayStateChanged(boolean playing) {
                    if (playing && NewsNoPicViewHolder.isAudioPlayingId(article.id)) {
                        titleView.getImb_right_one()
                                .setImageResource(com.pribevan.xsb_news_common.R.drawable.nav_bar_play_btn_select);
                    } else {
                        titleView.getImb_right_one()
                                .setImageResource(com.pribevan.xsb_news_common.R.drawable.nav_bar_play_btn_normal);
                    }
                }

                @Override
                public void onStopped() {
                    titleView.getImb_right_one()
                            .setImageResource(com.pribevan.xsb_news_common.R.drawable.nav_bar_play_btn_normal);
                }
            });
        }
    }

    /**
     * 判断是否 隐藏标题 等栏目
     */
    public void disMissTitle() {

    }

    @Override
    protected void onRightTwoClick(View view) {

    }

    @Override
    protected void onLeftOneClick(View view) {
        // The same hidden-bar guard as onClick: the back action and its analytics run only while
        // the bars are shown.
        if (!isShow) {
            disMissTitle();
            return;
        }
        super.onLeftOneClick(view);
        Utils.sendAnalyticsEvent(Utils.createSWBuilder("点击“返回”", "900002",
                "AppTabClick", "新闻详情页")
                .addParam("clickTabName", "返回")
                .addObjectParam(null, "se_objectType", "C01"));

    }

    @Override
    public void onRightClick(View view, int id) {
        // For id 4 the share dialog opens, guarded like the other clicks. For id 2 this article's
        // audio is played or stopped, and RESULT_OK is set for the caller.
        if (4 == id) {
            if (!isShow) {
                disMissTitle();
                return;
            }
            showShare();
        } else if (2 == id) {//播放/停止
            AudioPlayerCompat.playNews(article, System.currentTimeMillis());
            setResult(RESULT_OK);
        }
    }

    @Override
    public View getWebViewParentView() {
        return xrv_newsDetail;
    }

    @Override
    public void onLoadUrlTitle(IBaseWebView mWebView, String title) {

    }

    @Override
    protected void onDestroy() {
        /**
         * 移除播放语音监听
         */
        AudioPlayer.getInstance().removePlayerCallbacks(playerCallbacks);
        VideoPlayerViewManager.getInstance().release();
        if (timer != null) {
            timer.cancel();
        }
        if (bwv_news_detail != null) {
            bwv_news_detail.destroy();
        }
        // Exceptions from unregistering are swallowed, so a receiver that is not registered does
        // not break teardown.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
        if (article != null) {
            // The fraction from readPercent is turned into a percent string. For example, "0.5"
            // becomes "50.0". If parsing throws, the value stays "1".
            String percent = "1";
            try {
                percent = String.valueOf(Float.parseFloat(readPercent()) * 100);
            } catch (Exception e) {
            }
            SWBuilder builder = SWUtil.create("news_page_view").
                    put("news_id", article.id).
                    put("channel", String.valueOf(1)).
                    put("percent", percent).
                    put("view_start", view_start).
                    put("view_end", String.valueOf(System.currentTimeMillis() / 1000));
            SWUtil.send(builder);//统计页面时长
        }
        super.onDestroy();
    }

    @Override
    protected boolean isOnCallBackLocation() {
        // Enables location callbacks. They are passed on to the web view through the JavaScript
        // interface.
        return true;
    }

    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int error) {
        NewsJavaScriptObjectInterface.onLocationCallBack(getWebView(), aMapLocation);
    }

    @Override
    public IBaseWebView getWebView() {
        return bwv_news_detail;
    }

    @Override
    public void showProgressDialog(String msg) {
        if (lv_loading != null)
            lv_loading.startLoading(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the share dialog only while it is showing, and always go to the
        // web view (if present) and the JavaScript interface.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (bwv_news_detail != null) {
            bwv_news_detail.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, getWebView());
    }

    @Override
    public void subscribe_event(String eventName, String json, String tvhd, String tvurl) {
        // A new BaseWebPresenter is made on each call to handle the event for the web view.
        new BaseWebPresenter(this).subscribe_event(getWebView(), eventName, json, tvhd, tvurl);
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {//保存相关数据。
        this.events = events;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {//获取相关数据。
        return events;
    }


    /**
     * Page name, title and event code used by the analytics here. Subclasses can override them.
     */
    public String getSWPagerMsg() {
        return "新闻详情页";
    }

    public String getSWPagerTitle() {
        return "页面停留时长";
    }

    public String getSWEventCode() {
        return "APS0010";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reporting is restarted on every resume. Before the article loads, onPageStart does
        // nothing.
        NewsDetailPresenter.onSHWAnalyticsEvent(article, 0, null);//开始时需要重新埋点
        onPageStart();
        if (bwv_news_detail != null) {
            bwv_news_detail.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused before super.onPause.
        if (bwv_news_detail != null)
            bwv_news_detail.onPause();
        super.onPause();
        if (analytics != null) {
            // resumeTime changes from a start timestamp into elapsed milliseconds. For example,
            // resuming at 1000 and pausing at 5000 gives 4000, which sends a page end with the
            // read percent and clears analytics so it is not sent twice.
            resumeTime = System.currentTimeMillis() - resumeTime;
            // At 10 ms or less nothing is sent and analytics is kept. The next onResume rebuilds
            // it through onPageStart.
            if (resumeTime > 10) {
                analyticsBuilder.setPercentage(readPercent());
                analytics.sendPageEnd();
                analytics = null;
            }
        }
    }

    public void onPageStart() {
        if (article != null) {
            // The builder is kept so that onPause can add the read percentage before sending the
            // page end. resumeTime is the start of the timed span.
            analytics = (analyticsBuilder = Analytics.builder(getApplicationContext(), getSWEventCode(), getSWPagerMsg(), true)
                    .setEventName(getSWPagerTitle())
                    .setMlfId(article.mlf_id)
                    .setObjectId(article.id)
                    .setChannelId(article.channel_id)
                    .setChannelName(article.channel_name)
                    .setObjectTitle(article.doc_title)
                    .setUrl(article.url)
                    .setObjectType("C01")
            ).build();
            resumeTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onStop() {
        //统计
        super.onStop();
        // Sends the same presenter event as onResume, but with 1 instead of 0.
        NewsDetailPresenter.onSHWAnalyticsEvent(article, 1, null);
    }

    /**
     * @param commentBean 此条评论
     * @param position
     */
    @Override
    public void onLongClick(View v, NewsCommentBean commentBean, int position) {

    }

    @Override
    public void onItemClick(View v, Object bean, int position) {
        // rtv_empty is routed to onClick, which needs a login. A comment row opens replies after a
        // login, and a news row opens that article.
        if (v.getId() == R.id.rtv_empty) {
            onClick(v);
        } else if (bean instanceof NewsCommentBean) {//评论详情
            // Saved before the login check so that onActivityResult can reply to it after the
            // login returns.
            this.item = bean;
            if (!Utils.checkLogin(this, TO_LOGIN_COMMENT_REQUEST))
                return;
            jumToReplyComment(bean);
        } else if (bean instanceof NewsBean) {
            NewsJumpUtils.jumpNews(((NewsBean) bean), this, v);
        }
    }

    private void jumToReplyComment(Object bean) {
        // Guards against item still being null when the login result arrives.
        if (bean == null)
            return;
        NewsDetailPresenter.jumpComment(this, (NewsCommentBean) bean, articleId);
        Utils.sendAnalyticsEvent(((NewsDetailPresenter) presenter).getSWBuilder("评论点击回复", "900009", "Comment", "新闻详情页", article)
                .addParam("commentType", "评论")
                .addObjectParam(null, "se_objectType", "C01"));
    }

    @Override
    public boolean reLoad(View v) {
        // Retries with the saved request, so the reload uses the same id and channel.
        loadData(mRequest, true);
        return true;
    }

    @Override
    public void registerNetReceiver() {
        // The receiver is stored so that onDestroy can unregister it.
        registerReceiver(receiver = new BaseWebPresenter(this).getNetChangeReceiver(), VideoPlayerViewManager.getNetChangeFilter());
    }

    public String readPercent() {
        // Computed by the presenter from the web view and scrollHeight. onPause and onDestroy send
        // it.
        return NewsDetailPresenter.readPercent(bwv_news_detail, scrollHeight);
    }

    public String getVideo_rel_id() {
        // No related video id here. The value is passed to every comment jump.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share callbacks go first. The web view gets every result; the JavaScript interface gets
        // all codes except the three login codes, and only when the web view exists.
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
        if (bwv_news_detail != null) {
            bwv_news_detail.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 1001:
                case TO_LOGIN_REPLY_REQUEST:
                case TO_LOGIN_COMMENT_REQUEST:
                    break;
                default:
                    NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_detail, data);
                    break;
            }
        }
        // After a successful login the interrupted action is resumed. Collecting is sent with
        // false regardless of isKeep, while "say something" and comment replies reopen their
        // targets.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                NewsDetailPresenter.newsCollection(this, mRequest.id, false);//回调收藏
            } else if (requestCode == TO_LOGIN_REPLY_REQUEST) {//说两句
                NewsDetailPresenter.jump(getVideo_rel_id(), this, article, R.id.rtv_say);
            } else if (requestCode == TO_LOGIN_COMMENT_REQUEST) {//回复评论
                jumToReplyComment(item);
            }
        }
    }

    @Override
    public void onAnimationIng(int startValue, int endValue, int currentValue) {
        // Once the current value reaches the end value, isBottomAnim is cleared.
        if (currentValue == endValue) {
            isBottomAnim = false;
        }
    }

    @Override
    public void onBackPressed() {
        // The video player gets the first chance to handle back. Then the web view history is
        // used, and only after that does the activity finish, which uploads the read time.
        if (!VideoPlayerViewManager.getInstance().handleBack(this)) {
            if (bwv_news_detail != null) {
                if (bwv_news_detail.canGoBack()) {
                    bwv_news_detail.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }

    }

    /**
     * 推荐新闻加入列表（带标题头）
     *
     * @param list_newsBean
     * @param list_recommends 新闻列表
     * @param isTopic         true：专题推荐；false：推荐新闻。
     */
    public static void addRecommend(List<NewsBean> list_newsBean, List<NewsBean> list_recommends, boolean isTopic) {
        // Does nothing when the target list is null or the source is empty. Otherwise a
        // TYPE_RECOMMEND_HEADER row with the subject or news header text is added, followed by all
        // the items.
        if (list_newsBean == null)
            return;
        if (!Utils.isEmpty(list_recommends)) {
            list_newsBean.add(new NewsBean(NewsListTypeConstant.TYPE_RECOMMEND_HEADER, isTopic ? XSBCoreApplication.getInstance().getResources().getString(R.string.news_news_detail_recommendTopic_header_text) : XSBCoreApplication.getInstance().getResources().getString(R.string.news_news_detail_recommend_header_text)));
            list_newsBean.addAll(list_recommends);
        }
    }

}
