/*
 * Configures the SDK WebView for app pages, loads either remote URLs or local HTML built from an
 * asset template, and reports loading to an OnWebViewLoadListener. initViewClient installs a
 * private WebViewClient and a public WebChromeClient. Both share the view's isError, isFinish and
 * isDestroy flags: onPageStarted resets them, main-frame errors set isError, and onPageFinished or
 * onProgressChanged report completion once per page. Navigation decisions, full-screen video and
 * the host Activity are delegated to an OnWebOperationListener. File upload runs through
 * takePhoto, a permission request, and the host forwarding onActivityResult and
 * onRequestPermissionsResult, which hand the picked or captured Uri to the pending page callback.
 */
package com.pribevan.view.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pribevan.utils.FileUtils;
import com.pribevan.utils.FontSwitcher;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.TurnToUrlUtils;
import com.pribevan.view.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 基础webview 先简单处理
 */
public class BaseWebView extends WebView implements IBaseWebView {
    /**
     * 是否需要基本事件中断，默认为false，不需要基本事件中断
     */
    boolean requestDisallowInterceptTouchEvent;

    /**
     * When this is set to true, onTouchEvent passes isIntercept to
     * requestDisallowInterceptTouchEvent on every touch. The page, through disPatchTouchViewPager,
     * then decides whether parent views such as a pager may take over the gesture.
     */
    @Override
    public void setIsRequestDisallowInterceptTouchEvent(boolean isIntercept) {
        this.requestDisallowInterceptTouchEvent = isIntercept;
    }

    /**
     * Starts true, but dispatchTouchEvent clears it on the first touch. Inside this class
     * handleUrlOverride only logs it; callers read and reset it through isShouldOverrideUrlLoading
     * and setShouldOverrideUrlLoading.
     */
    boolean shouldOverrideUrlLoading = true;//WebView是否拦截URL；默认拦截URL
    public static final String WEB_IMG_HEADER = "HEADER:";
    public static final String WEB_IMG_SPLIT = "@:@";
    private OnWebOperationListener onWebOperationListener;
    /**
     * Context given to the constructor; used to read the asset template and, in
     * findAppActivityIntent, to compare package names.
     */
    private Context context;
    /**
     * Last URL starting with "http" that was passed to loadUrl; other loads leave it unchanged.
     */
    private String firstUrl;
    /**
     * Set once by destroy and checked at the start of the callbacks, so listeners hear nothing
     * after teardown; initViewClient sets it back to false.
     */
    private boolean isDestroy;
    private OnWebViewLoadListener onWebViewLoadListener;
    private MWebChromeClient mWebChromeClient;
    //调用系统相册的标识
    public final int REQUEST_CODE = 33303;
    //定位权限的请求标识
    public final int REQUEST_LOCAL_CODE = 43303;

    /**
     * At most one answer is given per callback: chooseBelow and chooseAbove call onReceiveValue
     * once and then null the field.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;//openFileChooser的回调
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//onShowFileChooser的回调
    private MyWebViewClient mMyWebViewClient;
    /**
     * FileProvider Uri that takePhoto creates as the camera output file; when the picker returns
     * no Uri, onActivityResult and updatePhotos use it in its place.
     */
    private Uri imageUri;
    public static final String WEB_APP_CACHE_DIR = "/WEB_APP_CACHE";
    public static final String ASSETS_PATH = "webView_html.html";
    /**
     * Non-null while a full-screen custom view is shown; canGoBack and goBack use it so that back
     * leaves full screen before leaving the page.
     */
    private View xCustomView;
    IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Holder added to the Activity's decor view while in full screen; destroy and onHideCustomView
     * empty it and drop it.
     */
    WebFullScreenContainer container;
    /**
     * Host used by getHtmlData to build the default css and js addresses; set in the constructor
     * from the app base URL or a string resource.
     */
    String host;
    /**
     * Replaced in the constructor by the dimension resource value.
     */
    int defaultTextSize = 15;

    /**
     * 设置网页内容边距
     */
    public void setMargin(int margin) {
        // Takes effect on the next getHtmlData call, where the margin fills template arguments 5
        // and 6.
        this.margin = margin;
    }

    /**
     * Replaced in the constructor by the integer resource webView_default_margin.
     */
    int margin = 15;
    /**
     * loadUrl creates this lazily for http URLs. Once a Referer is stored, later http loads keep
     * it because of the containsKey check; a non-http load drops the whole map.
     */
    Map<String, String> extraHeaders = null;//加载url时附加的请求头

    /**
     * Delegates with null attributes, so both constructors run the same setup.
     */
    public BaseWebView(Context context) {
        this(context, null);
    }


