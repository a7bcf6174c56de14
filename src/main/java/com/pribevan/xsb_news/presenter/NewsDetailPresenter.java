/*
 * Drives the news detail page. It requests the article, sends like and collect requests, fills the
 * bottom bar, the header texts and the video album, routes comment actions to other pages, and
 * reports statistics. Network calls go through CreateTaskFactory with the request codes defined
 * here, and each result comes back to the handler with the matching code in the view. Instance
 * methods reach the page through the presenter's view v, while the static helpers take every view
 * and value as arguments.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.network.BaseTask;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseNativeWebView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.adapter.NewsDetailBeanVideoAlbumAdapter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新闻详情：加载稿件、点赞、收藏、评论入口、正文网页与统计
 */
public class NewsDetailPresenter extends IBasePresenter<IBaseView> {
    /**
     * Each code is passed to CreateTaskFactory below and tells the view which handler receives the
     * result.
     */
    public static final int NEWS_DETAIL_REQUEST = 1;
    public static final int COLLECTION_REQUEST = 2;
    public static final int ZAN_REQUEST = 3;
    public static final int COMMENT_ZAN_REQUEST = 5;
    /**
     * 回复评论页的请求码，回复成功后刷新
     */
    public static final int COMMENT_REPLY_REQUEST = 7001;

    /**
     * 获取新闻详情，结果回调页面的请求码1
     */
    public void getNewsDetail(IBaseView view, GetNewsDetailRequest request, boolean showLoading) {
        // Without showLoading no dialog opens, and the request runs behind the visible page.
        if (showLoading)
            view.showProgressDialog(null);
        CreateTaskFactory.createTask(view, NewsApplication.getApi().getNewsDetail(request), NEWS_DETAIL_REQUEST);
    }

    /**
     * 收藏或取消收藏（isKeep为当前是否已收藏），结果回调页面的请求码2
     */
    public static void newsCollection(IBaseView view, String id, boolean isKeep) {
        // The request carries the opposite of the current state: isKeep true sends false to
        // uncollect, and false sends true to collect.
        CreateTaskFactory.createTask(view, NewsApplication.getApi().collectNews(new NewsDetailZanOrCollectionRequest(id, !isKeep)), COLLECTION_REQUEST);
    }

    /**
     * 点赞：已点赞时再点仍是点赞，服务端只计一次（liked为当前是否已点赞）
     */
    public static void newsZan(NewsDetailBean article, IBaseView view, String id, boolean liked) {
        // The flag sent is always true, whatever liked holds.
        CreateTaskFactory.createTask(view, NewsApplication.getApi().likeNews(new NewsDetailZanOrCollectionRequest(id, true)), ZAN_REQUEST);
    }

    /**
     * 点赞数：0时显示"赞"
     */
    public static void setZanNum(ImgTextLayout itl_zan, boolean liked, long likeCount) {
        if (itl_zan == null)
            return;
        // Counts above zero are formatted through parserLongNum; zero or a negative count shows
        // the plain like label instead, and setChoose marks the icon with the current liked state.
        itl_zan.setChoose(liked).setText(likeCount > 0 ? NewsCommonUtils.parserLongNum(likeCount) : itl_zan.getContext().getString(R.string.news_detail_zan));
    }

    public static void setBottomCollectionText(ImgTextLayout itl_collection, boolean isKeep) {
        if (itl_collection == null)
            return;
        // The collected flag picks both the chosen state and which of the two labels is shown.
        itl_collection.setChoose(isKeep).setText(itl_collection.getContext().getString(isKeep ? R.string.news_detail_collected : R.string.news_detail_collection));
    }

