/*
 * Sets up a web view for the view v and does page-facing work for it. initUrlWebView and
 * initHtmlWebView each start a load and then call initWebViewListener, which attaches load,
 * operation, touch, long-press and download listeners and registers the JavaScript bridge as
 * "xsb". When the page has saved a subscription to network changes, the network receiver makes the
 * view call subscribe_event, which loads a JavaScript call carrying the new state. Collecting,
 * liking, view counting and fetching details are handed to NewsDetailPresenter.
 */
package com.pribevan.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.bean.Zjrb_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.web.weblistener.NewsOnWebOperationListener;
import com.pribevan.web.weblistener.NewsWebLoadListener;
import com.pribevan.web.weblistener.NewsWebOnTouchListener;
import com.pribevan.web.weblistener.WebDownloadListener;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：网页页面MVP基类
 */
public class BaseWebPresenter extends IBasePresenter<IBaseView> {

    /**
     * Accepts any IBaseView; later casts decide whether it is a fragment, an activity or an
     * IWebView.
     */
    public <V extends IBaseView> BaseWebPresenter(V view) {
        super(view);
    }

    /**
     * WebView添加JS调用监听
     *
     * @param touchsEnable 是否开启触摸监听
     */
    @SuppressLint("AddJavascriptInterface")
    private NewsJavaScriptObjectInterface initWebViewListener(final NewsWebLoadListener webLoadListener, final IBaseWebView webView, boolean ignoreAutoAd, boolean touchsEnable) {
        // The bridge and the touch, operation and download listeners are all built for the
        // presenter's view v, not from the webView argument.
        NewsJavaScriptObjectInterface javaScriptObjectInterface = NewsJavaScriptObjectInterface.get(v);
        // Touch handling is added only when touchsEnable is true and v exists: true for HTML
        // content, false for url loading.
        if (touchsEnable && v != null) {
            webView.setOnTouchListener(NewsWebOnTouchListener.createForView(v));
        }
        webView.setOnWebViewLoadListener(webLoadListener);
        // The second argument is !ignoreAutoAd || touchsEnable: initUrlWebView turns touch off and
        // passes auto_header as ignoreAutoAd, so auto_header true gives false; initHtmlWebView
        // always gives true.
        webView.setOnWebOperationListener(NewsOnWebOperationListener.createForView(v, !ignoreAutoAd || touchsEnable));
        // Pages reach the bridge through the name xsb.
        webView.addJavascriptInterface(javaScriptObjectInterface, "xsb");
        webView.addTouchJavascriptInterface("xsb_");
        webView.setIsRequestDisallowInterceptTouchEvent(true);
        // 添加WebView长按监听
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult_();
                // A long press on an image saves it and consumes the event.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 获取图片的路径
                    String saveImgUrl = result.getExtra();
                    //保存图片
                    Utils.saveImage(webView.getContext(), saveImgUrl, null);
                    return true;
                }
                // For other targets, a Boolean stored in the application under
                // news_web_detail_longClickable decides whether the press is consumed; without
                // one, the resource boolean of the same name decides.
                Object object = XSBCoreApplication.getInstance().getTag(R.id.news_web_detail_longClickable, false);
                if (object instanceof Boolean)
                    return (boolean) object;
                else
                    return webView.getResources().getBoolean(R.bool.news_web_detail_longClickable);
            }
        });
        // 添加下载监听
        webView.setDownloadListener(WebDownloadListener.createForView(v));
        return javaScriptObjectInterface;
    }

    /**
     * 【加载H5】初始化 NewsWebView
     */
    public NewsJavaScriptObjectInterface initHtmlWebView(IBaseWebView webView, String baseUrl, List<String> paramNames, List<String> paramValues) {
        // Content is loaded before the listeners are attached; the load listener gets true here
        // and false in initUrlWebView.
        webView.loadDataWithBaseURL(baseUrl, paramNames, paramValues);
        NewsWebLoadListener l = NewsWebLoadListener.createForView(v, true);
        return initWebViewListener(l, webView, false, true);
    }

    /**
     * 【加载url】初始化URL WebView
     *
     * @param activity    BaseActivity
     * @param url         String
     * @param webView     IBaseWebView
     * @param auto_header boolean
     * @return jsOCListener
     */
    public NewsJavaScriptObjectInterface initUrlWebView(BaseActivity activity, String url, IBaseWebView webView, boolean auto_header) {
        if (webView == null) {
            return null;
        }
        //类型不为0时，分享按钮显示
        int type = Utils.getUrlType(url, 0);
        // Example: a url whose Utils.getUrlType result is 0 (also the default) hides the first
        // right title button; any other type shows it.
        boolean isViewShow = type != 0;
        TitleView titleView;
        // The title bar comes from v when v is a fragment or activity, and falls back to the
        // activity argument otherwise.
        if (v instanceof BaseFragment) {
            titleView = ((BaseFragment) v).getTitleView();
        } else if (v instanceof BaseActivity) {
            titleView = ((BaseActivity) v).titleView;
        } else
            titleView = activity.titleView;

        if (titleView != null) {
            Utils.setVisibility(titleView.getTv_right_one(), isViewShow ? View.VISIBLE : View.GONE);
            ShareUtils.setShareIcon(titleView, R.drawable.app_navigation_icon_share);
        }
        // The loading view starts before the load and is stopped later by the activity's progress
        // callbacks.
        v.showProgressDialog("正在加载");
        NewsWebLoadListener webLoadListener = NewsWebLoadListener.createForView(v, false);
        NewsJavaScriptObjectInterface jsOListener = initWebViewListener(webLoadListener, webView, auto_header, false);
        // Only urls that pass verifyUrl are loaded; others report 804 to the activity and mark the
        // load listener as failed.
        if (BaseWebPresenter.verifyUrl(url)) {
            webView.loadUrl(url);
        } else {
            activity.disMissProgressError("地址无效", 804);
            webLoadListener.loadFailed = true;
        }
        return jsOListener;
    }

    /**
     * A non-empty web_title extra sets the title; a non-empty web_share extra clears the first
     * right text, otherwise the share icon is set.
     */
    public void initTitleView(TitleView titleView, Activity activity) {
        String web_title = JumpUtils.getString("web_title", activity.getIntent());
        if (!TextUtils.isEmpty(web_title))
            titleView.setTitle(web_title);
        String isShare = JumpUtils.getString("web_share", activity.getIntent());
        if (!TextUtils.isEmpty(isShare)) {
            titleView.setRightOneText(null);
        } else {
            ShareUtils.setShareIcon(titleView, R.drawable.app_navigation_icon_share);
        }
    }

    //判断地址合法性

    public static boolean verifyUrl(String urlStr) {
        String regex = "[a-zA-Z]+://[^\\s]*";
        Pattern pattern = Pattern.compile(regex); // 编译正则
        Matcher matcher = pattern.matcher(urlStr); // 进行匹配
        return matcher.matches();
    }

    public BroadcastReceiver getNetChangeReceiver() {
        // A new receiver on every call; it acts only when v is an IWebView whose saved events
        // contain one equal to a new sub_network_change event.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (v instanceof IWebView) {
                    IWebView iw = (IWebView) v;
                    int netType = NetUtils.getNetworkType(context);
                    String networkState = getNetName(netType);
                    Zjrb_Save_cp_subscribe_event save_cp_subscribe_event = iw.getSubscribeEvent();
                    Zjrb_cp_subscribe_event netChange = new Zjrb_cp_subscribe_event("sub_network_change");
                    if (save_cp_subscribe_event != null && save_cp_subscribe_event.events != null && save_cp_subscribe_event.events.contains(netChange)) {
                        LogUtils.log("---------getNetChangeReceiver-------->" + netType);
                        // The stored entry is fetched by index so that the key the page registered
                        // is the one sent back, with data {"network": state}.
                        int index = save_cp_subscribe_event.events.indexOf(netChange);
                        iw.subscribe_event(save_cp_subscribe_event.events.get(index).key, "network", networkState, save_cp_subscribe_event._cp_event);
                    }
                }
            }
        };
        return receiver;
    }

    /**
     * 根据网络类型获取网络名称
     *
     * @param networkType
     * @return
     */
    public static String getNetName(int networkType) {
        // Example: 1 gives "wifi", 2 or 3 give "mobile", and any other value, 0 or negative
        // included, gives "unavailable".
        int netType = networkType;
        String networkState = null;
        switch (netType) {
            case 1:
                networkState = "wifi";
                break;
            //  移动网络
            case 2:
            case 3:
                networkState = "mobile";
                break;
            // 无网络
            default:
                networkState = "unavailable";
                break;

        }
        return networkState;
    }

    /**
     * 收藏、取消收藏
     * {@link NewsDetailPresenter#newsCollection(IBaseView, String, boolean)}
     *
     * @param news_id       新闻Id
     * @param isCollectedRB 是否已收藏
     */
    public void newsCollection(String news_id, boolean isCollectedRB) {
        // Delegates to NewsDetailPresenter, which reports the result to v.
        NewsDetailPresenter.newsCollection(v, news_id, isCollectedRB);
    }

    /**
     * 点赞、取消点赞
     *
     * @param news_id     新闻Id
     * @param isIsZanTvRB 是否已点赞
     */
    public void newsZan(String news_id, boolean isIsZanTvRB) {
        // Delegates with null as the first argument and v as the view.
        NewsDetailPresenter.newsZan(null, v, news_id, isIsZanTvRB);
    }

    public void setResult(NewsDetailWebActivity newsDetailWebActivity, String s) {
        NewsDetailPresenter.setResult(newsDetailWebActivity, s);
    }

    public String getUrl(Intent intent, NewsDetailBean bean) {
        String url = null;
        if (v != null && v.getMyContext() != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String type = uri.getPath();
                // Uses live_url when the intent's data path equals the live path resource, else
                // web_link; returns null without data or context, and bean must be non-null when
                // data is present.
                url = v.getMyContext().getString(R.string.news_type_LIVE_Path).equals(type) ? bean.live_url : bean.web_link;
            }
        }
        return url;
    }

    /**
     * 是否需要重定向日报详情地址
     *
     * @param activity 当前 activity
     * @param newsBean 新闻对象
     * @return
     */
    public boolean isNeedRedirectUrl(Activity activity, NewsDetailBean newsBean) {
        boolean result = true;
        // With no intent data or a live path, no redirect happens and the method returns false.
        if (activity.getIntent().getData() == null || activity.getString(R.string.news_type_LIVE_Path).equals(activity.getIntent().getData().getPath())) {
            result = true;
        } else {
            result = false;
        }
        if (!result && newsBean.web_link != null) {
            Uri uri = Uri.parse(newsBean.web_link);
            Uri url_uri = Uri.parse(newsBean.url);
            // Any missing host or path ends the check with false, before the hosts are compared.
            if (uri == null || url_uri == null) {
                return false;
            }
            if (uri.getHost() == null) {
                return false;
            }
            String uriPath = uri.getPath();
            if (uriPath == null) {
                return false;
            }
            // Redirects only when web_link has the same host as url, is not the link path and
            // starts with the web-details path; finishing the activity lets the jump replace it.
            if (uri.getHost().equals(url_uri.getHost()) && !activity.getString(R.string.news_type_LINK_Path).equals(uriPath) && uriPath.startsWith(activity.getString(R.string.news_type_webDetails_Path))) {
                //若web_link中的host和url中的host相同,重新跳转.
                JumpUtils.activityJump(activity, newsBean.web_link);
                activity.finish();
                return true;
            }
        }
        return false;
    }

    /**
     * 向网页发送订阅事件
     */
    public void subscribe_event(IBaseWebView webView, String key, String key1, String value1, String cp_event) {
        if (webView == null) {
            return;
        }
        // Builds a subscribe_event call through NewsJavaScriptObjectInterface.getJs with the event
        // key, the data object {key1: value1} and cp_event converted by Utils.toJsValue, then runs
        // it by loading it as a url.
        JSONObject jo = new JSONObject();
        jo.put(key1, value1);
        String url = NewsJavaScriptObjectInterface.getJs("subscribe_event",
                MapHelper.create().put("event", key)
                        .put("data", jo)
                        .put("_cp_event", Utils.toJsValue(cp_event))
                        .build());
        LogUtils.log("----------subscribe_event----->" + url);
        webView.loadUrl(url);
    }

    /**
     * 浏览次数
     */
    public void onSHWAnalyticsEvent(NewsDetailBean newsDetailBean, int status, String contentHtml) {
        new NewsDetailPresenter();
        // Reports the view with the given status and HTML through the static helper.
        NewsDetailPresenter.onSHWAnalyticsEvent(newsDetailBean, status, contentHtml);
    }

    /**
     * 获取新闻详情
     */
    public void getNewsDetail(GetNewsDetailRequest request) {
        NewsDetailPresenter newsDetailPresenter = new NewsDetailPresenter();
        // A new NewsDetailPresenter is made per request and reports the details to v.
        newsDetailPresenter.getNewsDetail(v, request, true);
    }
}
