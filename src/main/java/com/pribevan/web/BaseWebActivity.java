/*
 * Hosts one web page in a BaseWebView and ties the page to the activity's lifecycle, title bar,
 * loading view, sharing and analytics. initView reads the launch intent for the news bean, url,
 * share-card flag and service id and name. It then configures the web view and asks
 * BaseWebPresenter.initUrlWebView to attach listeners and load the url, keeping the JavaScript
 * bridge that call returns. The load listener reports back through IProgressWebView methods such
 * as onLoadUrlTitle and disMissProgressError, which update the share data and the close icon.
 * onResume registers the network receiver and starts stay-time analytics, onPause sends the
 * analytics and unregisters the receiver, and onDestroy releases the web view and reports service
 * page views.
 */
package com.pribevan.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.torvavel.news.analytics.Analytics;

import com.amap.api.location.AMapLocation;
import com.tencent.smtt.sdk.ValueCallback;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_statistics.SWUtil;
import com.pribevan.xsb_uploader_media.MediaUploader;

/**
 * 功能描述：网页类页面基类
 */
public class BaseWebActivity extends BaseActivity<BaseWebPresenter>
        implements IProgressWebView, LoadingView.ReloadListener {
    /**
     * Intent extra key whose int value initView reads into isShareCard.
     */
    public final static String isShareCardKey = "isShareCardKey";
    /**
     * 请求从网页跳转到某个页面的请求码
     */
    public static final int WEB_TO_OTHER_ACTIVITY_REQUEST = 0x10e2;
    /**
     * Optional binding: the layout may lack this view, so every use checks it for null.
     */
    @BindView(R.id.bwv_news_tab)
    @Nullable
    public BaseWebView bwv_news_tab;
    @BindView(R.id.lv_loading)
    @Nullable
    protected LoadingView lv_loading;
    @BindView(R.id.pb_load)
    ProgressBar pb_load;
    /**
     * 网页通讯实现类实例
     */
    protected NewsJavaScriptObjectInterface javaScriptObjectInterface;
    /**
     * Parcelable item from the "news_bean" extra; when it is present and no service id is set,
     * onPageStart builds stay-time analytics from it.
     */
    NewsBean newsBean;
    @BindView(R.id.ll_webContent)
    public LinearLayout ll_webContent;
    /**
     * Share data used by onRightClick; initView fills it with default strings and the page url,
     * and onLoadUrlTitle may replace its title and link until isSetShare is true.
     */
    public UMengToolsInit.ShareBean shareBean;
    /**
     * 网页是否已经设置了分享信息
     */
    boolean isSetShare = false;
    /**
     * 访问开始时间
     */
    public String view_start;
    /**
     * Subscriptions the page saved through saveSubscribeEvent; the network receiver reads them to
     * decide whether to notify the page.
     */
    Zjrb_Save_cp_subscribe_event events;
    /**
     * Rebuilt in onPageStart on every resume and sent in onPause, so each foreground stretch is
     * reported once.
     */
    Analytics analytics;
    /**
     * 当前要加载的url
     */
    String url;
    /**
     * Registered in onResume and unregistered in onPause, so it only listens while the activity is
     * in front.
     */
    BroadcastReceiver receiver;
    /**
     * 标识体育js是否执行过，避免执行2次
     */
    public boolean has_exec_sport_js;
    /**
     * 分享类型是否是卡片类型分享
     */
    public int isShareCard;

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    /**
     * 当前 WebView 是否可以后退
     */
    private boolean canBack() {
        return bwv_news_tab != null && bwv_news_tab.canGoBack();
    }

    /**
     * Shows the close icon in the second left slot only while the page has history, so the first
     * left button steps back and the second closes; 0 clears the icon.
     */
    private void setTitleLeftImg() {
        boolean canBack = canBack();
        if (canBack) {
            titleView.setLeftTwoImge(R.mipmap.app_navigation_icon_close_dark);
        } else {
            titleView.setLeftTwoImge(0);
        }
    }

    /**
     * Empty hook that onRightClick calls for image id 2; subclasses can override it.
     */
    public void playVoice() {

    }

    /**
     * Also refreshes the close icon, because a finished load may have added history.
     */
    public void disMissProgress() {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        setTitleLeftImg();
    }

    @Override
    public void disMissProgressError(String message, int errorType) {
        boolean connected = NetUtils.isConnected(getApplicationContext());
        // 804：地址无效
        if (connected && errorType != 804) {
            disMissProgress();
        } else {
            Utils.showLoadingError(lv_loading, errorType != 804 ? 404 : 804);
        }
        setTitleLeftImg();
    }

    /**
     * 返回结束Activity
     */
    @Override
    public void onBackPressed() {
        // Steps back through web history first; the activity closes only when there is no earlier
        // page.
        if (!canBack() || bwv_news_tab == null) {
            finish();
        } else {
            bwv_news_tab.goBack();
        }
    }

    /**
     * The first left button acts like the system back key.
     */
    protected void onLeftOneClick(View v) {
        onBackPressed();
    }

    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    @Override
    protected void onLeftTwoClick(View v) {
        finish();
    }

    @Override
    public void showProgressDialog(String msg) {
        if (lv_loading != null) {
            lv_loading.startLoading();
        }
    }

    /**
     * Set to true once the page supplies its own share data, which stops onLoadUrlTitle from
     * overwriting shareBean's title and link.
     */
    public void setShareBean(boolean shareBean) {
        isSetShare = shareBean;
    }

    /**
     * 当新页面加载结束，获取标题名称【外部可继承】
     */
    @Override
    public void onLoadUrlTitle(IBaseWebView w, String title) {
        if (bwv_news_tab == null) {
            return;
        }
        // Takes the page title as the share title only when the page set no share data, the title
        // is non-empty and not contained in the current url, and the activity is not a
        // NewsDetailWebActivity.
        if (!isSetShare && !TextUtils.isEmpty(title) && shareBean != null && !bwv_news_tab.getUrl().
                contains(title) && !(this instanceof NewsDetailWebActivity)) {
            shareBean.title = title;
            shareBean.link = w.getUrl();
        }
        // The title bar uses the same url check, so a title that is part of the url never replaces
        // the one set from the intent.
        if (titleView != null && !TextUtils.isEmpty(w.getUrl())
                && !w.getUrl().contains(title)) {
            titleView.setTitle(title);
        }
        setTitleLeftImg();
    }

    @Override
    public void onLocationCallBack(AMapLocation amapLocation, int errorCode) {
        // Hands each location result to the page through the bridge's static helper.
        NewsJavaScriptObjectInterface.onLocationCallBack(bwv_news_tab, amapLocation);
    }

    /**
     * 统计开始（仅非SWU）
     */
    public void onPageStart() {
        // Service pages (non-empty x_serviceID) skip this and are reported in onDestroy instead.
        if (TextUtils.isEmpty(x_serviceID) && newsBean != null) { // 存在新闻详情且不是服务版本
            analytics = Analytics.builder(this, "APS0010", "新闻详情页", true)
                    .setEventName("页面停留时长")
                    .setMlfId(newsBean.mlf_id)
                    .setNewsId(newsBean.id)
                    .setChannelId(newsBean.channel_id)
                    .setChannelName(newsBean.channel_name)
                    .setDocTitle(newsBean.doc_title)
                    .setUrl(newsBean.url)
                    .setPageType("C01")
                    .build();
        }
    }

    public boolean isAudioFloatDisable() {
        boolean audioFloatDisable = false;
        if (!TextUtils.isEmpty(url)) {
            // Only the path is compared, e.g. any host with path /community/videoPlay gives true;
            // an empty url gives false.
            Uri uri = Uri.parse(url);
            audioFloatDisable = "/community/videoPlay".equals(uri.getPath());
        }
        return audioFloatDisable;
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause runs.
        if (bwv_news_tab != null) {
            bwv_news_tab.onPause();
        }
        super.onPause();
        if (null != analytics) analytics.send();
        // unregisterReceiver throws when the receiver is not registered; the catch lets onPause
        // finish in that case.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取要加载的url
     *
     * @return
     */
    public String getWebUrl() {
        // initView takes its url from here, so subclasses can override it to supply another
        // address.
        return JumpUtils.getString(null, getIntent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to the web view first, then to the bridge, which is null if initUrlWebView
        // returned early for a missing web view.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bwv_news_tab != null) {
            bwv_news_tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, bwv_news_tab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver comes from the presenter on every resume.
        registerNetReceiver();
        if (bwv_news_tab != null) {
            bwv_news_tab.onResume();
        }
        //访问开始时间
        onPageStart();

    }


    /**
     * 获取 news 详情信息
     *
     * @return
     */
    public NewsDetailBean getBean() {
        // Base pages have no news item; ShareUtils.share receives whatever a subclass returns
        // here.
        return null;
    }

    @Override
    public void onRightClick(View v, int imgResourceID) {
        //分享或播放语音
        if (4 == imgResourceID) {
            ShareUtils.share(this, shareBean, getBean());
        } else if (2 == imgResourceID) {
            playVoice();
        }
    }

    /**
     * Loads the url read in initView; reLoad calls it again after an error.
     */
    protected void loadData() {
        loadWebUrlData(url);
    }

    /**
     * 设置加载url
     *
     * @param url
     */
    protected void loadWebUrlData(String url) {
        // The presenter attaches listeners and starts the load; its return replaces the previous
        // bridge and is null when there is no web view.
        javaScriptObjectInterface = presenter.initUrlWebView(BaseWebActivity.this, url, bwv_news_tab, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bwv_news_tab != null) {
            LogUtils.log("------------onActivityResult---execUrl------->" + requestCode + "--->" + resultCode + "-->");
            bwv_news_tab.onActivityResult(requestCode, resultCode, data);
            // The sport script runs only for an OK result to WEB_TO_OTHER_ACTIVITY_REQUEST whose
            // data has SPORT_XSBBodySportFragment set to true.
            if (Activity.RESULT_OK == resultCode && WEB_TO_OTHER_ACTIVITY_REQUEST == requestCode
                    && (data != null && data.getBooleanExtra("SPORT_XSBBodySportFragment", false))) {
                // Example: XSB_SPORT_COUNT 12 and XSB_SPORT_TIME_COUNT 300 give
                // javascript:xsb_sport_complete(12,300); missing extras become 0.
                final String execUrl = "javascript:xsb_sport_complete(" + data.getIntExtra("XSB_SPORT_COUNT", 0) + "," + data.getIntExtra("XSB_SPORT_TIME_COUNT", 0) + ")";
                LogUtils.log("------------onActivityResult---execUrl------->" + execUrl);
                // The flag is never reset here, so the script runs at most once per activity
                // instance.
                if (!has_exec_sport_js) {
                    has_exec_sport_js = true;
                    bwv_news_tab.evaluateJavascript(execUrl, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            }
        }
        // Every result, whatever its codes, is also passed to the bridge and to UMengTools.
        NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_tab, data);
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 获取 IBaseWebView
     */
    @Override
    public IBaseWebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        // The parent is cast to View, so the web view must sit inside a view container.
        return bwv_news_tab == null ? null : (View) bwv_news_tab.getParent();
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 初始化各项WebView的设置
     */
    public void initWbViewSetting() {
        if (bwv_news_tab != null) {
            // setMediaPlaybackRequiresUserGesture exists from API 17; false lets page media start
            // without a tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                bwv_news_tab.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
        }
        if (null != bwv_news_tab) {
            // Focus, including touch-mode focus, is taken before loadData starts the first load.
            bwv_news_tab.requestFocus();
            bwv_news_tab.requestFocusFromTouch();
            bwv_news_tab.requestFocus(View.FOCUS_DOWN);
        }
    }

    @Override
    public boolean reLoad(View btn_reLoad) {
        // Retries the same url after the loading view reports an error.
        loadData();
        return true;
    }

    /**
     * 初始化入口
     */
    @Override
    public void initView(BaseWebPresenter presenter) {
        // newsBean stays null without a news_bean extra, which turns off onPageStart's analytics.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("news_bean")) {
            newsBean = getIntent().getParcelableExtra("news_bean");
        }
        url = getWebUrl();
        // Whole seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000".
        view_start = String.valueOf(System.currentTimeMillis() / 1000);
        isShareCard = JumpUtils.getInt(isShareCardKey, getIntent());
        initWbViewSetting();
        loadData();
        // Default share data: string resources for title and summary, with the page url as link.
        shareBean = new UMengToolsInit.ShareBean(getString(R.string.share_default_title_link), url, null, getString(R.string.share_default_summary));
        // Read after loadData, but onPageStart and onDestroy, which use these, run later.
        x_serviceID = JumpUtils.getString("x_serviceID", getIntent());
        x_serviceName = JumpUtils.getString("x_serviceName", getIntent());
        presenter.initTitleView(titleView, this);
        if (lv_loading != null) {
            lv_loading.setListener(this);
        }
        Utils.initWebTitleLayout(url, titleView, ll_webContent);
        TitleView titleView = this.titleView;
        if (titleView != null) {
            // Hides the view returned by getView_statusBar.
            Utils.setVisibility(titleView.getView_statusBar(), View.GONE);
        }
    }

    /**
     * 注册网络变化监听
     */
    @Override
    public void registerNetReceiver() {
        // The receiver forwards network changes to the page only when the page has subscribed to
        // them.
        receiver = presenter.getNetChangeReceiver();
        registerReceiver(receiver, VideoPlayerViewManager.getNetChangeFilter());
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event subscribe_event) {
        // Kept for the network receiver, which reads it back through getSubscribeEvent.
        this.events = subscribe_event;
    }

    /**
     * 每次互动调用这个方法，响应subscribe_event;
     */
    @Override
    public void subscribe_event(String event_key, String key, String value, String cp_event) {
        // Runs the subscription call on this activity's own web view.
        presenter.subscribe_event(getWebView(), event_key, key, value, cp_event);
    }

    /**
     * Set from the intent in initView; a non-empty id marks a service page, which skips stay-time
     * analytics and sends service_page_view in onDestroy.
     */
    public String x_serviceID;
    public String x_serviceName;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bwv_news_tab != null)
            bwv_news_tab.destroy();
        MediaUploader.release();

        // Both bounds are epoch seconds as strings, so the stay time is view_end minus view_start.
        String view_end = String.valueOf(System.currentTimeMillis() / 1000);
        if (!TextUtils.isEmpty(x_serviceID)) {
            SWUtil.track(SWUtil.newEvent("service_page_view")
                    .put("service_name", x_serviceName)
                    .put("service_id", x_serviceID)
                    .put("view_start", view_start)
                    .put("view_end", String.valueOf(view_end)));
        }
    }
}