    public BaseWebView(Context context, AttributeSet attrs) {
        // super must run first so getSettings in initViewClient has settings to configure.
        super(context, attrs);
        this.context = context;
        defaultTextSize = context.getResources().getDimensionPixelSize(R.dimen.webView_default_textSize);
        margin = context.getResources().getInteger(R.integer.webView_default_margin);
        // Host comes from the base URL when one is set and has a host, otherwise from the string
        // resource. If the application instance is absent, host stays null.
        if (XSBCoreApplication.getInstance() != null) {
            String baseUrl = XSBCoreApplication.getInstance().getBaseUrl();
            if (!TextUtils.isEmpty(baseUrl)) {
                host = Uri.parse(baseUrl).getHost();
            }
            if (TextUtils.isEmpty(host))
                host = getResources().getString(R.string.net_url_host_app);
        }
        // Runs on every construction, so each view starts with JavaScript on, the custom user
        // agent and fresh clients.
        initViewClient();
    }


    //从tag中获取Fragment
    public Fragment getFragment() {
        // A Fragment stored under R.id.tag_fragment sends permission requests and activity results
        // through that fragment, so its callbacks rather than the Activity's receive them.
        Object object = getTag(R.id.tag_fragment);
        if (object instanceof Fragment) {
            return (Fragment) object;
        } else {
            return null;
        }
    }

    /**
     * Only the first permission is checked. If it is not granted, every listed permission is
     * requested and false is returned, and the caller resumes in onRequestPermissionsResult. A
     * null or empty list returns false without requesting anything.
     */
    private boolean checkPermission(Activity activity, int requestCode, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        //检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            Fragment fragment = getFragment();
            if (fragment != null)
                fragment.requestPermissions(permissions, requestCode);
            else
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }


    /**
     * isIntercept is the page's touch preference; isError marks a main-frame failure on the
     * current page; isFinish marks that completion has already been reported for it.
     */
    boolean isIntercept;
    boolean isError;
    boolean isFinish;

    /**
     * 由JS调用，设置是否拦截触摸事件
     *
     * @param intercept 是否拦截
     */
    @JavascriptInterface
    public void disPatchTouchViewPager(boolean intercept) {
        // Only acts when setIsRequestDisallowInterceptTouchEvent(true) has been called; the value
        // is applied by onTouchEvent on the next touch. Pages reach it only after
        // addTouchJavascriptInterface has registered this view.
        isIntercept = intercept;
        LogUtils.log("-----------disPatchTouchViewPager-------->" + intercept);
    }

