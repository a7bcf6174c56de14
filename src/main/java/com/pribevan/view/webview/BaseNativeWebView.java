/*
 * Provides a platform WebView configured for the app, and bridges it to the app's IBaseWebView
 * contract and its two listeners. On construction it reads resources, sets the WebView settings
 * and user agent, and installs an inner WebViewClient and WebChromeClient. These forward load
 * progress, titles, errors and resource lookups to OnWebViewLoadListener, and URL routing and
 * full-screen video to OnWebOperationListener. Shared flags (isDestroy, isFinish, isError) decide
 * which callbacks reach the listeners. Page file pickers and geolocation go through runtime
 * permissions, so the host must forward onRequestPermissionsResult and onActivityResult here for
 * the pending callbacks to be answered.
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
import android.net.http.SslError;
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
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.DownloadListener;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A Fragment stored under the R.id.tag_fragment view tag takes over permission requests and
 * chooser launches from the Activity. Results then arrive at that Fragment, which must pass them
 * back to this view.
 */
public class BaseNativeWebView extends WebView implements IBaseWebView, ViewParent, ViewManager,
        ViewTreeObserver.OnGlobalFocusChangeListener, ViewGroup.OnHierarchyChangeListener {
    /**
     * Replaced in the constructor by the webView_default_margin integer resource. It is passed
     * twice into the HTML template by getHtmlData.
     */
    int margin = 15;
    int defaultTextSize = 15;
    /**
     * Set through setUrlJsAndCss. When empty, getHtmlData falls back to the news-detail script and
     * stylesheet paths under host.
     */
    String urlJs;
    String urlCss;
    /**
     * Created on the first http(s) loadUrl and reset to null by any other url. Because Referer is
     * only added when absent, a later http load in the same run keeps the first Referer.
     */
    Map<String, String> extraHeaders = null;
    /**
     * Overwritten by every loadUrl whose url starts with "http", so it holds the latest such url
     * rather than the first.
     */
    private String firstUrl;
    /**
     * Starts true and is cleared by any touch in dispatchTouchEvent. Within this class it is only
     * logged and returned by isShouldOverrideUrlLoading.
     */
    boolean shouldOverrideUrlLoading = true;
    /**
     * Pending page upload callbacks: the single-Uri one from openPhotoChooserBelow and the array
     * one from onShowFileChooser. chooseBelow and chooseAbove answer a callback once and then null
     * it.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Content uri of the file the camera or recorder writes to. onActivityResult and updatePhotos
     * fall back to it when the result carries no data.
     */
    private Uri imageUri;
    private OnWebViewLoadListener onWebViewLoadListener;
    private OnWebOperationListener onWebOperationListener;
    //垂直滚动监听
    OnScrollListener onScrollListener;

    /**
     * Kept so onRequestPermissionsResult can call takePhoto again with the same type after the
     * user grants the camera permission.
     */
    String acceptType;
    WebChromeClient.FileChooserParams fileChooserParams;

    public static final String WEB_APP_CACHE_DIR = "/WEB_APP_CACHE";
    public static final String WEB_IMG_HEADER = "HEADER:";
    public static final String WEB_IMG_SPLIT = "@:@";
    /**
     * Asset whose text is used as a String.format template by getHtmlData.
     */
    public static final String ASSETS_PATH = "webView_html.html";

    /**
     * Saved by onGeolocationPermissionsShowPrompt so a later permission grant can still invoke the
     * page's geolocation callback.
     */
    String geolocationOrigin;
    GeolocationPermissions.Callback geolocationCallback;

    /**
     * Non-null only while a page element is shown full screen. canGoBack and goBack test it to
     * leave full screen before navigating back.
     */
    private View xCustomView;
    WebChromeClient.CustomViewCallback xCustomViewCallback;
    WebFullScreenContainer container;

    /**
     * Set by destroy and cleared by initViewClient. Every client callback returns early while it
     * is set, so listeners hear nothing after destroy.
     */
    public boolean isDestroy;
    /**
     * Set by main-frame errors and cleared in onPageStarted. While set, neither onProgressChanged
     * nor onPageFinished reports the page as finished.
     */
    boolean isError;
    /**
     * Host for the fallback script and stylesheet urls, taken from the application's base url or
     * else from the net_url_host_app string.
     */
    String host;

    /**
     * 请求权限
     *
     * @param activity    activity对象 用于活动实例:checkSelfPermission or ActivityCompat.requestPermissions
     * @param code        请求码  申请权限后，返回码在原生window方法：onRequestPermissionsResult
     * @param permissions 请求的权限
     * @return true已经获取权限
     */
    private boolean checkPermission(Activity activity, int code, String... permissions) {
        // An empty or null list returns false without asking for anything.
        if (permissions == null || permissions.length == 0) return false;
        // Only the first permission is checked. If it is granted, the method returns true without
        // looking at the others; if not, the whole array is requested.
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            // Asking through the tagged Fragment sends the result to that Fragment's
            // onRequestPermissionsResult instead of the Activity's.
            Fragment fragment = getFragment();
            if (fragment != null) {
                fragment.requestPermissions(permissions, code);
            } else
                ActivityCompat.requestPermissions(activity, permissions, code);
            // False means the caller must stop and wait for onRequestPermissionsResult with the
            // same code.
            return false;
        }
        return true;
    }

    public Fragment getFragment() {
        Object tag = getTag(R.id.tag_fragment);
        // Returns null when the tag is unset or holds something other than a Fragment.
        return tag instanceof Fragment ? (Fragment) tag : null;
    }

    /**
     * 获取应用版本名称
     */
    public String getAppVersion() {
        // Stays empty when the package lookup fails, so the user agent then ends with an empty
        // version field.
        String versionName = "";
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public interface OnScrollListener {
        /**
         * Called when scroll changed
         *
         * @param l    left
         * @param t    top
         * @param oL   oldLeft
         * @param oT   oldTop
         */
        void onScrollChanged(int l, int t, int oL, int oT);
    }

    /**
     * 拍照
     *
     * @param acceptType 类型选择
     */
    public void takePhoto(String acceptType) {
        // Stored first so that an early return on a missing permission leaves the type for the
        // retry in onRequestPermissionsResult.
        this.acceptType = acceptType;
        LogUtils.log("---------------takePhoto------>" + acceptType + "----->" + fileChooserParams);
        Activity activity = null;
        // Without an Activity context no permission check runs. The chooser can then be launched
        // only through a tagged Fragment.
        if (getContext() instanceof Activity) activity = (Activity) getContext();
        if (activity != null) {
            // A false result ends this call; the flow resumes in onRequestPermissionsResult with
            // REQUEST_CODE.
            if (!checkPermission(activity, REQUEST_CODE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))
                return;
        }
        // Get the directory for the user's public pictures directory.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // The file name is derived from the current time to the second, in a China locale
        // calendar.
        String name = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        // The camera and the video recorder both write to this same file, through the content uri
        // that the app's FileProvider gives it. onActivityResult falls back to that uri when no
        // data comes back.
        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(path + name));
        Intent camery = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camery.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The album pick intent is the chooser's main target. The camera and video intents are
        // added as extra initial choices so all three appear in one chooser.
        Intent album = new Intent(Intent.ACTION_PICK);
        album.setType("image/*;video/*");
        //视频
        Intent mRecord = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        mRecord.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent chooserIntent = Intent.createChooser(album, "选择图片或视频");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camery, mRecord});
        Fragment fragment = getFragment();
        // Results for REQUEST_CODE come back to onActivityResult through whichever component
        // started the chooser.
        if (fragment != null) fragment.startActivityForResult(chooserIntent, REQUEST_CODE);
        else if (activity != null) activity.startActivityForResult(chooserIntent, REQUEST_CODE);
        // Cleared only after a launch attempt. A run that stopped for a permission request never
        // reaches here, so its acceptType survives for the retry.
        this.acceptType = null;
        fileChooserParams = null;
    }

    /**
     * REQUEST_CODE marks the media chooser and its camera permission; REQUEST_LOCAL_CODE marks the
     * location permission. onActivityResult and onRequestPermissionsResult match on these values.
     */
    public final int REQUEST_CODE = 33303;
    public final int REQUEST_LOCAL_CODE = 43303;

    public BaseNativeWebView(Context context) {
        this(context, null);
    }

    /**
     * Resources are read before initViewClient, which needs the R strings for the user agent.
     */
    public BaseNativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        defaultTextSize = context.getResources().getDimensionPixelSize(R.dimen.webView_default_textSize);
        margin = context.getResources().getInteger(R.integer.webView_default_margin);
        // If the application instance is null, host is left null.
        if (XSBCoreApplication.getInstance() != null) {
            String uri = XSBCoreApplication.getInstance().getBaseUrl();
            if (!TextUtils.isEmpty(uri)) {
                // Only the host part of the base url is kept, so a base url with a path or port
                // yields just the host name.
                host = Uri.parse(uri).getHost();
            }
            if (TextUtils.isEmpty(host)) {
                host = getResources().getString(R.string.net_url_host_app);
            }
        }
        // Installs settings and both clients, and resets isDestroy.
        initViewClient();
    }

    public class MWebChromeClient extends WebChromeClient {
        public void openPhotoChooserBelow(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadCallbackBelow = uploadMsg;
            takePhoto(acceptType);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (isDestroy) return;
            // Reports the page finished early: once progress is at least 70 and the content has
            // some height, with no error and no earlier finish. For example, progress 75 with
            // content height 0 does not fire, but progress 75 with height 400 does. isFinish then
            // stops onPageFinished from reporting again.
            int contentHeight = view.getContentHeight();
            if (!isFinish && !isError && contentHeight > 0 && newProgress >= 70 && onWebViewLoadListener != null) {
                onWebViewLoadListener.onPageFinished((BaseNativeWebView) view, view.getUrl());
                isFinish = true;
            }
            // Progress is forwarded on every change, whether or not the early finish fired.
            if (onWebViewLoadListener != null) {
                onWebViewLoadListener.onProgressChanged((BaseNativeWebView) view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (isDestroy) return;
            if (onWebViewLoadListener != null) {
                onWebViewLoadListener.onReceivedTitle((BaseNativeWebView) view, title);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Stored before the check so that onRequestPermissionsResult can answer this prompt
            // later.
            geolocationCallback = callback;
            geolocationOrigin = origin;

            Activity activity = null;
            // The Activity is taken from the context directly, or from the base of a
            // ContextThemeWrapper.
            if (getContext() instanceof Activity) activity = (Activity) getContext();
            else if (getContext() instanceof ContextThemeWrapper) {
                ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) getContext();
                if (contextThemeWrapper.getBaseContext() instanceof Activity)
                    activity = (Activity) contextThemeWrapper.getBaseContext();
            }
            // If the first location permission is already granted, the origin is allowed and
            // retained at once. Otherwise the callback waits for REQUEST_LOCAL_CODE; with no
            // Activity found it is not invoked here.
            if (activity != null) {
                if (checkPermission(activity, REQUEST_LOCAL_CODE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                    callback.invoke(origin, true, true);
            }
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no full-screen view is showing, which keeps a second hide from
            // touching the cleared state.
            if (xCustomView == null || isDestroy) return;
            Activity activity = null;
            if (onWebOperationListener != null)
                activity = onWebOperationListener.getActivity(BaseNativeWebView.this, 0);
            if (activity != null) {
                // The decor view is cast to FrameLayout to remove the container that
                // onShowCustomView added to it.
                FrameLayout decorView = (FrameLayout) (activity.getWindow().getDecorView());
                if (container != null) {
                    decorView.removeView(container);
                }
                // Leaving full screen forces portrait, not the orientation in effect before
                // onShowCustomView.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                exitFullScreenUi(activity);
            }
            // The container and stored view are cleared even when no Activity was found, so later
            // canGoBack calls fall through to the WebView's history.
            if (container != null) {
                container.removeAllViews();
            }
            container = null;
            xCustomView = null;
            // Tells the page the full-screen view is gone, using the callback saved by
            // onShowCustomView.
            xCustomViewCallback.onCustomViewHidden();
        }

        /**
         * The decor's flags from before enterFullScreenUi (KitKat and later), put back by
         * exitFullScreenUi.
         */
        private int savedUiVisibility;

        /**
         * 全屏模式 隐藏系统栏（顶部的状态栏和底部的导航栏）
         */
        protected void enterFullScreenUi(Activity activity) {
            // Below KitKat a single fixed flag value is set; nothing is saved to restore.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View decorView = activity.getWindow().getDecorView();
                savedUiVisibility = decorView.getSystemUiVisibility();
                // Hides the status and navigation bars, with sticky immersive mode so swiped-in
                // bars hide again.
                final int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(flag);
            }
        }

        /**
         * 取消全屏模式，恢复被关闭的系统栏
         */
        protected void exitFullScreenUi(Activity activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
            }
        }

        @Override
        public void onShowCustomView(final View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is ignored; both overloads go through the two-argument
            // version.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(final View view, final CustomViewCallback xCustomViewCallback) {
            if (isDestroy) return;
            // A second request while a view is showing is refused at once through its own
            // callback, and the current view stays.
            if (xCustomView != null) {
                xCustomViewCallback.onCustomViewHidden();
                return;
            }
            Activity activity = null;
            if (onWebOperationListener != null)
                activity = onWebOperationListener.getActivity(BaseNativeWebView.this, 8);
            if (activity != null) {
                // Sensor orientation lets the video rotate freely until onHideCustomView forces
                // portrait.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                FrameLayout decorView = (FrameLayout) (activity.getWindow().getDecorView());

                // The page's view fills a new container (-1 is MATCH_PARENT for both width and
                // height).
                container = new WebFullScreenContainer(activity);
                container.addView(view, -1, -1);

                //添加按钮
                View vRetry = null;
                if (onWebOperationListener != null)
                    vRetry = onWebOperationListener.getFullScreenControlView(BaseNativeWebView.this, container);
                if (vRetry != null) container.addView(vRetry, -1, -2);

                decorView.addView(container, -1, -1);
                enterFullScreenUi(activity);
            }
            // Stored even when no Activity was found, so canGoBack stays true until hideCustomView
            // clears it.
            BaseNativeWebView.this.xCustomView = view;
            BaseNativeWebView.this.xCustomViewCallback = xCustomViewCallback;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Overwrites any earlier pending callback before the chooser starts.
            mUploadCallbackAboveL = filePathCallback;
            String type = null;
            if (fileChooserParams != null) {
                // Only the first accept type is used. Below API 21 the list stays empty and the
                // type stays null.
                String[] acceptTypes = new String[0];
                if (Build.VERSION.SDK_INT >= 21) acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0) type = acceptTypes[0];
            }
            BaseNativeWebView.this.fileChooserParams = fileChooserParams;
            takePhoto(type);
            // Returning true tells the WebView that the callback will be answered later, from
            // onActivityResult or onRequestPermissionsResult.
            return true;
        }
    }


    private class MyWebViewClient extends WebViewClient {
        /**
         * pageStarted and loadingUrl tie error reports to the main load that onPageStarted last
         * saw.
         */
        boolean pageStarted;
        String loadingUrl;
        /**
         * Looks up activities for the intent on API 23 and later only. It returns the intent aimed
         * at the first match in this app's package, or null when none matches or on older APIs.
         */
        protected Intent findAppActivityIntent(Intent intent) {
            List<ResolveInfo> infos = null;
            if (Build.VERSION.SDK_INT >= 23)
                infos = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
            try {
                if (infos != null && !infos.isEmpty()) {
                    for (int i = 0; i < infos.size(); i++) {
                        ActivityInfo info = infos.get(i).activityInfo;
                        if (info.packageName.equals(context.getPackageName())) {
                            intent.setClassName(info.packageName, info.name);
                            return intent;
                        }
                    }
                }
            } catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
            }
            return null;
        }

        /**
         * 返回 true 表示由应用处理该链接，WebView 不再加载
         */
        public boolean handleOverrideUrl(WebView webView, WebResourceRequest webResourceRequest, String url) {
            // Decides in three steps. The listener may first rewrite the url. A non-http result is
            // handed to TurnToUrlUtils. After the page has finished, the listener makes the final
            // choice. Returning false lets the WebView load the url itself.
            LogUtils.log("-------BaseWebView--shouldOverrideUrlLoading-->" + url + "-->" + shouldOverrideUrlLoading + "-->" + firstUrl);
            String rewriteUrl = url;
            if (onWebOperationListener != null) {
                // The platform request is wrapped in the listener's request interface. An empty
                // rewrite falls back to the original url.
                rewriteUrl = onWebOperationListener.getOverrideUrl((IBaseWebView) webView, new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {
                    @Override
                    public Uri getUrl() {
                        if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null)
                            return webResourceRequest.getUrl();
                        return Uri.parse(url);
                    }

                    @Override
                    public boolean isForMainFrame() {
                        // These adapters wrap the platform request for the listener's request
                        // type. On the legacy path the platform request is null, and each
                        // accessor guards that case.
                        if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null)
                            return webResourceRequest.isForMainFrame();
                        return false;
                    }

                    @Override
                    public boolean isRedirect() {
                        if (Build.VERSION.SDK_INT >= 24 && webResourceRequest != null)
                            return webResourceRequest.isRedirect();
                        return false;
                    }

                    @Override
                    public boolean hasGesture() {
                        if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null)
                            return webResourceRequest.hasGesture();
                        return false;
                    }

                    @Override
                    public String getMethod() {
                        if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null)
                            return webResourceRequest.getMethod();
                        return null;
                    }

                    @Override
                    public Map<String, String> getRequestHeaders() {
                        if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null)
                            return webResourceRequest.getRequestHeaders();
                        return null;
                    }

                }, url);
                if (TextUtils.isEmpty(rewriteUrl)) rewriteUrl = url;
            }
            if (!TextUtils.isEmpty(rewriteUrl)) {
                // For a rewrite that does not start with "http" (such as a tel: scheme), the
                // original url, not the rewrite, is passed to TurnToUrlUtils.openUrl. When that
                // does not handle it, the flow continues.
                if (!rewriteUrl.startsWith("http")) {
                    if (TurnToUrlUtils.openUrl(url, webView.getContext())) return true;
                }
            }
            // After the current page has finished, the listener decides: its true result means it
            // handled the url and the WebView does not load it.
            if (!isDestroy && isFinish && onWebOperationListener != null) {
                // Same adapter as above, but the listener receives the rewritten url.
                return onWebOperationListener.shouldOverrideUrlLoading((IBaseWebView) webView, new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {
                    @Override
                    public Uri getUrl() {
                        if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null)
                            return webResourceRequest.getUrl();
                        return Uri.parse(url);
                    }

                    @Override
                    public boolean isForMainFrame() {
                        if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null)
                            return webResourceRequest.isForMainFrame();
                        return false;
                    }

                    @Override
                    public boolean isRedirect() {
                        if (Build.VERSION.SDK_INT >= 24 && webResourceRequest != null)
                            return webResourceRequest.isRedirect();
                        return false;
                    }

                    @Override
                    public boolean hasGesture() {
                        if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null)
                            return webResourceRequest.hasGesture();
                        return false;
                    }

                    @Override
                    public String getMethod() {
                        if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null)
                            return webResourceRequest.getMethod();
                        return null;
                    }

                    @Override
                    public Map<String, String> getRequestHeaders() {
                        if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null)
                            return webResourceRequest.getRequestHeaders();
                        return null;
                    }

                }, rewriteUrl);
            }
            // Reached while the page is still loading, after destroy, or without a listener, so
            // the WebView loads the url.
            return false;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // API 21 and later path: the request's url string feeds the shared handler.
            return handleOverrideUrl(webView, webResourceRequest, webResourceRequest.getUrl().toString());
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Legacy path: a null request makes every adapter accessor fall back to the parsed url
            // or a default value.
            return handleOverrideUrl(webView, null, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the request; no certificate exception is ever accepted.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // Only image urls for which the listener supplies a stream are served locally. For
            // every other url null is returned and the WebView fetches it normally.
            return getWebResourceResponse(url);
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView webView, WebResourceRequest webResourceRequest) {
            return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (isDestroy) return;
            // Each new page start resets the error and finish flags, so onProgressChanged and
            // onPageFinished can report this load.
            isError = false;
            pageStarted = true;
            isFinish = false;
            loadingUrl = url;
            if (onWebViewLoadListener != null) {
                onWebViewLoadListener.onPageStarted((BaseNativeWebView) webView, url);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (isDestroy) return;
            // A finish without a seen start, or after an error, is not reported, so the error
            // listener is not followed by a finish.
            if (!pageStarted || isError) return;
            isError = false;
            String webUrl = webView.getUrl();
            // Reported only when the WebView's current url equals the finished url and
            // onProgressChanged has not already reported it. Redirect hops with other urls are
            // skipped.
            if (!isFinish && webUrl != null && webUrl.equals(url) && onWebViewLoadListener != null) {
                onWebViewLoadListener.onPageFinished((BaseNativeWebView) webView, url);
            }
            // Set even when nothing was reported. handleOverrideUrl reads it to hand later
            // navigations to the listener.
            isFinish = true;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (isDestroy) return;
            // The legacy callback has no frame information, so only failures of the WebView's
            // current url count.
            if (!failingUrl.equals(webView.getUrl())) return;
            // isError is set before the pageStarted check, so an error before onPageStarted still
            // blocks the finish report until the next start.
            isError = true;
            if (!pageStarted) return;
            // Errors are reported only for the url this client saw start.
            if (failingUrl.equals(loadingUrl)) {
                loadErrorWeb(webView, errorCode);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            if (isDestroy) return;
            // Failures of subresources and subframes are ignored; only main-frame errors affect
            // the flags.
            if (!request.isForMainFrame()) return;
            isError = true;
            if (!pageStarted) return;
            int errorCode = error.getErrorCode();
            if (request.getUrl().toString().equals(loadingUrl)) {
                loadErrorWeb(webView, errorCode);
            }
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (isDestroy) return;
            if (!request.isForMainFrame()) return;
            isError = true;
            if (!pageStarted) return;
            // The HTTP status (for example 404) is passed as the error code. Network failures from
            // the other overloads pass the WebViewClient ERROR_ constants, so the listener
            // receives both kinds in one parameter.
            int errorCode = errorResponse.getStatusCode();
            if (request.getUrl().toString().equals(loadingUrl)) {
                loadErrorWeb(webView, errorCode);
            }
        }
    }

    /**
     * Forwards to the load listener; a no-op when none is set.
     */
    public void loadErrorWeb(WebView webView, int errorCode) {
        if (onWebViewLoadListener != null) {
            onWebViewLoadListener.onReceivedError((BaseNativeWebView) webView, errorCode);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initViewClient() {
        // Resetting this lets the view respond to callbacks again after a destroy.
        isDestroy = false;
        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // JavaScript must be on for evaluateJavascript, the sport callback in onActivityResult and
        // the touch interface.
        webSettings.setJavaScriptEnabled(true);
        //下面两个方法,支持viewPort的属性
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //屏幕是普通或者窄屏幕时候使用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // The app cache is on with no size cap, while setCacheMode above skips the HTTP cache.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Disallows file: urls, so pages are loaded over the network or from the data load
        // methods.
        webSettings.setAllowFileAccess(false);

        String userAgent = webSettings.getUserAgentString();
        String xsbAgent = getResources().getString(R.string.xsb_view_webView_userAgent);
        // The custom agent is used only when the resource string is non-empty. It joins five
        // fields with ";": the default agent, that string, the extra string, the app version and
        // "native_app".
        if (!TextUtils.isEmpty(xsbAgent)) {
            webSettings.setUserAgentString(String.format("%s;%s;%s;%s;%s",
                    userAgent, xsbAgent,
                    getResources().getString(R.string.xsb_view_webView_userAgent_extra),
                    getAppVersion(), "native_app"));
        }
        //允许Js脚本调用webView进行地理位置定位 默认false
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(false);
        // Fixed at 100%, so system font scaling does not resize page text; setTextSize changes the
        // default font size instead.
        webSettings.setTextZoom(100);
        //混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Both clients are kept in fields so hideCustomView can reach the chrome client and
        // destroy can drop them.
        setWebViewClient(mMyWebViewClient = new MyWebViewClient());
        setWebChromeClient(mWebChromeClient = new MWebChromeClient());
    }

    private MWebChromeClient mWebChromeClient;

    /**
     * Treats a null list as empty.
     */
    private int getSize(List resultList) {
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public String getHtmlData(String bodyHTML, List<String> jsList, List<String> cssList) {
        // bodyHTML must be non-null, since replaceAll is called on it.
        String htmlData = FileUtils.readAssetsFile(ASSETS_PATH, context);
        // Renaming the property turns the body's inline font-family declarations into unknown CSS
        // properties that browsers ignore, so the template's font rules apply.
        bodyHTML = bodyHTML.replaceAll("font-family:", "font-family---:");

        int jsSize = getSize(jsList);
        int cssSize = getSize(cssList);
        StringBuilder sb = null;
        // Builds script tags first, then stylesheet links, in list order. When both lists are
        // empty sb stays null and an empty string is inserted.
        if (jsSize > 0 || cssSize > 0) sb = new StringBuilder();
        if (sb != null) {
            for (int i = 0; i < jsSize; i++) {
                sb.append(String.format("<script type=\"text/javascript\" src=\"%s\" charset=\"UTF-8\"></script>", jsList.get(i)));
            }
            for (int i = 0; i < cssSize; i++) {
                sb.append(String.format("<link rel=\"stylesheet\" type=\"text/css\" href=\"%s\">", cssList.get(i)));
            }
        }
        String url1 = TextUtils.isEmpty(urlCss) ? "https://" + host + "/__nuxt/static/app/zmc_newsdetail_index.css" : urlCss;
        String url2 = TextUtils.isEmpty(urlJs) ? "https://" + host + "/__nuxt/static/app/zmc_newsdetail_index.js" : urlJs;
        String fontName = null;
        String fontUrl = null;
        FontSwitcher fontSwitcher = FontSwitcher.getInstance(getContext().getApplicationContext());
        // A custom font is used only when the switcher is enabled, has a current font and a
        // non-empty font url. Otherwise the font name and url go into the template as null, which
        // String.format writes as "null".
        if (fontSwitcher.isEnabled && fontSwitcher.getCurrentFont() != null && !TextUtils.isEmpty(fontSwitcher.fontUrl)) {
            //自定义字体
            fontName = fontSwitcher.getCurrentFont().first;
            fontUrl = fontSwitcher.fontUrl;
        }
        // Template arguments in order: stylesheet url, script url, font name, font url, font name
        // again, margin twice, body and extra tags. If the asset cannot be read or is empty, only
        // the edited body is returned, with no script, style or margin.
        htmlData = !TextUtils.isEmpty(htmlData) ? String.format(htmlData, url1, url2,
                fontName, fontUrl, fontName, margin, margin, bodyHTML, sb != null ? sb.toString() : "") : bodyHTML;
        return htmlData;
    }

    @Override
    public void loadData(String bodyHTML, @Nullable String mimeType, @Nullable String encoding, List<String> jsList, List<String> cssList) {
        String data = getHtmlData(bodyHTML, jsList, cssList);
        // Base64 avoids WebView.loadData's handling of characters like # and % in raw HTML; the
        // mimeType given by the caller is passed through unchanged.
        try {
            // The page is Base64-encoded from UTF-8 bytes, so the encoding is then set to
            // "base64" for the page to render. If UTF-8 is unavailable, the raw HTML is passed on
            // unencoded.
            data = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
            encoding = "base64";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String bodyHTML, List<String> jsList, List<String> cssList) {
        // An empty base url and history url are used; the template's resources load by their
        // absolute urls.
        loadDataWithBaseURL("", getHtmlData(bodyHTML, jsList, cssList), "text/html", "UTF-8", "");
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Marks the content as a data load; loadUrl clears the mark.
        isLoadHtml = true;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    boolean isLoadHtml;

    @Override
    public void loadUrl(String url) {
        isLoadHtml = false;
        // Only urls starting with "http" get the extra headers; others, including javascript:
        // calls, load with no headers.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            this.firstUrl = url;
            //添加请求头
            if (extraHeaders == null) extraHeaders = new HashMap<>();
            if (!extraHeaders.containsKey("Referer")) {
                String referer = url;
                if (!getResources().getBoolean(R.bool.Referer_AllUrl)) {
                    Uri uri = Uri.parse(url);
                    referer = uri.getScheme() + "://" + uri.getHost();
                    LogUtils.log("----------loadUrl---Referer--->" + referer);
                }
                extraHeaders.put("Referer", referer);
            }
        } else extraHeaders = null;
        if (extraHeaders != null) {
            super.loadUrl(url, extraHeaders);
        } else super.loadUrl(url);
    }

    @MainThread
    public WebResourceResponse getWebResourceResponse(String url) {
        // Returns null once destroyed, for a non-image url, or when the listener gives no stream;
        // null makes the WebView fetch the url itself.
        if (isDestroy) return null;
        String mimeType = getMimeType(url);
        if (mimeType == null) return null;
        InputStream inputStream = null;
        if (onWebViewLoadListener != null)
            inputStream = onWebViewLoadListener.getResourceStream(BaseNativeWebView.this, url);
        // The stream is owned by the response, and the WebView reads it.
        return inputStream != null ? new WebResourceResponse(mimeType, "UTF-8", inputStream) : null;
    }

    @Override
    public boolean canGoBack() {
        // While a full-screen view is showing, back is always possible; the next goBack leaves
        // full screen instead of navigating.
        if (xCustomView != null) return true;
        else return super.canGoBack();
    }

    @Override
    public void goBack() {
        if (xCustomView != null) hideCustomView();
        else super.goBack();
    }

    public void hideCustomView() {
        // Delegates to the chrome client so the decor, orientation and system bars are restored by
        // one path.
        mWebChromeClient.onHideCustomView();
    }

    /**
     * 通过文件名称来获取文件类型
     */
    public String getMimeType(String param) {
        if (param == null) return null;
        String suffix = null;
        String type = null;

        // Files without a dot have no suffix and give null.
        if (param.lastIndexOf(".") < 0) return null;
        // The suffix runs from the last dot to the end. "a/b.PNG" gives ".PNG", which matches
        // image/png in lower case. "a.png?v=1" gives ".png?v=1", which matches nothing and yields
        // null.
        suffix = param.substring(param.lastIndexOf("."));
        if (suffix.toLowerCase().endsWith(".jpg")) type = "image/jpg";
        else if (suffix.toLowerCase().endsWith(".gif")) type = "image/gif";
        else if (suffix.toLowerCase().endsWith(".jpeg")) type = "image/jpeg";
        else if (suffix.toLowerCase().endsWith(".bmp")) type = "image/bmp";
        else if (suffix.toLowerCase().endsWith(".png")) type = "image/png";
        return type;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on the view clears the flag, before the event is handled.
        shouldOverrideUrlLoading = false;
        return super.dispatchTouchEvent(ev);
    }

    private Context context;
    boolean isFinish;

    boolean isIntercept;

    /**
     * Exposed to page scripts through addTouchJavascriptInterface; the page sets whether the
     * parent may take over the touch.
     */
    @JavascriptInterface
    public void disPatchTouchViewPager(boolean isIntercept) {
        this.isIntercept = isIntercept;
        LogUtils.log("-----------disPatchTouchViewPager-------->" + isIntercept);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only when enabled through setIsRequestDisallowInterceptTouchEvent is the page's choice
        // applied on each touch event. A true value stops ancestors such as a pager from
        // intercepting the gesture.
        if (requestDisallowInterceptTouchEvent) {
            requestDisallowInterceptTouchEvent(isIntercept);
        }
        return super.onTouchEvent(event);
    }

    boolean requestDisallowInterceptTouchEvent;

    @Override
    public void setIsRequestDisallowInterceptTouchEvent(boolean isRequestDisallowInterceptTouchEvent) {
        this.requestDisallowInterceptTouchEvent = isRequestDisallowInterceptTouchEvent;
    }

    @Override
    public void addTouchJavascriptInterface(String name) {
        // Exposes this view to page scripts under the given name. On API 17 and later, only
        // methods marked @JavascriptInterface, such as disPatchTouchViewPager, can be called.
        addJavascriptInterface(this, name);
    }

    @Override
    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    /**
     * 处理选择图片/视频及运动页面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera or recorder writing to EXTRA_OUTPUT may return no intent or no data. Both cases
        // are filled with imageUri, so the page gets the captured file.
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                data = new Intent();
                data.setData(imageUri);
            }
            if (data.getData() == null) data.setData(imageUri);
            // Only one pending callback is answered, the single-Uri one first. With neither
            // pending a failure toast is shown.
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else {
                ToastUtils.show(getContext(), "选择失败");
            }
        }
        // A separate request code that needs RESULT_OK. It posts two counts into the page; counts
        // 12 and 30 call javascript:xsb_sport_complete('12', '30'), and missing extras give 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 4322) {
            if (data != null && data.getBooleanExtra("SPORT_XSBBodySportFragment", false)) {
                int XSB_SPORT_COUNT = data.getIntExtra("XSB_SPORT_COUNT", 0);
                int XSB_SPORT_TIME_COUNT = data.getIntExtra("XSB_SPORT_TIME_COUNT", 0);
                loadUrl("javascript:xsb_sport_complete('" + XSB_SPORT_COUNT + "', '" + XSB_SPORT_TIME_COUNT + "')");
            }
        }
    }

    /**
     * Caller must ensure mUploadCallbackBelow is non-null. Every path answers it exactly once and
     * then clears it, so the WebView can open another chooser.
     */
    private void chooseBelow(int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos(intent);
            if (intent != null) {
                Uri result = intent.getData();

                if (null != result) {
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    // A null value tells the page that nothing was chosen.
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
     * Same as chooseBelow, but wraps the single result in a one-element array for the API 21 and
     * later callback.
     */
    private void chooseAbove(int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos(intent);
            if (intent != null) {
                Uri result = intent.getData();
                if (null != result) {
                    Uri[] value = new Uri[1];
                    value[0] = result;
                    mUploadCallbackAboveL.onReceiveValue(value);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }

        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * 请求结果返回，更新照片状态 实时在图库展现
     */
    private void updatePhotos(Intent intent) {
        // Asks the media scanner to index the picked or captured file, preferring the result's uri
        // over imageUri.
        Intent updatePhotoIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        if (intent != null && intent.getData() != null) {
            updatePhotoIntent.setData(intent.getData());
        } else {
            updatePhotoIntent.setData(imageUri);
        }
        getContext().sendBroadcast(updatePhotoIntent);
    }


    /**
     * 动态申请权限的结果回调方法
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked. A grant reruns takePhoto with the stored type; a
        // denial answers the pending upload as cancelled, so the page is not left waiting.
        if (requestCode == REQUEST_CODE && grantResults.length != 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto(acceptType);
        } else if (requestCode == REQUEST_CODE) {
            if (mUploadCallbackBelow != null) chooseBelow(Activity.RESULT_CANCELED, null);
            else if (mUploadCallbackAboveL != null) chooseAbove(Activity.RESULT_CANCELED, null);
        }
        // A grant allows and retains the origin saved by the last geolocation prompt; a denial
        // leaves that callback unanswered.
        if (requestCode == REQUEST_LOCAL_CODE && grantResults.length != 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (geolocationCallback != null)
                geolocationCallback.invoke(geolocationOrigin, true, true);
        }
    }

    @Override
    public void setImageUri(Uri uri) {
        // Lets the host restore the capture uri, for example after the Activity was recreated
        // while the camera was open.
        imageUri = uri;
    }

    @Override
    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public com.tencent.smtt.sdk.WebView.HitTestResult getHitTestResult_() {
        // The platform hit test is read once here. The returned adapter reports type 0 and a null
        // extra when it is null.
        WebView.HitTestResult hitTestResult = getHitTestResult();
        return new com.tencent.smtt.sdk.WebView.HitTestResult() {
            @Override
            public int getType() {
                return hitTestResult != null ? hitTestResult.getType() : 0;
            }

            @Override
            public String getExtra() {
                return hitTestResult != null ? hitTestResult.getExtra() : null;
            }
        };
    }

    @Override
    public void destroy() {
        try {
            // Repeat calls return at once, and the first call sets the flag before any teardown,
            // so client callbacks stop early.
            if (isDestroy) return;
            isDestroy = true;
            stopLoading();
            if (container != null) {
                container.removeAllViews();
            }
            container = null;
            onScrollListener = null;
            // JavaScript, listeners and clients are cleared before the view leaves its parent, so
            // no callback reaches a listener during teardown.
            getSettings().setJavaScriptEnabled(false);
            onWebViewLoadListener = null;
            mWebChromeClient = null;
            mMyWebViewClient = null;
            setWebViewClient(null);
            setWebChromeClient(null);
            ViewParent parent = getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            removeAllViews();
            // Removes the named JavaScript interfaces before the platform destroy.
            removeJavascriptInterface("xsb");
            removeJavascriptInterface("xsb_");
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            super.destroy();
        } catch (Exception e) {
            try {
                super.destroy();
            } catch (Exception e1) {
            }
        }
    }

    @Override
    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public void setTextSize(int size) {
        // Sets the default font size in CSS pixels; the page's own CSS sizes still take
        // precedence.
        getSettings().setDefaultFontSize(size);
    }

    @Override
    public void setUrlJsAndCss(String urlJs, String urlCss) {
        // Takes effect on the next getHtmlData; empty values fall back to the host-based urls.
        this.urlJs = urlJs;
        this.urlCss = urlCss;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setDownloadListener(final DownloadListener downloadListener) {
        // A wrapper is installed even for a null listener; downloads then do nothing.
        setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (downloadListener != null)
                    downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener gets the same values as the override, after the WebView has handled the
        // scroll.
        if (onScrollListener != null)
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Affects only HTML built by later getHtmlData calls.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public IBaseWebView setOnWebOperationListener(OnWebOperationListener listener) {
        this.onWebOperationListener = listener;
        // Returns this so the setters can be chained.
        return this;
    }

    @Override
    public IBaseWebView setOnWebViewLoadListener(OnWebViewLoadListener listener) {
        this.onWebViewLoadListener = listener;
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

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void evaluateJavascript(String script, final com.tencent.smtt.sdk.ValueCallback<String> resultCallback) {
        // Below API 19 the script is not run and the callback is never called.
        if (Build.VERSION.SDK_INT >= 19) {
            super.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // A null callback is allowed; the result is then dropped.
                    if (resultCallback != null) resultCallback.onReceiveValue(value);
                }
            });
        }
    }

    public OnWebOperationListener getOnWebOperationListener() {
        return onWebOperationListener;
    }

    public OnWebViewLoadListener getOnWebViewLoadListener() {
        return onWebViewLoadListener;
    }

    private MyWebViewClient mMyWebViewClient;
}