    /**
     * 视频集：封面与各集标题；点击一集在封面上播放并选中它，点击封面播放选中的一集
     */
    public static void initVideoAlbum(ViewStub vs_video, NewsDetailBean article) {
        // Nothing is inflated when there is no stub or the article has no video albums; a ViewStub
        // inflates only once, so calling this again with the same stub fails.
        if (vs_video == null || Utils.isEmpty(article.video_albums))
            return;
        vs_video.setLayoutResource(R.layout.news_detail_video_album);
        View videoView = vs_video.inflate();
        final ImageView cover = videoView.findViewById(R.id.civ_cover);
        // The cover image is loaded from the article's urlByIndex result.
        GlideAppUtils.disPlay(cover.getContext(), article.urlByIndex(), cover);
        RecyclerView rcv_videoAlbum = videoView.findViewById(R.id.rcv_videoAlbum);
        final NewsDetailBeanVideoAlbumAdapter albumAdapter = new NewsDetailBeanVideoAlbumAdapter(article.video_albums, R.layout.news_item_detail_video_album, rcv_videoAlbum);
        albumAdapter.setOnItemClickListener2(new NewsDetailBeanVideoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewsDetailBean.NewsDetailBeanVideoAlbum videoAlbum, int position, BaseRecycleViewHolder holder, RecyclerView rv) {
                // selectedPosition is shared with the cover's click listener, so tapping the cover
                // later replays the last chosen episode.
                albumAdapter.selectedPosition = position;
                albumAdapter.notifyDataSetChanged();
                // Plays the episode's video_url with the cover as anchor and the cover's root view
                // as container.
                VideoPlayerViewManager.getInstance().play(cover, videoAlbum.video_url, (ViewGroup) cover.getRootView());
            }
        });
        rcv_videoAlbum.setAdapter(albumAdapter);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the last selected episode; before any tap, selectedPosition holds the
                // adapter's initial value.
                VideoPlayerViewManager.getInstance().play(cover, albumAdapter.getItem(albumAdapter.selectedPosition).video_url, (ViewGroup) cover.getRootView());
            }
        });
    }

    /**
     * 底部栏：评论数、点赞、收藏；不可评论的稿件隐藏评论入口
     */
    public static void initBottomLayout(ImgTextLayout itl_comment, ImgTextLayout itl_zan, ImgTextLayout itl_collection, RoundTextView rtv_bottom_comment, NewsDetailBean article) {
        if (article == null)
            return;
        if (itl_comment != null)
            itl_comment.setText(article.comment_count > 0 ? NewsCommonUtils.parserLongNum(article.comment_count) : itl_comment.getContext().getString(R.string.news_detail_comment));
        // comment_level 0 removes the comment count with GONE but keeps the comment button's space
        // with INVISIBLE, so the button's slot in the bar stays reserved.
        Utils.setVisibility(itl_comment, article.comment_level == 0 ? View.GONE : View.VISIBLE);
        Utils.setVisibility(rtv_bottom_comment, article.comment_level == 0 ? View.INVISIBLE : View.VISIBLE);
        setZanNum(itl_zan, article.liked, article.like_count);
        setBottomCollectionText(itl_collection, article.followed);
    }

    /**
     * 加载失败：隐藏底部栏并显示错误页；稿件不存在（404）时3秒后关闭页面
     */
    public static Timer getNewsDetailFail(LinearLayout ll_bottom, LoadingView lv_loading, int errCode, String msg, String articleId, final Activity activity, boolean isVideo) {
        // The bottom bar is hidden for every error.
        Utils.setVisibility(ll_bottom, View.GONE);
        Utils.showLoadingError(lv_loading, msg, errCode);
        // Only a 404 schedules closing; every other error returns null, so callers must check the
        // result for null.
        if (errCode != 404)
            return null;
        // The Timer is returned so the caller can cancel it, for example when the page is left
        // within the 3 seconds.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the timer's own thread, so finishing the activity is posted
                // to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips finish when the activity is already closing.
                        if (!activity.isFinishing())
                            activity.finish();
                    }
                });
            }
        }, 3000);
        return timer;
    }

    /**
     * 评论入口：查看评论（itl_comment、rtv_more）打开评论列表，其他打开写评论
     */
    public static void jump(String video_rel_id, Activity activity, NewsDetailBean article, int viewId) {
        if (article == null)
            return;
        // The bundle copies the article's identity, channel and url, plus the TYPE_KEY of the
        // current intent, so the next page gets the same type.
        Bundle bundle = new Bundle();
        bundle.putString("id", article.id);
        bundle.putString("mlf_id", article.mlf_id);
        bundle.putString("channel_id", article.channel_id);
        bundle.putString("channel_name", article.channel_name);
        bundle.putString("STRING_KEY", article.doc_title);
        bundle.putString("url", article.url);
        bundle.putString("video_rel_id", video_rel_id);
        bundle.putInt("TYPE_KEY", JumpUtils.getInt("TYPE_KEY", activity.getIntent()));
        // Only these two view ids open the comment list; any other id opens the reply page.
        if (viewId == R.id.itl_comment || viewId == R.id.rtv_more) {
            JumpUtils.activityJump(activity, R.string.NewsDetailCommentActivity, bundle);
        } else {
            // Only this path sets IS_COMMENT_TO_REPLAY; jumpComment sends a parent_id and the
            // commenter's name instead.
            bundle.putInt("IS_COMMENT_TO_REPLAY", 0);
            JumpUtils.activityJump(activity, R.string.news_reply_news_detail_path, bundle);
        }
    }

    /**
     * 回复评论
     */
    public static void jumpComment(Activity activity, NewsCommentBean bean, String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", articleId);
        bundle.putString("parent_id", bean.id);
        bundle.putString("userName", bean.nick_name);
        bundle.putInt("TYPE_KEY", JumpUtils.getInt("TYPE_KEY", activity.getIntent()));
        // Started for a result with COMMENT_REPLY_REQUEST, so the caller can recognise the return
        // and refresh.
        JumpUtils.activityJump(activity, R.string.news_reply_comment_path, bundle, COMMENT_REPLY_REQUEST);
    }

    /**
     * 评论点赞：已赞的不再发送；先在本地加一并刷新列表
     */
    public static boolean commentZan(IBaseView view, NewsCommentBean bean, BaseRecyclerAdapter adapter, BaseTask<RT<BaseResponse>> task) {
        // A null or already liked comment sends nothing and returns false, so repeated taps send
        // no further request.
        if (bean == null || bean.liked)
            return false;
        // The like is applied locally before the request. A count of 5 becomes 6, and a negative
        // count counts as 0, so -1 becomes 1.
        bean.liked = true;
        bean.like_count = Math.max(bean.like_count, 0) + 1;
        if (adapter != null)
            adapter.notifyDataSetChanged();
        CreateTaskFactory.createTask(view, bean, task, COMMENT_ZAN_REQUEST);
        return true;
    }

    /**
     * 阅读百分比（0到1）：滑过的高度占正文高度
     */
    public static String readPercent(BaseNativeWebView webView, int scrollHeight) {
        // A null or unmeasured web view reports "0" rather than dividing by zero.
        if (webView == null || webView.getHeight() == 0)
            return "0";
        // The screen height is added because the visible part counts as read. Example: scroll 600
        // plus a 1920 screen over a 5040 height gives 0.5; anything beyond the height is capped at
        // 1.
        return String.valueOf(Math.min(1f, (float) (scrollHeight + webView.getResources().getDisplayMetrics().heightPixels) / webView.getHeight()));
    }

    /**
     * 浏览统计：0进入，1离开
     */
    public static void onSHWAnalyticsEvent(NewsDetailBean article, int status, String contentHtml) {
        if (article == null)
            return;
        // Status 0 logs the enter event and any other value logs the leave event, each tagged with
        // the article id.
        SWUtil.onEvent(SWBuilder.create(status == 0 ? "进入新闻详情" : "离开新闻详情", "SHW", "PageView", "新闻详情页").put("news_id", article.id));
    }

    /**
     * 网页详情结果
     */
    public static void setResult(NewsDetailWebActivity activity, String s) {
        // Marks the web detail page's result as RESULT_OK for the page that opened it.
        activity.setResult(Activity.RESULT_OK);
    }

    /**
     * 正文网页：以html加载正文及其js、css
     */
    public NewsJavaScriptObjectInterface initWebView(BaseNativeWebView webView, String content, List<String> jsList, List<String> cssList) {
        // Delegates to a BaseWebPresenter built on this presenter's view and returns its
        // JavaScript interface.
        return new BaseWebPresenter(v).initHtmlWebView(webView, content, jsList, cssList);
    }

    /**
     * 时间与阅读数、来源、作者
     */
    public void setTimeAnReadCount(TextView tv_timeAndReadCount, TextView tv_newsSources, TextView tv_Author, NewsDetailBean article) {
        // published_at is read as milliseconds; zero or less gives an empty time.
        String time = article.published_at > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(article.published_at)) : "";
        if (tv_timeAndReadCount != null)
            tv_timeAndReadCount.setText(article.read_count > 0 ? time + "  阅读 " + NewsCommonUtils.parserLongNum(article.read_count) : time);
        if (tv_newsSources != null)
            Utils.setVisibility(tv_newsSources, android.text.TextUtils.isEmpty(article.source) ? View.GONE : View.VISIBLE).setText(article.source);
        if (tv_Author != null)
            Utils.setVisibility(tv_Author, android.text.TextUtils.isEmpty(article.author) ? View.GONE : View.VISIBLE).setText(article.author);
    }

    /**
     * 滑动时记下已读高度
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a NewsDetailActivity view stores the value, and it keeps the maximum
                // offset, so scrolling to 900 and back to 300 leaves 900.
                if (v instanceof NewsDetailActivity)
                    ((NewsDetailActivity) v).scrollHeight = Math.max(((NewsDetailActivity) v).scrollHeight, recyclerView.computeVerticalScrollOffset());
            }
        };
    }

    /**
     * 页面链接中的参数
     */
    public String getUrlParamsString(String key) {
        // Returns null when the presenter's view is not an Activity.
        return v instanceof Activity ? JumpUtils.getString(key, ((Activity) v).getIntent()) : null;
    }

    public void onEvent(String eventName, String eventCode, String category, String pageName, NewsDetailBean article, String a, String b, String c, String d, String clickTabName) {
        Utils.onEvent(getSWBuilder(eventName, eventCode, category, pageName, article).put("clickTabName", clickTabName));
    }

    public SWBuilder getSWBuilder(String eventName, String eventCode, String category, String pageName, NewsDetailBean article) {
        SWBuilder builder = SWBuilder.create(eventName, eventCode, category, pageName);
        // Without an article the event carries only its name, code, category and page, with no
        // news_id or channel_id.
        if (article != null)
            builder.put("news_id", article.id).put("channel_id", article.channel_id);
        return builder;
    }
}