    /**
     * 获取当前APP版本号（例如：1.2.3)
     */
    public String getAppVersion() {
        // Returns an empty string if the package lookup fails; initViewClient appends the result
        // to the user agent.
        String versionName = "";
        try {
            PackageManager manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public WebView.HitTestResult getHitTestResult_() {
        // Exposes the SDK hit test result through the IBaseWebView interface.
        return getHitTestResult();
    }


    @SuppressLint("AddJavascriptInterface")
    @Override
    public void addTouchJavascriptInterface(String interfaceName) {
        // Registers this whole view under the given name. Methods annotated with
        // JavascriptInterface, such as disPatchTouchViewPager, are the ones meant to be called
        // from the page.
        addJavascriptInterface(this, interfaceName);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch clears the flag before the event is handled, so later checks can tell that the
        // user has interacted.
        shouldOverrideUrlLoading = false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent-intercept request is made before the SDK handles the event, so it already
        // applies to this gesture.
        if (requestDisallowInterceptTouchEvent)
            requestDisallowInterceptTouchEvent(isIntercept);
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // When the xsb_webView_pause_screenOff resource is false, this override and the three
        // below always report focus and VISIBLE, so the page keeps running while hidden or with
        // the screen off. When it is true, the real values pass through.
        super.onWindowFocusChanged(getResources().getBoolean(R.bool.xsb_webView_pause_screenOff) ? hasWindowFocus : true);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(getResources().getBoolean(R.bool.xsb_webView_pause_screenOff) ? visibility : View.VISIBLE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, getResources().getBoolean(R.bool.xsb_webView_pause_screenOff) ? visibility : View.VISIBLE);
    }

    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(getResources().getBoolean(R.bool.xsb_webView_pause_screenOff) ? visibility : View.VISIBLE);
    }


    @SuppressLint("AddJavascriptInterface")
    @Override
    public void destroy() {
        try {
            // Calls super directly so the real GONE state bypasses the override above. This block
            // sits in its own try and runs even on repeated destroy calls, before the isDestroy
            // check.
            super.dispatchWindowVisibilityChanged(View.GONE);
            onPause();
        } catch (Exception e) {
            LogUtils.log("-----------WebView---destroy--异常了--->");
        }
        try {
            // A second destroy call stops here, so teardown runs only once.
            if (isDestroy) {
                return;
            }
            isDestroy = true;
            stopLoading();
            if (container != null)
                container.removeAllViews();
            container = null;
            onScrollListener = null;
            // JavaScript and both clients are cleared so that no late page or chrome callback
            // reaches the released listeners.
            getSettings().setJavaScriptEnabled(false);
            onWebViewLoadListener = null;
            mWebChromeClient = null;
            mMyWebViewClient = null;
            setWebViewClient(null);
            setWebChromeClient(null);
            // The view is detached from its parent before super.destroy so no layout still holds
            // it.
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            removeAllViews();
            // Removes bridge names, including the two "xsb" names, in case they were registered on
            // this view.
            removeJavascriptInterface("xsb");
            removeJavascriptInterface("xsb_");
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            super.destroy();
        } catch (Exception e) {
            // If any teardown step throws, super.destroy is still attempted, and a second failure
            // is swallowed.
            try {
                super.destroy();
            } catch (Exception e1) {
            }
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scroll positions go to the listener after the SDK has handled them; with no listener
        // set, nothing else happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null)
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    OnScrollListener onScrollListener;

    /**
     * Receives the same four positions View.onScrollChanged gets: new left and top, then old left
     * and top.
     */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initViewClient() {
        // Public and can run again; each call installs new client instances, which start with
        // pageStarted false and no currentUrl.
        isDestroy = false;
        final WebSettings mWebSettings = getSettings();
        mWebSettings.setDefaultTextEncodingName("UTF-8");     //设置字符集编码
        //支持插件
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        //支持js
        mWebSettings.setJavaScriptEnabled(true);

        //支持 Viewport HTML 标签
        mWebSettings.setUseWideViewPort(true);

        //以概览方式载入页面，缩放至屏幕的大小
        mWebSettings.setLoadWithOverviewMode(true);

        //布局方式
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        //不使用缓存
        mWebSettings.setCacheMode(2);
        //开启DOM storage
        mWebSettings.setDomStorageEnabled(true);

        //设置缓存
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setAllowFileAccess(false);


        // With the default UA "U", custom "C", extra "E" and version "1.2.3", the result is
        // "U;C;E;1.2.3;native_app". If the custom resource is empty, the default UA is left
        // untouched.
        final String userAgent = mWebSettings.getUserAgentString();
        String userAgentCustom=getResources().getString(R.string.xsb_view_webView_userAgent);
        if(!TextUtils.isEmpty(userAgentCustom)){
            //在默认UA后追加自定义标识、附加信息、版本号和native_app
            mWebSettings.setUserAgentString(String.format("%s;%s;%s;%s;%s", userAgent, userAgentCustom,
                    getResources().getString(R.string.xsb_view_webView_userAgent_extra), getAppVersion(), "native_app"));
        }

        mWebSettings.setGeolocationEnabled(true);   //开启地理位置支持

        //不保存密码
        mWebSettings.setSavePassword(false);

        // Zoom is fixed at 100 percent, so text size changes go through setTextSize instead.
        mWebSettings.setTextZoom(100);     //设置文本的缩放倍数

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //支持https和http中相应的资源
            mWebSettings.setMixedContentMode(2);
        }
        // The clients are stored in fields so hideCustomView and destroy can reach them.
        mMyWebViewClient = new MyWebViewClient();
        setWebViewClient(mMyWebViewClient);
        mWebChromeClient = new MWebChromeClient();
        setWebChromeClient(mWebChromeClient);
    }


    /**
     * Treats a null list as empty, so getHtmlData accepts null js or css lists.
     */
    private int getSize(List list) {
        return list == null ? 0 : list.size();
    }

    @Override
    public void loadDataWithBaseURL(String data, List<String> jsList, List<String> cssList) {
        String html = getHtmlData(data, jsList, cssList);
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }


    @Override
    public void loadData(String data, @Nullable String mimeType, @Nullable String encoding, List<String> jsList,
                         List<String> cssList) {
        String html = getHtmlData(data, jsList, cssList);
        try {
            // The HTML is always sent as Base64, so the encoding is set to "base64" to match.
            html = Base64.encodeToString(html.getBytes("UTF-8"), Base64.DEFAULT);
            encoding = "base64";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.loadData(html, mimeType, encoding);
    }

    /**
     * True after loadDataWithBaseURL and false after loadUrl; loadData leaves it as it was.
     */
    boolean isLoadHtml;

    /**
     * 设置注入的js和css地址
     *
     * @param urlJs  js地址
     * @param urlCss css地址
     */
    @Override
    public void setUrlJsAndCss(String urlJs, String urlCss) {
        // Empty or null values make getHtmlData fall back to the default css or js file on host.
        this.urlJs = urlJs;
        this.urlCss = urlCss;
    }

    String urlJs;
    String urlCss;

    /**
     * 加载H5页面数据，注入css和js,输入html方式
     *
     * @param html    所有的html情况
     * @param jsList  js列表
     * @param cssList css列表
     */
    @Override
    public String getHtmlData(String html, List<String> jsList, List<String> cssList) {
        String template = FileUtils.readAssetsFile(ASSETS_PATH, context);

        // "font-family:Arial" becomes "font-family---:Arial", a property CSS ignores, so the page
        // body cannot override the template's font.
        html = html.replaceAll("font-family:", "font-family---:");
        Object[] args = new Object[9];
        args[0] = TextUtils.isEmpty(urlCss) ? "https://" + host + "/__nuxt/static/app/zmc_newsdetail_index.css" : urlCss;
        args[1] = TextUtils.isEmpty(urlJs) ? "https://" + host + "/__nuxt/static/app/zmc_newsdetail_index.js" : urlJs;
        FontSwitcher fontSwitcher = FontSwitcher.getInstance(getContext().getApplicationContext());
        //启用自定义字体时填入字体信息
        if (fontSwitcher.useCustomFont && fontSwitcher.getCustomFont() != null && !TextUtils.isEmpty(fontSwitcher.fontPath)) {
            args[2] = args[4] = fontSwitcher.getCustomFont().first;
            args[3] = fontSwitcher.fontPath;
        }
        args[5] = args[6] = margin;
        args[7] = html;
        int jsSize = getSize(jsList);
        int cssSize = getSize(cssList);
        StringBuilder stringBuilder = null;
        // Script tags are written before link tags. One js entry a.js and one css entry b.css give
        // a script tag for a.js followed by a stylesheet link for b.css. With both lists empty,
        // argument 8 is an empty string.
        if (jsSize > 0 || cssSize > 0) {
            stringBuilder = new StringBuilder();
        }
        if (stringBuilder != null) {
            for (int i = 0; i < jsSize; i++) {
                stringBuilder.append(String.format("<script type=\"text/javascript\" src=\"%s\" charset=\"UTF-8\"></script>", jsList.get(i)));
            }
            for (int i = 0; i < cssSize; i++) {
                stringBuilder.append(String.format("<link rel=\"stylesheet\" type=\"text/css\" href=\"%s\">", cssList.get(i)));
            }
            args[8] = stringBuilder.toString();
        } else {
            args[8] = "";
        }
        if (!TextUtils.isEmpty(template)) {
            html = String.format(template, args);
        }
        return html;
    }


    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Marks that the current content came from local HTML; loadUrl clears this.
        isLoadHtml = true;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public boolean canGoBack() {
        // Reports back as possible while full screen is shown, so a back press first leaves full
        // screen through goBack.
        if (xCustomView != null)
            return true;
        return super.canGoBack();
    }

    @Override
    public void goBack() {
        if (xCustomView != null) {
            // Leaves full screen instead of moving back in history.
            hideCustomView();
        } else {
            super.goBack();
        }
    }

    public void hideCustomView() {
        // Delegates so that full-screen teardown lives in one place.
        mWebChromeClient.onHideCustomView();
    }


    @Override
    public void loadUrl(String url) {
        // For http and https URLs a Referer is added once. With Referer_AllUrl false, only the
        // scheme and host are used, joined by "://", and the path and query are dropped.
        isLoadHtml = false;
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            this.firstUrl = url;
            if (this.extraHeaders == null)
                this.extraHeaders = new HashMap<>();
            if (!this.extraHeaders.containsKey("Referer")) {
                String resultUrl = url;
                if (!getResources().getBoolean(R.bool.Referer_AllUrl)) {
                    Uri uri = Uri.parse(url);
                    resultUrl = uri.getScheme() + "://" + uri.getHost();
                    LogUtils.log("----------loadUrl---Referer--->" + resultUrl);
                }
                this.extraHeaders.put("Referer", resultUrl);
            }
        } else {
            // Empty and non-http URLs drop all extra headers, so plain super.loadUrl is used.
            this.extraHeaders = null;
        }
        if (this.extraHeaders != null) {
            super.loadUrl(url, this.extraHeaders);
        } else {
            super.loadUrl(url);
        }
    }


    /**
     * 加载出错时通知回调
     *
     * @param view      WebView
     * @param errorCode 错误码
     */
    public void loadErrorWeb(WebView view, int errorCode) {
        //通知回调“出错错误”
        if (onWebViewLoadListener != null) {
            // errorCode is an SDK error code or an HTTP status, depending on which onReceivedError
            // or onReceivedHttpError variant called this.
            onWebViewLoadListener.onReceivedError((BaseWebView) view, errorCode);
        }
    }

    /**
     * pageStarted and currentUrl belong to this client instance. An error reaches the listener
     * only when it is for the main frame, arrives after onPageStarted, and its URL equals the URL
     * the page started with.
     */
    private class MyWebViewClient extends WebViewClient {
        boolean pageStarted;
        String currentUrl;

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // Routes the request overload to the String version, so both paths serve images
            // through getWebResourceResponse.
            return shouldInterceptRequest(webView, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A null result lets the SDK load the resource from the network as usual.
            return getWebResourceResponse(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (isDestroy) {
                return;
            }
            // This overload has no main-frame flag, so only errors whose URL equals the view's
            // current URL are counted.
            if (!failingUrl.equals(view.getUrl())) {
                return;
            }
            isError = true;
            // pageStarted is false only before this client's first onPageStarted and never goes
            // back to false. Until then, isError is set but the listener is not told.
            if (!pageStarted) {
                return;
            }
            //通知回调“出错错误”
            if (failingUrl != null && failingUrl.equals(currentUrl)) {
                loadErrorWeb(view, errorCode);
            }
        }


        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (isDestroy) {
                return;
            }
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
            if (!pageStarted) {
                return;
            }
            int errorCode = error.getErrorCode();
            String failingUrl = request.getUrl().toString();
            if (failingUrl != null && failingUrl.equals(currentUrl)) {
                loadErrorWeb(view, errorCode);
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (isDestroy) {
                return;
            }
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
            if (!pageStarted) {
                return;
            }
            // The HTTP status, for example 404, is passed on as the error code.
            int errorCode = errorResponse.getStatusCode();
            String failingUrl = request.getUrl().toString();
            if (failingUrl != null && failingUrl.equals(currentUrl)) {
                loadErrorWeb(view, errorCode);
            }
        }

        /**
         * 页面开始加载
         *
         * @param view  View
         * @param url   Url
         * @param bitmap Bitmap
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            if (isDestroy) {
                return;
            }
            // Resetting the flags here starts the tracking for each new page; currentUrl becomes
            // the URL that later errors must match.
            isError = false;
            pageStarted = true;
            isFinish = false;
            currentUrl = url;
            //通知回调“开始加载”
            if (onWebViewLoadListener != null) {
                onWebViewLoadListener.onPageStarted((BaseWebView) view, url);
            }
        }

        /**
         * 通知页面结束
         *
         * @param view View
         * @param url  页面的URL
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (isDestroy) {
                return;
            }
            // Skips reporting for pages that failed or that started before this client was
            // installed.
            if (!pageStarted || isError) {
                return;
            }
            isError = false;
            String loadUrl = view.getUrl();
            //只有在isFinish=false和真正加载完成的时候才回调“加载完成”,防止onPageFinished的假回调
            if (!isFinish && loadUrl != null && loadUrl.equals(url)) {
                if (onWebViewLoadListener != null)//通知回调“加载完成”
                    onWebViewLoadListener.onPageFinished((BaseWebView) view, url);
            }
            isFinish = true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            //证书有问题时不继续加载
            sslErrorHandler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Both overloads use handleUrlOverride; webRequest is null only on the String path.
            return handleUrlOverride(webView, request, request.getUrl().toString());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrlOverride(view, null, url);
        }

        /**
         * Returns the given intent, changed in place to target the first activity in this app's
         * package that resolves it, or null. Before Android M no query is made, so the result is
         * null.
         */
        protected Intent findAppActivityIntent(Intent tmpIntent) {
            Intent intent = null;
            List<ResolveInfo> resolveInfos = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resolveInfos = getContext().getPackageManager().queryIntentActivities(tmpIntent, PackageManager.MATCH_ALL);
            }
            try {
                if (resolveInfos != null && !resolveInfos.isEmpty()) {
                    for (int i = 0; i < resolveInfos.size(); i++) {
                        final ResolveInfo resolveInfo = resolveInfos.get(i);
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        if (activityInfo.packageName.equals(context.getPackageName())) {
                            intent = tmpIntent;
                            intent.setClassName(activityInfo.packageName, activityInfo.name);
                            break;
                        }
                    }
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return intent;
        }


        /**
         * 返回false，WebView处理URL加载；
         * 返回true，交给系统或者其他程序处理
         *
         * @param view       WebView
         * @param webRequest WebResourceRequest
         * @param url        被加载的地址 (URL / URI)
         * @return 返回true，将加载拦截
         */
        public boolean handleUrlOverride(WebView view, WebResourceRequest webRequest, String url) {
            LogUtils.log("-------BaseWebView--shouldOverrideUrlLoading-->" + url +
                    "-->" + shouldOverrideUrlLoading + "-->" + firstUrl);
            if (onWebOperationListener != null) {
                String urlNew = onWebOperationListener.getOverrideUrl((IBaseWebView) view, webRequest, url);
                if (!TextUtils.isEmpty(urlNew)) {
                    url = urlNew;
                }
            }

            //非http的地址尝试交给第三方应用打开
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                boolean startThirdApp = TurnToUrlUtils.startThirdApp(url, view.getContext());
                LogUtils.log("-------------------startThirdApp---------->" + startThirdApp);
                if (startThirdApp) return true;
            }
            if (!isDestroy)
                if (isFinish && onWebOperationListener != null && onWebOperationListener.shouldOverrideUrlLoading((IBaseWebView) view, webRequest, url)) {
                    return true;
                }
            return false;
        }

    }

    /**
     * 处理全屏视频、进度、标题、文件选择和定位权限
     */
    public class MWebChromeClient extends WebChromeClient {

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView: removes the container from the decor, forces portrait,
            // restores the saved system UI flags and then tells the SDK through the stored
            // callback. Without an Activity only the fields are cleared.
            if (xCustomView == null || isDestroy)
                return;
            Activity activity = null;
            if (onWebOperationListener != null)
                activity = onWebOperationListener.getActivity(BaseWebView.this, 0);
            if (activity != null) {
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                if (container != null)
                    decor.removeView(container);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                exitFullScreen(activity);
            }
            if (container != null)
                container.removeAllViews();
            container = null;
            xCustomView = null;
            xCustomViewCallback.onCustomViewHidden();
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
            // The requested orientation is ignored; the two-argument version uses the sensor
            // orientation.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            if (isDestroy) {
                return;
            }
            // A second show request while one is active is refused at once through its own
            // callback.
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            Activity activity = null;
            if (onWebOperationListener != null)
                activity = onWebOperationListener.getActivity(BaseWebView.this, 8);
            // Without an Activity nothing is added to the screen, but the view and callback are
            // still stored, so back is handled as if full screen were shown.
            if (activity != null) {
                activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                container = new WebFullScreenContainer(activity);
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View customControlView = null;
                if (onWebOperationListener != null)
                    customControlView = onWebOperationListener.getFullScreenControlView(BaseWebView.this, container);
                if (customControlView != null)
                    container.addView(customControlView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                decor.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                enterFullScreen(activity);
            }
            xCustomView = view;
            xCustomViewCallback = callback;
        }

        protected void enterFullScreen(Activity activity) {
            // From KitKat on, the current flags are saved and then the status and navigation bars
            // are hidden in sticky immersive mode, where a swipe shows them only for a moment.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final View decorView = activity.getWindow().getDecorView();
                this.savedSystemUiVisibility = decorView.getSystemUiVisibility();
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }

        /**
         * Valid only after enterFullScreen has run on this client; exitFullScreen restores it.
         */
        private int savedSystemUiVisibility;

        protected void exitFullScreen(Activity activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            }
        }


        /**
         * 进度变化时调用
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reports completion early. Once progress reaches 70 with some content height and no
            // error, onPageFinished fires and isFinish is set, so the client's onPageFinished does
            // not report again. Progress itself is forwarded on every call.
            if (isDestroy) {
                return;
            }
            int contentHeight = view.getContentHeight();
            if (!isError && !isFinish && contentHeight > 0 && newProgress >= 70 && onWebViewLoadListener != null) {
                if (onWebViewLoadListener != null)//通知回调“加载完成”
                    onWebViewLoadListener.onPageFinished((BaseWebView) view, view.getUrl());
                isFinish = true;
            }

            if (onWebViewLoadListener != null) {
                onWebViewLoadListener.onProgressChanged((BaseWebView) view, newProgress);
            }
        }

        /**
         * 获取title完成时调用
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (isDestroy) {
                return;
            }
            // Titles are forwarded only until destroy.
            if (onWebViewLoadListener != null) {
                onWebViewLoadListener.onReceivedTitle((BaseWebView) view, title);
            }
        }

        /**
         * 如果有图片上传的页面WebView必须重写这个方法
         *
         * @param valueCallback 接收选择好图片的回调
         * @param acceptType    筛选类型
         * @param capture       capture
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Older single-Uri path; chooseBelow answers this callback after onActivityResult.
            mUploadCallbackBelow = valueCallback;
            takePhoto(acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            String acceptType = null;
            if (fileChooserParams != null) {
                String[] types = new String[0];
                if (Build.VERSION.SDK_INT >= 21)
                    types = fileChooserParams.getAcceptTypes();
                if (types != null && types.length > 0) {
                    acceptType = types[0];
                }
            }
            // Stored only for takePhoto's log line; takePhoto clears it after starting the
            // chooser.
            BaseWebView.this.fileChooserParams = fileChooserParams;
            LogUtils.log("------------------onShowFileChooser-11----->" + fileChooserParams + "--->" + acceptType);
            if (fileChooserParams != null) {
                LogUtils.log("------------------onShowFileChooser------>" + fileChooserParams.getTitle() + "--->" + Arrays.toString(fileChooserParams.getAcceptTypes()));
            }
            takePhoto(acceptType);
            return true;
        }

        /**
         * 处理H5的定位权限请求
         *
         * @param origin   请求定位的来源
         * @param callback 授权结果回调
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            // The callback and origin are stored so onRequestPermissionsResult can grant later.
            // The Activity is found from the context or from a ContextThemeWrapper's base. If fine
            // location is already granted, the page is allowed at once and the answer is retained;
            // otherwise a request is made and nothing is answered yet.
            geolocationCallback = callback;
            geolocationOrigin = origin;
            Activity activity = null;
            if (getContext() instanceof Activity) {
                activity = (Activity) getContext();
            } else if (getContext() instanceof ContextThemeWrapper) {
                ContextThemeWrapper activityThemeWrapper = (ContextThemeWrapper) getContext();
                if (activityThemeWrapper.getBaseContext() instanceof Activity)
                    activity = (Activity) activityThemeWrapper.getBaseContext();
            }
            if (activity != null && checkPermission(activity, REQUEST_LOCAL_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                callback.invoke(origin, true, true);
            }
        }

    }


    /**
     * Filled by onGeolocationPermissionsShowPrompt and used once location permission is granted.
     */
    GeolocationPermissionsCallback geolocationCallback;
    String geolocationOrigin;

    private void updatePhotos(Intent data) {
        // Asks the media scanner to index the picked Uri, or the camera file when no Uri came
        // back, so the file appears in galleries.
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        if (data != null && data.getData() != null)
            scanIntent.setData(data.getData());
        else
            scanIntent.setData(imageUri);
        getContext().sendBroadcast(scanIntent);
    }


    /**
     * RESULT_OK delivers the returned Uri, or imageUri when there is no data. Any other code
     * delivers null so the page's file input is released. It is also called with RESULT_CANCELED
     * when camera permission is denied.
     */
    private void chooseBelow(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos(data);
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Android 5.0以上版本选择图片处理结果
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos(data);
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri results[] = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                Uri results[] = new Uri[]{imageUri};
                mUploadCallbackAboveL.onReceiveValue(results);
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /***
     * 接收处理图片回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result of the camera is empty, so imageUri, the uri passed as EXTRA_OUTPUT, is used
        // in its place. The older single-Uri callback takes priority if both are set.
        if (requestCode == REQUEST_CODE) {
            // The host must forward results here. A camera shot that returns OK with null data
            // becomes a new Intent holding imageUri, so chooseAbove delivers [imageUri]. Other
            // request codes are ignored.
            if (data == null) {
                data = new Intent();
                data.setData(imageUri);
            }
            if (data.getData() == null) {
                data.setData(imageUri);
            }
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else {
                ToastUtils.showToast(getContext(), "选择失败");
            }
        }
    }

    /**
     * 权限申请结果：相机权限通过后继续拍照，定位权限通过后通知H5
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. A granted camera request retries takePhoto with
        // the stored acceptType; a denied one cancels whichever upload callback is pending.
        if (requestCode == REQUEST_CODE && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto(acceptType);
        } else if (requestCode == REQUEST_CODE) {
            if (mUploadCallbackBelow != null) chooseBelow(Activity.RESULT_CANCELED, null);
            if (mUploadCallbackAboveL != null) chooseAbove(Activity.RESULT_CANCELED, null);
        }
        // A denied location request leaves the stored geolocation callback unanswered.
        if (requestCode == REQUEST_LOCAL_CODE && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (geolocationCallback != null) {
                geolocationCallback.invoke(geolocationOrigin, true, true);
            }
        }
    }


    public OnWebOperationListener getOnWebOperationListener() {
        return onWebOperationListener;
    }

    /**
     * 设置网页操作回调
     *
     * @param listener 回调
     */
    @Override
    public IBaseWebView setOnWebOperationListener(OnWebOperationListener listener) {
        // Returns this so setters can be chained.
        this.onWebOperationListener = listener;
        return this;
    }

    @Override
    public boolean isShouldOverrideUrlLoading() {
        return shouldOverrideUrlLoading;
    }

    @Override
    public void setShouldOverrideUrlLoading(boolean shouldOverrideUrlLoading) {
        this.shouldOverrideUrlLoading = shouldOverrideUrlLoading;
    }

    @Override
    public boolean isDestroy() {
        return isDestroy;
    }

    @Override
    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public void setTextSize(int textSize) {
        // Applies straight to the SDK settings and does not change defaultTextSize.
        getSettings().setDefaultFontSize(textSize);
    }

    @Override
    public IBaseWebView setOnWebViewLoadListener(OnWebViewLoadListener onWebViewLoadListener) {
        // Returns this for chaining; destroy sets the listener back to null.
        this.onWebViewLoadListener = onWebViewLoadListener;
        return this;
    }

    public OnWebViewLoadListener getOnWebViewLoadListener() {
        return onWebViewLoadListener;
    }

    @Override
    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public void setImageUri(Uri imageUri) {
        // Replaces the file that onActivityResult falls back to when the picker returns no data.
        this.imageUri = imageUri;
    }

    @Override
    public void setIntercept(boolean isIntercept) {
        // Same field that disPatchTouchViewPager sets from the page.
        this.isIntercept = isIntercept;
    }

    WebChromeClient.FileChooserParams fileChooserParams;

    /**
     * Kept while a permission request is pending so onRequestPermissionsResult can call takePhoto
     * again; cleared once the chooser is launched.
     */
    String acceptType;

    /**
     * 拍照或视频
     */
    public void takePhoto(String acceptType) {
        // When the context is an Activity, camera and storage permission are checked first. If the
        // camera is not granted, this returns before building any intent, and acceptType and the
        // upload callbacks stay pending until the permission result arrives.
        this.acceptType = acceptType;
        LogUtils.log("---------------takePhoto------>" + acceptType + "----->" + fileChooserParams);
        Context context = getContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
            //动态检查权限，没权限就去申请权限
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            getFragment();
            if (!checkPermission(activity, REQUEST_CODE, permissions)) {
                return;
            }
        }
        //图片保存路径
        String SAVED_IMAGE_DIR_PATH =
                Environment.getExternalStorageDirectory().getPath() + File.separator
                        + Environment.DIRECTORY_PICTURES + File.separator;
        //图片路径
        String imagePaths = SAVED_IMAGE_DIR_PATH
                + "IMG_"
                + DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA))
                + ".jpg";

        // The authority is the package name plus ".fileprovider", which the manifest must declare
        // with a path covering this directory, or getUriForFile throws.
        imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imagePaths));
        //照相机
        Intent cameraIntents = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo and video capture intents write to the same imageUri, which onActivityResult
        // uses when they return no data.
        cameraIntents.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*;video/*");

        Intent takeIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // The chooser shows the gallery pick intent first and offers the camera and video capture
        // intents as extra choices.
        Intent chooserIntent = Intent.createChooser(pickIntent, "选择图片或视频");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                new Parcelable[]{cameraIntents, takeIntent});

        // The tagged Fragment is preferred so its onActivityResult gets REQUEST_CODE. If there is
        // no Fragment and the context is not an Activity, nothing is launched.
        Fragment fragment = getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(chooserIntent, REQUEST_CODE);
        } else if (activity != null) {
            activity.startActivityForResult(chooserIntent, REQUEST_CODE);
        }
        // Cleared after launch, so a later call must pass its own type again.
        this.acceptType = null;
        fileChooserParams = null;
    }

    /**
     * 根据url后缀获取图片的mimeType
     *
     * @param url 资源地址
     * @return 非图片时返回null
     */
    public String getMimeType(String url) {
        // Only the text after the last dot is checked, ignoring case: "a/b.PNG" gives ".PNG" and
        // "image/png". "a.jpg?x=1" gives ".jpg?x=1", which does not end in .jpg, so null. ".jpg"
        // maps to "image/jpg".
        if (url == null) return null;
        if (url.lastIndexOf(".") < 0) return null;
        String mimeType = null;
        String tmpmineSub = url.substring(url.lastIndexOf("."));

        if (tmpmineSub.toLowerCase().endsWith(".jpg")) {
            mimeType = "image/jpg";
        } else if (tmpmineSub.toLowerCase().endsWith(".gif")) {
            mimeType = "image/gif";
        } else if (tmpmineSub.toLowerCase().endsWith(".jpeg")) {
            mimeType = "image/jpeg";
        } else if (tmpmineSub.toLowerCase().endsWith(".bmp")) {
            mimeType = "image/bmp";
        } else if (tmpmineSub.toLowerCase().endsWith(".png")) {
            mimeType = "image/png";
        }
        return mimeType;
    }


    /**
     * 由回调提供图片资源的数据流
     *
     * @param url 资源地址
     */
    @MainThread
    public WebResourceResponse getWebResourceResponse(String url) {
        // Only image URLs by extension are offered to the listener; if it returns a stream, the
        // SDK reads that stream as the response body. A null result lets the network load the
        // resource.
        if (isDestroy) return null;
        String mimeType = getMimeType(url);
        if (mimeType == null) return null;
        InputStream inputStream = null;
        if (onWebViewLoadListener != null)
            inputStream = onWebViewLoadListener.getResourceStream(BaseWebView.this, url);
        if (inputStream != null) {
            return new WebResourceResponse(mimeType, "UTF-8", inputStream);
        }
        return null;
    }


}
