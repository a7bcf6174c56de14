/*
 * Connects an H5 page in the app's web view to native features. The page calls the
 * @JavascriptInterface methods, mostly with JSON strings, and native code answers by loading
 * javascript: URLs: either named callback_* functions or cloudplate.trigger events built by getJs.
 * An instance keeps only a weak reference to its host view, plus per-page state: a pending scan or
 * media request, saved OCR arguments and an in-memory data map. Flows that leave the page start an
 * activity or permission request with a request code declared here. The host must pass the
 * results, with this instance, to the static onActivityResult and onRequestPermissionsResult so
 * the page gets its answer.
 */
package com.pribevan.web.weblistener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.AudioPlayerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.dialog.RecyclerViewCornerRadius;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomDialog_New;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.JavaScriptObjectInterface;
import com.pribevan.web.AudioDialogFragment;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.MapHelper;
import com.pribevan.web.bean.FileResponse;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.bean.Zjrb_cp_fileUpload;
import com.pribevan.web.bean.Zjrb_cp_preview;
import com.pribevan.web.bean.Zjrb_cp_select_media;
import com.pribevan.web.bean.Zjrb_cp_select_mediaType;
import com.pribevan.web.bean.Zjrb_cp_setdata;
import com.pribevan.web.bean.Zjrb_cp_show_scan_qr;
import com.pribevan.web.bean.Zjrb_cp_show_share;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.bean.NewsMineAccountDetails;
import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.MineAccountDetailResponse;
import com.pribevan.xsb_uploader_media.IMediaUploadListener;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.zjrb.core.common.glide.GlideApp;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 与h5网页交互接口
 */

public class NewsJavaScriptObjectInterface<V extends IBaseView> implements JavaScriptObjectInterface {
    /**
     * Request codes tell onActivityResult and onRequestPermissionsResult which flow a result
     * belongs to. They are tested by independent if statements, so each must differ from the
     * others and from the literal codes 1002, 1020 and 4322 used there, or one result would run
     * two branches.
     */
    public static final int JavaScript_takePhoto_ask = 9001;//webView打开相机请求
    public static final int JavaScript_takePhoto_permissionsRequestCode = 5001;//webView打开相机请求
    public static final int JavaScript_TOLOGIN = 6001;//h5调用login
    public static final int JavaScript_TOLOGIN_ask = 8001;//h5调用login
    public static final int JavaScript_TOLOGIN_BIND_PHONE = 7001;//h5调用绑定手机号
    public static final int zjrb_cp_preview_permissions = 11001;//图片预览
    public static final int zjrb_cp_select_mediaCode = 10001;//多媒体选择权限请求
    public static final int zjrb_cp_select_mediaJumpCode = 12001;//系统媒体多选
    public static final int zjrb_cp_ScannerQRCode = 13001;//扫描
    public static final int zjrb_cp_CollectionOCRCode = 14001;//拍照
    public final static String JavaScriptObjectName = "xsb";
    /**
     * Bundle key for the scanner screen. zjrb_cp_show_scan_qr sets it to 0 when the page asked for
     * needResult 1 and to 1 otherwise.
     */
    public static final String handlerResultTypeKey = "handlerResultTypeKey";
    /**
     * Extra that onActivityResult reads from the scanner's result intent and sends back as the
     * data of get_scan_qr.
     */
    public static final String SCANNER_RESULT_KEY = "SCANNER_RESULT_KEY";
    /**
     * The host view is held weakly so this bridge does not by itself keep a finished activity or
     * fragment alive; loadJS drops answers silently once the reference has been cleared.
     */
    private final WeakReference<V> wrf;
    /**
     * Parsed select-media request kept across a permission prompt. zjrb_cp_select_media clears it
     * only after launching the picker, so when permissions are missing it stays here for
     * onRequestPermissionsResult to reuse.
     */
    private Zjrb_cp_select_media select_media;
    /**
     * Last scan request from the page. onActivityResult echoes its scanType, needResult and
     * _cp_event in get_scan_qr, and sends nothing if it is null.
     */
    public Zjrb_cp_show_scan_qr zjrb_cp_show_scan_qr = null;
    /**
     * Sentinel default for persisted reads in zjrb_cp_getdata: getting it back from SPUtil means
     * the key was never stored, so success is 0.
     */
    public static final String default_setdata_value = "default_setdata_value_@!as$sa";
    /** Keys that pages store persistently go under this prefix, apart from the app's own settings. */
    private static final String setdata_key_prefix = "zjrb_cp_setdata_";
    /**
     * Values the page stores with storage 0; the map is created on first write and lives only as
     * long as this bridge instance.
     */
    public Map<String, String> dataMap;
    /**
     * URL and parameters of the last OCR request, saved so onRequestPermissionsResult can repeat
     * turnToCollectionOcrActivity once the camera is granted.
     */
    String api_url;
    String api_params;
    /**
     * Package names that zjrb_cp_open_map_guide checks with isAppInstalled to label and launch
     * each navigation choice.
     */
    public final static String BADIDU_PACKAGE = "com.baidu.BaiduMap";
    public final static String GAODE_PACKAGE = "com.autonavi.minimap";
    public final static String TENGXUN_PACKAGE = "com.tencent.map";

    /**
     * Private; callers go through get(), which does the weak wrapping.
     */
    private NewsJavaScriptObjectInterface(WeakReference<V> wrf) {
        this.wrf = wrf;
    }


    /**
     * Creates a bridge around the view wrapped by Utils.toWeakReference; the return type is raw,
     * so callers lose the type parameter.
     */
    public static <V extends IBaseView> NewsJavaScriptObjectInterface get(V javaScriptObjectInterfaceView) {
        return new NewsJavaScriptObjectInterface<V>(Utils.toWeakReference(javaScriptObjectInterfaceView));
    }

    /**
     * Picks the object a screen is started from: the view itself when it is a Fragment, otherwise
     * its context. JumpUtils.activityObjectJump receives it, so jumps start from the fragment when
     * the host is one.
     */
    public static <V extends IBaseView> Object getFragment(WeakReference<V> wrf) {
        return wrf.get() instanceof Fragment ? wrf.get() : wrf.get().getMyContext();
    }

    /**
     * 重设是否登录
     */
    private static String resetJSLogin(String isLogin) {
        // Builds the payload of the reset event. After a successful login, unique_id is the
        // current session id, account_id is the account id and is_login is "1". With no session,
        // unique_id is null, and a logged-out user gets account_id "-1" from getAccountId.
        Session sessionId = XSBCoreApplication.getInstance().getSessionId();
        String unique_id = sessionId == null ? null : sessionId.id;
        Account account = XSBCoreApplication.getInstance().getAccount();
        String account_id = getAccountId(account);
        return MapHelper.create()
                .put("unique_id", unique_id)
                .put("account_id", account_id)
                .put("is_login", isLogin)
                .toJson();
    }

    /**
     * Wraps a trigger call in a self-invoking function that does nothing unless the page defines
     * cloudplate.trigger. The data goes inside a single-quoted JS literal, so backslashes are
     * doubled before quotes are escaped; in the other order, the backslash added before each quote
     * would be doubled as well. For example, the quote in it's becomes backslash-quote. A null
     * data is formatted by String.format as the text null, and the method name is inserted
     * unescaped.
     */
    public static String getJs(String method, String dataJs) {
        return String.format("javascript:(function(){cloudplate&&cloudplate.trigger&&cloudplate.trigger('%s', '%s', function(){});})()", method, dataJs == null ? null : dataJs.replace("\\", "\\\\").replace("'", "\\'"));
    }

    /**
     * Returns "-1" whenever the user is not logged in, even if a cached Account object is still
     * present, and also when the account is null.
     */
    public static String getAccountId(Account account) {
        return XSBCoreApplication.getInstance().isLogin() && account != null ? account.id : "-1";
    }

    /**
     * Null when there is no session; the legacy callbacks build strings by concatenation and then
     * send the text null.
     */
    public static String getSessionId() {
        Session sessionId = XSBCoreApplication.getInstance().getSessionId();
        String id = sessionId == null ? null : sessionId.id;
        return id;
    }

    /**
     * Accepts either a Context or a weak reference to the host view; any other object is ignored.
     * Both paths use zjrb_cp_preview_permissions as the request code, so whatever the picture
     * browser returns ends up in onActivityResult's preview branch.
     */
    public static <V extends IBaseView> void jumpToNewsPicBrowseActivity(Object object, Bundle bundle) {
        if (object instanceof Context) {
            Context context = (Context) object;
            JumpUtils.activityJump(context,context.getResources().getString(R.string.NewsPicBrowseActivity), bundle, zjrb_cp_preview_permissions);
        } else if (object instanceof WeakReference) {
            WeakReference<V> wrf = (WeakReference<V>) object;
            JumpUtils.activityObjectJump(getFragment(wrf), wrf.get().getMyContext().getResources().getString(R.string.NewsPicBrowseActivity), bundle, zjrb_cp_preview_permissions);
        }
    }

    //监听返回的所有Activity
    public static void onActivityResult(NewsJavaScriptObjectInterface newsJs, int resultCode, int requestCode, IBaseWebView webView, Intent data) {
        // Host screens call this with their activity results. The argument order is resultCode
        // before requestCode, the reverse of Activity.onActivityResult, so callers must swap them.
        // Each request code is checked by its own if rather than else-if. newsJs may be null and
        // is checked where it is used, while webView is used directly. The 4322 code only logs.
        if (4322 == requestCode) {
            LogUtils.log("------------NewsJavaScriptObjectInterface----onOtherActivityClose------->");
        }
        // The preview result is reported whether or not the user confirmed, as long as data came
        // back: the checkedList and savedList extras go out as checked and saved, with success
        // "1".
        if (requestCode == zjrb_cp_preview_permissions && data != null) {
            ArrayList<String> selectList = data.getStringArrayListExtra("checkedList");
            ArrayList<String> notSavedList = data.getStringArrayListExtra("savedList");
            if (null != newsJs) {
                newsJs.loadJS("preview", MapHelper.create()
                        .put("success", "1")
                        .put("checked", selectList)
                        .put("saved", notSavedList)
                        .toJson());
            }
        }
        // After a successful OCR screen, the webView_shouldOverrideUrlLoading tag is cleared
        // before the page's callback_turnToCollectionOcrActivity runs; the value that callback
        // returns is ignored.
        if (requestCode == zjrb_cp_CollectionOCRCode && Activity.RESULT_OK == resultCode) {
            webView.setTag(R.id.webView_shouldOverrideUrlLoading, false);
            webView.evaluateJavascript("javascript:callback_turnToCollectionOcrActivity()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });

        }

        // Media picker result: each Uri is resolved to a path and a thumbnail is loaded
        // asynchronously. The shared done counter goes up once per Uri, whether it had no path,
        // loaded or failed, and sendSelectedMedia answers when it reaches uris.size(). For
        // example, with three Uris where one has no path and one fails to load, the third
        // completion sends code 1 with one media. Medias are added in load-completion order, not
        // selection order, and an empty selection never answers.
        if (requestCode == zjrb_cp_select_mediaJumpCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<Uri> uris = Utils.getSelectedMedia(data);
                // Thumbnail width comes from the jssSdk_scaleWidth integer resource; both the
                // Glide request and the rescale below use it.
                int targetWidth = webView.getResources().getInteger(R.integer.jssSdk_scaleWidth);
                List<Zjrb_cp_select_mediaType> medias = new ArrayList<>();
                // A one-element array lets the anonymous Glide callbacks update the count; a plain
                // local would have to be effectively final.
                final int[] done = {0};
                for (Uri uri : uris) {
                    String duration = null;
                    // Uri.getQueryParameter throws on opaque URIs, so only hierarchical ones are
                    // asked for the duration query parameter.
                    if (!uri.isOpaque()) {
                        duration = uri.getQueryParameter("duration");
                    }
                    // -1 marks an unknown duration; uploadFile treats only a duration above 0 as
                    // video.
                    long durationLong = -1;
                    if (!TextUtils.isEmpty(duration))
                        durationLong = Long.parseLong(duration);
                    String photopath = Utils.getPathFromUri(webView.getContext(), uri, false);

                    // An unresolvable Uri still counts toward the total; otherwise the count could
                    // never reach it and the answer would never fire.
                    if (TextUtils.isEmpty(photopath)) {
                        sendSelectedMedia(newsJs, medias, done, uris.size());
                        continue;
                    }
                    final Zjrb_cp_select_mediaType media = new Zjrb_cp_select_mediaType();
                    media.address = photopath;
                    media.duration = durationLong;
                    // The type is the text after the last dot, so /a/b/c.mp4 gives mp4. A path
                    // with no dot gives the whole path, because lastIndexOf returns -1.
                    media.mediaType = photopath.substring(photopath.lastIndexOf(".") + 1, photopath.length());
                    // override with one value sets both the target width and height to
                    // targetWidth. If the delivered width still exceeds it, the bitmap is scaled
                    // by targetWidth / w; for example, 720 / 1080 gives about 0.667.
                    GlideApp.with(webView.getContext()).asBitmap().override(targetWidth).load(media.address).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Bitmap bitmap = resource;
                            int w = bitmap.getWidth();
                            if (w > targetWidth) {
                                bitmap = Utils.scaleBitmap(bitmap, (targetWidth * 1f / w));
                            }
                            // The thumbnail is sent to the page as a data URL labelled image/png.
                            // It is added to medias only here, so failed loads leave no entry.
                            media.base64 = "data:image/png;base64," + Utils.bitmapToBase64(bitmap);
                            medias.add(media);
                            sendSelectedMedia(newsJs, medias, done, uris.size());
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            sendSelectedMedia(newsJs, medias, done, uris.size());
                        }
                    });
                }


            } else {
                // A cancelled picker or missing data answers select_media with code 0 and no list.
                if (null != newsJs)
                    newsJs.loadJS("select_media", MapHelper.create().put("code", "0").toJson());
            }

        }
        // Legacy page callbacks get SUCCESS only for RESULT_OK, and FAIL for any other result.
        if (requestCode == JavaScript_TOLOGIN_BIND_PHONE) {
            webView.loadUrl("javascript:callback_zbccpaper_js_bindmobile('" + (resultCode == Activity.RESULT_OK ? "SUCCESS" : "FAIL") + "')");
        }
        if (requestCode == JavaScript_TOLOGIN_ask) {
            webView.loadUrl("javascript:callback_zbccpaper_js_login('" + (resultCode == Activity.RESULT_OK ? "SUCCESS" : "FAIL") + "')");
        }
        // A gallery pick returns its image in data; a camera shot may not, so the path falls back
        // to the Uri that zbccpaper_js_selectImage stored on the web view. If neither resolves,
        // the user sees a toast and the page gets no callback.
        if (JavaScript_takePhoto_ask == requestCode && resultCode == Activity.RESULT_OK) {
            String picturePath = null;
            if (data != null) {
                Uri selectedImage = data.getData();
                picturePath = Utils.getImagePath(webView.getContext(), selectedImage);
            }

            if (picturePath == null) {
                picturePath = Utils.getImagePath(webView.getContext(), webView.getImageUri());
            }
            if (picturePath != null) {
                webView.loadUrl("javascript:callback_zbccpaper_js_selectImage('" + picturePath + "')");
            } else {
                ToastUtils.show(webView.getContext(), "没有找到图片");
            }
        }
        // Answers zjrb_cp_show_login: the reset event carries the session and account ids as they
        // are now, with is_login "1" only for RESULT_OK.
        if (JavaScript_TOLOGIN == requestCode) {
            String js = getJs("reset", resetJSLogin(resultCode == Activity.RESULT_OK ? "1" : "0"));
            LogUtils.log("----------JavaScript_TOLOGIN---load--js()------->" + js);
            webView.loadUrl(js);
        }
        // The remaining branches answer only on success; a cancelled bind or scan sends nothing.
        if (resultCode == Activity.RESULT_OK) {

            // 1002 is the request code that zjrb_cp_bindmobile gives checkBindMobile. is_binded is
            // recomputed from the account's mobile rather than taken from the result code.
            if (requestCode == 1002) {
                int is_binded = !TextUtils.isEmpty(XSBCoreApplication.getInstance().getAccount().mobile) ? 1 : 0;
                webView.loadUrl(getJs("bindmobile", MapHelper.create()
                        .put("is_binded", is_binded)
                        .toJson()));
            } else if (requestCode == zjrb_cp_ScannerQRCode) {
                // Needs both the bridge and its stored scan request; the scanned text goes out as
                // data next to the echoed request fields.
                if (null != data && null != newsJs && null != newsJs.zjrb_cp_show_scan_qr) {
                    String scannerResult = data.getStringExtra(SCANNER_RESULT_KEY);
                    newsJs.loadJS("get_scan_qr", MapHelper.create()
                            .put("scanType", newsJs.zjrb_cp_show_scan_qr.scanType)
                            .put("needResult", newsJs.zjrb_cp_show_scan_qr.needResult)
                            .put("_cp_event", newsJs.zjrb_cp_show_scan_qr._cp_event)
                            .put("data", scannerResult)
                            .toJson());
                }
            }
        }
    }

    /**
     * Counts one finished Uri and answers once the count equals total. The pre-increment counts
     * this call before comparing, so with total 2 the second call sends. The list is sent with
     * code 1 even when some items were dropped.
     */
    private static void sendSelectedMedia(NewsJavaScriptObjectInterface newsJs, List<Zjrb_cp_select_mediaType> medias, int[] done, int total) {
        if (++done[0] == total && newsJs != null)
            newsJs.loadJS("select_media", MapHelper.create().put("code", "1").put("medias", medias).toJson());
    }

    private static boolean isWenZhengHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        for (int id : new int[]{R.string.news_wenzhengBaseUrl_release, R.string.news_wenzhengBaseUrl_test}) {
            String base = XSBCoreApplication.getInstance().getString(id);
            String baseHost = Uri.parse(base.startsWith("http") ? base : "http://" + base).getHost();
            if (host.equalsIgnoreCase(baseHost)) return true;
        }
        return false;
    }

    /**
     * Sends the address_change event for a location fix. zjrb_cp_get_location_info only starts
     * locating, so the page learns the position when this is called with the result. A null
     * location sends lat and lon "0", empty city and addr, speed "0" and accuracy "-1". Real fixes
     * send numbers where the defaults are strings, and radius is always empty.
     */
    public static void onLocationCallBack(IBaseWebView webView, AMapLocation aMapLocation) {
        if (null != webView)
            webView.loadUrl(getJs("address_change", MapHelper.create()
                    .put("time", String.valueOf(System.currentTimeMillis()))
                    .put("lat", aMapLocation == null ? "0" : aMapLocation.getLatitude())
                    .put("lon", aMapLocation == null ? "0" : aMapLocation.getLongitude())
                    .put("radius", "")
                    .put("city", aMapLocation == null ? "" : aMapLocation.getCity())
                    .put("addr", aMapLocation == null ? "" : aMapLocation.getAddress())
                    .put("speed", aMapLocation == null ? "0" : aMapLocation.getSpeed())
                    .put("accuracy", aMapLocation == null ? "-1" : aMapLocation.getAccuracy())
                    .toJson()));
    }

    /**
     * Host screens forward permission results here. Each retry rereads state saved before the
     * prompt: api_url and api_params for OCR, the select_media field for the picker, and the web
     * view tags for voice. Single-permission flows look only at grantResults[0], and empty
     * results, as when a prompt is cancelled, do nothing.
     */
    public static void onRequestPermissionsResult(NewsJavaScriptObjectInterface newsJs, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, IBaseWebView webView) {
        if (null == webView) return;
        if (requestCode == zjrb_cp_CollectionOCRCode && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (newsJs != null)
                newsJs.turnToCollectionOcrActivity(newsJs.api_url, newsJs.api_params);//再次调用
        }
        // Reuses the request that zjrb_cp_select_media left in the field when permissions were
        // missing; the host context must be a FragmentActivity.
        if (requestCode == zjrb_cp_select_mediaCode && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (newsJs != null)
                newsJs.select_media(newsJs.select_media, (FragmentActivity) webView.getContext());//再次调用
        }
        // Repeats the camera launch with the same codes once access is granted.
        if (requestCode == JavaScript_takePhoto_permissionsRequestCode && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Utils.permissionsAndTakePhoto(webView.getContext(), JavaScript_takePhoto_ask, JavaScript_takePhoto_permissionsRequestCode);
        }
        // 1020 is the code zjrb_cp_start_voice requests with. Both of the first two results must
        // be granted, which needs a length above 1. On success, the dialog is rebuilt from the
        // json and bridge stored in the web view tags; on refusal, the page gets cancel_voice with
        // that json as id.
        if (requestCode == 1020 && grantResults.length > 1) {
            int granted = PackageManager.PERMISSION_GRANTED;
            if (grantResults[0] == granted && grantResults[1] == granted)
                AudioDialogFragment.newInstance((String) webView.getTag(R.id.start_voice_id)).setJsInterface((NewsJavaScriptObjectInterface) webView.getTag(R.id.start_voice_id_newsJs)).show(((FragmentActivity) webView.getContext()).getSupportFragmentManager(), "MoreDialog");
            else
                webView.loadUrl(getJs("cancel_voice", MapHelper.create()
                        .put("id", webView.getTag(R.id.start_voice_id))
                        .toJson()));
        }
    }

    /**
     * 响应js调用
     *
     * @param js 要执行的js
     */
    public void loadJS(String js) {
        // Bridge methods are called on a background thread, so the URL is loaded from a post to
        // the host's main looper. Nothing is loaded for hosts that are not IWebView or when the
        // reference has been cleared. The web view is looked up before posting.
        V v = wrf.get();
        if (v instanceof IWebView) {
            IBaseWebView baseWebView = ((IWebView) v).getWebView();
            new Handler(v.getMyContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("--------------loadJS---------->" + js);
                    baseWebView.loadUrl(js);
                }
            });
        }
    }

    /**
     * 响应js调用
     *
     * @param js      函数
     * @param dataMap 字段
     */
    public void loadJS(String js, String dataMap) {
        // Sends a cloudplate event; getJs turns the event name and JSON into the javascript: URL.
        loadJS(getJs(js, dataMap));
    }

    /**
     * Gives the names the page expects as shareTo in get_share_result; any platform not listed
     * maps to the empty string.
     */
    public String getShareTo(PlatformType type) {
        String shareTo;
        switch (type) {
            case QQ:
                shareTo = "ShareQQ";
                break;
            case WEIXIN:
                shareTo = "AppMessage";
                break;
            case WEIXIN_CIRCLE:
                shareTo = "Timeline";
                break;
            case QZONE:
                shareTo = "QQZone";
                break;
            case SINA:
                shareTo = "WeiBo";
                break;
            case DINGDING:
                shareTo = "DingDing";
                break;
            default:
                shareTo = "";
        }
        return shareTo;
    }

    //***************************************js调用 start*************************************************
    /***************zbc-js****************/
    @JavascriptInterface
    public void zbccpaper_js_updateShareInfo(String title, String message, String link, String imgUrl, String jsonString) {
        // Only a BaseWebActivity host keeps share info. setShareBean(true) is called before
        // shareBean is read, and if shareBean is still null nothing is stored. When isShareCard is
        // 1, the image URL also becomes the card share URL.
        LogUtils.log("--------------zbccpaper_js_updateShareInfo-------------->" + imgUrl);
        if (wrf.get().getMyContext() instanceof BaseWebActivity) {
            BaseWebActivity a = (BaseWebActivity) wrf.get().getMyContext();
            a.setShareBean(true);
            if (a.shareBean != null) {
                a.shareBean.title = title;
                a.shareBean.message = message;
                a.shareBean.link = link;
                a.shareBean.imgUrl = imgUrl;
                if (a.isShareCard == 1)
                    a.shareBean.cardShareUrl = imgUrl;
            }

        }
    }

    @JavascriptInterface
    public void zbccpaper_js_reweet(String title, String imgUrl, String message, String link, String shareTo, String replace) {
        LogUtils.log("--------------zbccpaper_js_reweet-------------->");
        UMengToolsInit.ShareBean shareBean = new UMengToolsInit.ShareBean(title, link, imgUrl, message);
        Activity activity = (Activity) wrf.get().getMyContext();
        activity.runOnUiThread(() -> ShareUtils.share(activity, shareBean, null));
    }

    @JavascriptInterface
    public void zbccpaper_js_close() {
        LogUtils.log("--------------zbccpaper_js_close-------------->");
        if (wrf.get().getMyContext() instanceof Activity) {
            Activity activity = (Activity) wrf.get().getMyContext();
            activity.runOnUiThread(activity::onBackPressed);
        }
    }

    @JavascriptInterface
    public void zbccpaper_js_login() {
        LogUtils.log("--------------zbccpaper_js_login-------------->");
        if (wrf.get().getMyContext() == null) return;
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        if (isLogin) {
            loadJS("javascript:callback_zbccpaper_js_login('" + "SUCCESS" + "')");
        } else {//跳转登录界面
            String login_path = wrf.get().getMyContext().getResources().getString(R.string.loginregister_login_path);
            JumpUtils.activityObjectJump(getFragment(wrf), login_path, null, JavaScript_TOLOGIN_ask);
        }
    }

    @JavascriptInterface
    public void zbccpaper_js_isUserLogin() {
        LogUtils.log("--------------zbccpaper_js_isUserLogin-------------->");
        // The boolean is concatenated, so the page receives the text true or false.
        loadJS("javascript:callback_zbccpaper_js_isUserLogin('" + XSBCoreApplication.getInstance().isLogin() + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_bindmobile() {
        LogUtils.log("--------------zbccpaper_js_bindmobile-------------->");
        // When checkBindMobile returns true, the phone counts as bound and SUCCESS is sent now.
        // Otherwise the answer is left to the JavaScript_TOLOGIN_BIND_PHONE branch of
        // onActivityResult. A logged-out user only sees a toast.
        if (XSBCoreApplication.getInstance().isLogin()) {
            if (Utils.checkBindMobile(wrf.get().getMyContext(), JavaScript_TOLOGIN_BIND_PHONE))//绑定手机号界面
                callback_zbccpaper_js_bindmobile("SUCCESS");
        } else {
            ToastUtils.show(wrf.get().getMyContext(), "请先登录");
        }
    }

    @JavascriptInterface
    public void zbccpaper_js_isUserBindMobile() {
        LogUtils.log("--------------zbccpaper_js_isUserBindMobile-------------->");
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Reuses the callback_zbccpaper_js_bindmobile function, but with 1 or 0 rather than
        // SUCCESS or FAIL.
        int isBindMobile = account != null && !TextUtils.isEmpty(account.mobile) ? 1 : 0;
        loadJS("javascript:callback_zbccpaper_js_bindmobile('" + isBindMobile + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_getAccountID() {
        LogUtils.log("--------------zbccpaper_js_getAccountID-------------->");
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Sends the cached account id without the login check that getAccountId applies, and the
        // empty string when there is no account.
        loadJS("javascript:callback_zbccpaper_js_getAccountId('" + (account == null ? "" : account.id) + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_getSessionID() {
        LogUtils.log("--------------zbccpaper_js_getSessionID-------------->");
        // With no session, the page receives the text null.
        loadJS("javascript:callback_zbccpaper_js_getSessionId('" + (getSessionId()) + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_getUserInfo() {
        LogUtils.log("--------------zbccpaper_js_getUserInfo-------------->");
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Fields fall back to empty strings when there is no account. The JSON text is passed
        // between single quotes as the callback's argument.
        JSONObject json = new JSONObject();
        json.put("appTenantId", XSBCoreApplication.getInstance().getTENANT_ID());
        json.put("sessionId", getSessionId());
        json.put("userId", account == null ? "" : account.id);
        json.put("headerImageUrl", account == null ? "" : account.image_url);
        json.put("nickName", account == null ? "" : account.nick_name);
        json.put("phoneNumber", account == null ? "" : account.mobile);
        loadJS("javascript:callback_zbccpaper_js_getUserInfo('" + json.toJSONString() + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_fileUpload(final String url, String path, String params, final String keyName) {
        LogUtils.log("--------------zbccpaper_js_fileUpload-------------->" + url);
        // Legacy upload: exe(path) hands the path to onSetupParams as args[0] and the request goes
        // out as a POST upload. Every outcome is reported through
        // callback_zbccpaper_js_fileUpload.
        new BaseTask<FileResponse>(new ApiCallback<FileResponse>() {
            @Override
            public void onSuccess(FileResponse fileResponse) {
                // Server code 0 means success and is answered with the returned url, or the empty
                // string when there is no data. A null response reports errorCode=-1; any other
                // code reports itself.
                if (fileResponse == null || fileResponse.code != 0)
                    callback_zbccpaper_js_fileUpload("FAIL", "errorCode=" + (fileResponse == null ? -1 : fileResponse.code));
                else
                    callback_zbccpaper_js_fileUpload("SUCCESS", fileResponse.data != null ? fileResponse.data.url : "");
            }

            @Override
            public void onError(String msg, int error_code) {
                callback_zbccpaper_js_fileUpload("FAIL", "errorCode=" + error_code);
            }

            @Override
            public void onCancel() {
                // A cancelled task reports FAIL with errorCode=-1, the same as a null response.
                callback_zbccpaper_js_fileUpload("FAIL", "errorCode=" + -1);
            }
        }, ApiType.POST_UPLOAD) {
            @Override
            public void onSetupParams(Object... args) {
                Account account = XSBCoreApplication.getInstance().getAccount();
                // Every upload names its source: type 2, the cached account id (empty without an
                // account) and the session id.
                put("source_type", "2");
                put("source_user_id", account == null ? "" : account.id);
                put("source_session_id", getSessionId());
                IBaseView iBaseView = wrf.get();
                LogUtils.log("-------zbccpaper_js_fileUpload-IBaseView------>" + iBaseView);
                // source_tenant_id is sent only when the host is a BaseWebActivity whose current
                // URL carries a non-empty tid query parameter.
                String tid = null;
                if (iBaseView instanceof BaseWebActivity) {
                    LogUtils.log("-------zbccpaper_js_fileUpload-IBaseView--instanceof---->" + iBaseView);
                    String webViewUrl = ((BaseWebActivity) iBaseView).getUrl();
                    LogUtils.log("-------zbccpaper_js_fileUpload-WebViewUrl------>" + webViewUrl);
                    if (!TextUtils.isEmpty(webViewUrl)) {
                        Uri uri = Uri.parse(webViewUrl);
                        tid = uri.getQueryParameter("tid");
                        LogUtils.log("-------zbccpaper_js_fileUpload-WebViewUrl--source_tenant_id---->" + tid);
                    }
                }
                if (!TextUtils.isEmpty(tid))
                    put("source_tenant_id", tid);
                // The file field is named keyName, or file when the page gave none.
                putFile(TextUtils.isEmpty(keyName) ? "file" : keyName, (String) args[0]);
            }

            @Override
            public String getApi() {
                // Upload address, first match wins: a non-empty net_wenZhengUploadUrl resource;
                // then the release base plus a fixed upload path when url is empty or is an
                // absolute URL on another host; then url itself when it is absolute on a release
                // or test host; otherwise url joined to the release or test base chosen by
                // news_has_change_api.
                String api_url = XSBCoreApplication.getInstance().getString(R.string.net_wenZhengUploadUrl);
                if (!TextUtils.isEmpty(api_url)) return api_url;
                if (TextUtils.isEmpty(url) || (url.startsWith("http") && !isWenZhengHost(url))) {//如果没有传url或全路径不是问政域名，就用默认的url地址
                    String baseUrl = XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_release);
                    return (baseUrl.startsWith("http") ? baseUrl : XSBCoreApplication.getInstance().getString(R.string.net_url_scheme) + "://" + baseUrl) + "/advice/politics-api/api/file/android/upload";
                }
                if (url.startsWith("http")) {//如果传进来的地址是全路径就用传入的地址
                    return url;
                }
                if (XSBCoreApplication.getInstance().getResources().getInteger(R.integer.news_has_change_api) == 10) {//release
                    //如果传json中的url是绝对路径，则域名设置为release
                    if (url.startsWith("/")) {
                        return XSBCoreApplication.getInstance().getString(R.string.net_url_scheme) + "://" + XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_release) + url;
                    } else {//否则为相对路径，域名设置为release，href = 域名+“/相对路径”
                        return XSBCoreApplication.getInstance().getString(R.string.net_url_scheme) + "://" + XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_release) + "/" + url;
                    }
                } else {//test
                    //如果传json中的url是绝对路径，则域名设置为test
                    if (url.startsWith("/")) {
                        String baseUrl = XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_test);
                        return (baseUrl.startsWith("http") ? baseUrl : XSBCoreApplication.getInstance().getString(R.string.net_url_scheme) + "://" + baseUrl) + url;
                    } else {//否则为相对路径，域名设置为test，href = 域名+“/相对路径”
                        String baseUrl = XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_test);
                        return (baseUrl.startsWith("http") ? baseUrl : XSBCoreApplication.getInstance().getString(R.string.net_url_scheme) + "://" + baseUrl) + "/" + url;
                    }

                }
            }
        }.exe(path);
    }

    @JavascriptInterface
    public void disPatchTouchViewPager(boolean dispatch) {
        // Passes the page's flag to the web view's setIntercept; the host must be an IWebView for
        // the cast.
        IWebView iWebView = (IWebView) wrf.get();
        LogUtils.log("------------------->" + dispatch);
        if (null != iWebView)
            iWebView.getWebView().setIntercept(dispatch);
    }

    @MvpNetResult(isSuccess = true, netRequestCode = 1)
    public void onGetAccountSuccess(MineAccountDetailResponse response) {
        Account old_account = XSBCoreApplication.getInstance().getAccount();
        if (old_account != null && null != response && null != response.rst) {
            response.rst.total_score = response.rst.total_integral;
            response.rst.download_link = old_account.download_link;
            response.rst.ref_code = old_account.ref_code;
            response.rst.invitation_number = old_account.invitation_number;
            response.rst.invitation_switch = old_account.invitation_switch;
            response.rst.guidance_display = old_account.guidance_display;
            XSBCoreApplication.getInstance().setAccount(response.rst);
        }
        zjrb_cp_get_customer_info(false);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onGetAccountFail(String msg, int code) {
        zjrb_cp_get_customer_info(false);
    }

    @Override
    @JavascriptInterface
    public void openImage(String imgs, String current, int imgPosition) {
        // Needs an image list and a live view; a package name ending in lsrb skips preview
        // entirely. imgs and current go unchanged into the browse bundle. Tracking is sent only
        // from a NewsDetailActivity with a loaded article.
        if (null == imgs || wrf.get() == null) return;
        Context context = wrf.get().getMyContext();
        if (context.getPackageName().endsWith("lsrb")) return;
        jumpToNewsPicBrowseActivity(context, toPicBrowseBundle(imgs, current));

        NewsDetailBean detailBean = null;
        if (context instanceof NewsDetailActivity)
            detailBean = ((NewsDetailActivity) (context)).article;
        if (detailBean != null)//统计
            Utils.track(new NewsDetailPresenter().getSWBuilder("图片预览模式", "A0010", "PictureRelatedOperation", "新闻详情页", detailBean)
                    .putParam("operationType", "点击图片预览")
                    .putProperty(null, "se_objectType", "C11"));
    }

    public static Bundle toPicBrowseBundle(String imgs, String img) {
        // Bundle keys the picture browser reads: the whole image list string and the current
        // image.
        Bundle mBundle = new Bundle();
        mBundle.putString("STRING_ARRAY_KEY", imgs);
        mBundle.putString("STRING_KEY", img);
        return mBundle;
    }

    /**
     * 绑定手机号返回
     */
    public void callback_zbccpaper_js_bindmobile(String result) {
        // Wraps the result in quotes as the single argument of the legacy bind callback.
        loadJS("javascript:callback_zbccpaper_js_bindmobile('" + result + "')");
    }

    /**
     * 文件上传返回
     */
    public void callback_zbccpaper_js_fileUpload(String result, String json) {
        // Both result and json are inserted between single quotes as the two callback arguments.
        loadJS("javascript:callback_zbccpaper_js_fileUpload('" + result + "', '" + json + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_selectImage() {
        LogUtils.log("--------------zbccpaper_js_selectImage-------------->");
        // permissionsAndTakePhoto returns a Uri, which is stored on the web view so
        // onActivityResult can find the picture when the camera returns no data. If camera
        // permission is still needed, the request uses
        // JavaScript_takePhoto_permissionsRequestCode, and onRequestPermissionsResult retries.
        IWebView newsDetailView = (IWebView) wrf.get();
        if (null != newsDetailView) {
            Uri imageUri = Utils.permissionsAndTakePhoto(newsDetailView.getMyContext(), JavaScript_takePhoto_ask, JavaScript_takePhoto_permissionsRequestCode);

            newsDetailView.getWebView().setImageUri(imageUri);//设置Uri
        }
    }

    //***************************************js调用 end*************************************************

    //***************************************zjrb-js start***********************************************
    @JavascriptInterface
    public void zjrb_cp_show_share(String json) {
        // Shares immediately and reports the outcome as get_share_result.
        LogUtils.log("--------------zjrb_cp_show_share-------------->");
        showShare(json, false);
    }

    @JavascriptInterface
    public void zjrb_cp_setshareinfo(String json) {
        // Only stores the share info on the host activity and answers set_share; nothing is
        // shared.
        LogUtils.log("--------------zjrb_cp_setshareinfo-------------->");
        showShare(json, true);
    }

    @JavascriptInterface
    public void zjrb_cp_get_download_info() {
        LogUtils.log("--------------zjrb_cp_get_download_info-------------->");
        // The link comes from the cached account and is empty when there is no account or no link;
        // alertinfo is always empty.
        Account account = XSBCoreApplication.getInstance().getAccount();
        String download_link = account == null ? "" : account.download_link;
        loadJS("get_download_info", MapHelper.create().put("alertinfo", "")
                .put("downloadlink", download_link == null ? "" : download_link)
                .toJson());
    }

    @JavascriptInterface
    public void zjrb_cp_show_login() {
        LogUtils.log("--------------zjrb_cp_show_login-------------->");
        // When logged in, answers reset with is_login 1 at once. Otherwise it sets
        // fourPowerAnalysis_toRegisterId to 3 on the application, then opens login with
        // JavaScript_TOLOGIN, whose result onActivityResult turns into reset.
        if (wrf.get().getMyContext() == null) return;
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        if (isLogin) {
            loadJS("reset", resetJSLogin("1"));
        } else {//跳转登录界面
            String login_path = wrf.get().getMyContext().getResources().getString(R.string.loginregister_login_path);
            XSBCoreApplication.getInstance().setTag(R.id.fourPowerAnalysis_toRegisterId, 3);
            JumpUtils.activityObjectJump(getFragment(wrf), login_path, null, JavaScript_TOLOGIN);
        }
    }

    @JavascriptInterface
    public void zjrb_cp_is_login() {
        LogUtils.log("--------------zjrb_cp_is_login-------------->");
        // is_login is sent as the number 1 or 0.
        int isLogin = XSBCoreApplication.getInstance().isLogin() ? 1 : 0;
        loadJS("is_login", MapHelper.create()
                .put("is_login", isLogin)
                .toJson());
    }

    @JavascriptInterface
    public void zjrb_cp_get_css_mode() {
        LogUtils.log("--------------zjrb_cp_get_css_mode-------------->");
        // The mode is always day.
        loadJS("mode_change", MapHelper.create()
                .put("mode", "day")
                .toJson());
    }

    @JavascriptInterface
    public void zjrb_cp_get_unique_id() {
        LogUtils.log("--------------zjrb_cp_get_unique_id-------------->");
        loadJS("get_unique_id", MapHelper.create()
                .put("unique_id", getSessionId())
                .toJson());
    }

    @JavascriptInterface
    public void zjrb_cp_get_account_id() {
        LogUtils.log("--------------zjrb_cp_get_account_id-------------->");
        Account account = XSBCoreApplication.getInstance().getAccount();
        loadJS("get_account_id", MapHelper.create()
                .put("account_id", getAccountId(account))
                .toJson());
    }

    /**
     * 用户是否绑定手机号
     */
    @JavascriptInterface
    public void zjrb_cp_isbindmobile() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // is_binded is 1 only when an account exists with a non-empty mobile.
        int isBindMobile = account != null && !TextUtils.isEmpty(account.mobile) ? 1 : 0;
        loadJS("is_bindmobile", MapHelper.create()
                .put("is_binded", isBindMobile)
                .toJson());
    }

    @JavascriptInterface
    public void zjrb_cp_bindmobile() {
        XSBCoreApplication application = XSBCoreApplication.getInstance();
        if (application.isLogin()) {
            // Uses request code 1002. An already bound phone answers bindmobile with 1 at once;
            // otherwise onActivityResult answers only on RESULT_OK, so a cancelled bind sends
            // nothing. Logged-out users get a toast.
            if (Utils.checkBindMobile(wrf.get().getMyContext(), 1002))
                loadJS("bindmobile", MapHelper.create()
                        .put("is_binded", 1)
                        .toJson());
        } else
            ToastUtils.show(wrf.get().getMyContext(), "请先登录");
    }

    @JavascriptInterface
    public void zjrb_cp_close() {
        LogUtils.log("--------------zjrb_cp_close-------->");
        if (wrf.get() != null && wrf.get().getMyContext() != null) {
            // When the host context is the main screen, judged by its class name, closing is
            // handed to the application as doSomething(1009). Otherwise the close event is posted
            // first and the back press after it. Both go to the main looper in order, so the page
            // receives close before the screen goes.
            if (TextUtils.equals("com.pribevan.xsb_main.MainActivity", wrf.get().getMyContext().getClass().getCanonicalName()))
                XSBCoreApplication.getInstance().doSomething(1009);
            else {//h5结束界面
                loadJS("close", MapHelper.create().put("close", "1").toJson());
                new Handler(wrf.get().getMyContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) (wrf.get().getMyContext())).onBackPressed();
                    }
                });

            }
        }
    }

    @JavascriptInterface
    public void zjrb_cp_define_menu(String define_json) {
        // Finds the right title button of an activity or fragment host, tags it and posts it
        // visible before parsing. A show of "0" then posts a hide that runs after the show. If
        // parsing fails, for example with no menuShareto object, the catch answers success 0 but
        // the button stays visible.
        IBaseView view = wrf.get();

        TitleView titleView = null;

        if (view instanceof BaseActivity) {
            titleView = ((BaseActivity) view).titleView;
        } else if (view instanceof BaseFragment) {
            titleView = ((BaseFragment) view).getTitleView();
        }

        View share = titleView == null ? null : titleView.getTv_right_one();
        if (share != null)
            share.setTag(R.id.zjrb_cp_define_menu, true);
        if (share != null)
            share.post(() -> Utils.setVisibility(share, View.VISIBLE));
        // An array lets the posted Runnable read the parsed value; it defaults to "1", meaning
        // shown.
        final String[] show = {"1"};
        try {
            LogUtils.log("---------zjrb_cp_define_menu-------->");
            show[0] = JSON.parseObject(define_json).getJSONObject("menuShareto").getString("show");
            if (share != null) {
                share.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(show[0])) {
                            Utils.setVisibility(share, View.GONE);
                        }
                    }
                });
            }
            // On success the result is nested as define_result.menu_shareto.success; the failure
            // answer instead puts a string under menu_shareto.
            Map<String, String> m = new HashMap<>();
            m.put("success", "1");
            Map<String, Map<String, String>> mm = new HashMap<>();
            mm.put("menu_shareto", m);
            loadJS("define_menu", MapHelper.create()
                    .put("success", "1")
                    .put("define_result", mm)
                    .toJson());
        } catch (Exception e) {
            e.printStackTrace();
            loadJS("define_menu", MapHelper.create()
                    .put("success", "0")
                    .put("menu_shareto", " {success:'0'}")
                    .toJson());
        }
    }

    @JavascriptInterface
    public void zjrb_cp_get_device_info() {
        LogUtils.log("--------------zjrb_cp_get_device_info-------------->");
        // Status bar height is converted from px to dp before sending.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(wrf.get().getMyContext());

        int dp = DensityUtil.px2dip(wrf.get().getMyContext(), statusBarHeight);
        String device_no = MyDeviceInfo.getDeviceId();
        // The same timestamp string feeds both the timestamp field and MapHelper.getSignature,
        // together with the device id.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        loadJS("get_device_info", MapHelper.create()
                .put("device_no", device_no)
                .put("system", "Android")
                .put("system_version", MyDeviceInfo.getOsVersion())
                .put("device_type", MyDeviceInfo.getDeviceName())
                .put("appName", wrf.get().getMyContext().getString(R.string.app_name))
                .put("timestamp", timeStamp)
                .put("statusBarHeight", dp)
                .put("signature", MapHelper.getSignature(device_no, timeStamp))
                .put("networkType", BaseWebPresenter.getNetName(NetUtils.getNetworkType(wrf.get().getMyContext())))
                .toJson());
    }

    @JavascriptInterface
    public void zjrb_cp_get_client_info() {
        LogUtils.log("--------------zjrb_cp_get_client_info-------------->");
        if (wrf.get() != null)
            loadJS("get_client_info", MapHelper.create()
                    .put("client_code", wrf.get().getMyContext().getResources().getString(R.string.xsb_view_webView_userAgent_extra))
                    .put("detail", "")
                    .put("version", MyDeviceInfo.getAppVersion())
                    .toJson());
    }

    @JavascriptInterface
    public void zjrb_cp_select_media(String selectMediaJsonString) {
        try {
            // The host context must be a FragmentActivity. The parsed request is stored in the
            // field before the permission check, so a prompt leaves it there for
            // onRequestPermissionsResult; only a direct launch clears it. A parse failure or
            // failed cast answers code 0.
            FragmentActivity activity = (FragmentActivity) (wrf.get().getMyContext());
            select_media = JSON.parseObject(selectMediaJsonString, Zjrb_cp_select_media.class);
            LogUtils.log("--------------select_media-------------->" + select_media);
            if (!Utils.checkPermissions(activity, zjrb_cp_select_mediaCode, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                return;
            select_media(select_media, activity);
            select_media = null;
        } catch (Exception e) {
            e.printStackTrace();
            loadJS("select_media", MapHelper.create().put("code", "0").toJson());
        }

    }

    public void select_media(Zjrb_cp_select_media select_media, FragmentActivity activity) {
        // The picker is launched with zjrb_cp_select_mediaJumpCode, whose result onActivityResult
        // turns into select_media.
        Utils.selectMedia(select_media, activity, null, zjrb_cp_select_mediaJumpCode);
    }

    /**
     * 上传选中的多媒体,有时长的按视频上传
     */
    public void uploadFile(List<Zjrb_cp_select_mediaType> medias) {
        // Media with a duration above 0 are uploaded as videos; an unknown duration of -1, or 0,
        // counts as an image.
        List<String> imagePaths = new ArrayList<>();
        List<String> videoPaths = new ArrayList<>();
        for (Zjrb_cp_select_mediaType media : medias) {
            if (media.duration > 0) {
                videoPaths.add(media.address);
                continue;
            }
            imagePaths.add(media.address);
        }
        new MediaUploader().upload(imagePaths, videoPaths, new IMediaUploadListener() {
            @Override
            public void onSuccess(List<String> imgUrls, List<UploadedVideo> videos) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int errcode, String errmsg) {
            }
        }, 1);
    }

    @JavascriptInterface
    public void zjrb_cp_get_location_info() {
        // Only BaseActivity hosts start locating. No answer is sent here; it comes through
        // onLocationCallBack.
        LogUtils.log("--------------zjrb_cp_get_location_info-------------->");
        if (wrf.get().getMyContext() == null) return;
        if (wrf.get().getMyContext() instanceof BaseActivity) {
            ((BaseActivity) wrf.get().getMyContext()).startLocation();
        }

    }

    @JavascriptInterface
    public void zjrb_cp_get_customer_info() {
        LogUtils.log("--------------zjrb_cp_get_customer_info-------------->");
        // A call from the page always refreshes the account first when the user is logged in.
        zjrb_cp_get_customer_info(true);
    }

    /**
     * @param isRefreshAccount 刷新account对象
     */
    public void zjrb_cp_get_customer_info(boolean isRefreshAccount) {
        // Logged in with refresh starts the account detail task with code 1, whose success and
        // failure handlers call this with false, so the page gets one answer after the request.
        // Otherwise it answers now from the cached account. String fields are blank unless logged
        // in, but score and invitation_number are read from any cached account.
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();

        Account account = XSBCoreApplication.getInstance().getAccount();
        String account_id = getAccountId(account);
        String nick_name_username = isLogin && account != null ? account.nick_name : "";

        String head_img = isLogin && account != null ? account.image_url : "";
        String nick_name = isLogin && account != null ? account.nick_name : "";
        long score = account == null ? 0 : account.total_score;
        String mobile = isLogin && account != null ? account.mobile : "";
        String ref_code = isLogin && account != null ? account.ref_code : "";
        String ref_user_uid = isLogin && account != null ? account.ref_user_uid : "";
        String ref_user_code = isLogin && account != null ? account.ref_user_code : "";
        long invitation_number = account == null ? 0 : account.invitation_number;//邀请人数
        if (isLogin && isRefreshAccount) {
            CreateTaskFactory.createTask(this, NewsApplication.getApi().getAccountDetail(), 1);//获取完会调用到H5
        } else
            loadJS("get_customer_info", MapHelper.create()
                    .put("account_id", account_id)
                    .put("username", nick_name_username)
                    .put("head_img", head_img)
                    .put("nick_name", nick_name)
                    .put("score", score)
                    .put("mobile", mobile)
                    .put("ref_code", ref_code)
                    .put("ref_user_uid", ref_user_uid)
                    .put("ref_user_code", ref_user_code)
                    .put("invitation_number", invitation_number)
                    .toJson());
    }

    @JavascriptInterface
    public void zjrb_cp_open_url_dinghai(String open_url) {
        // Hands the URL to the application through a tag, then calls doSomething(1010); the page
        // gets no answer.
        XSBCoreApplication.getInstance().setTag(R.id.zjrb_cp_open_url_dinghai, open_url);
        XSBCoreApplication.getInstance().doSomething(1010);
    }

    @JavascriptInterface
    public void zjrb_cp_get_voice(String json) {
        LogUtils.log("--------------zjrb_cp_get_voice-------------->");
    }

    @JavascriptInterface
    public void zjrb_cp_start_voice(String json) {
        LogUtils.log("--------------zjrb_cp_start_voice-------------->");
        // Voice needs a host that is itself both an IWebView and a FragmentActivity. The json and
        // this bridge are stored on web view tags so onRequestPermissionsResult can rebuild the
        // same dialog under request code 1020. From API 16, the dialog opens at once only if
        // recording and storage access are granted.
        if (null != wrf.get() && wrf.get() instanceof IWebView
                && wrf.get() instanceof FragmentActivity) {
            IWebView iWebView = (IWebView) wrf.get();
            iWebView.getWebView().setTag(R.id.start_voice_id, json);
            iWebView.getWebView().setTag(R.id.start_voice_id_newsJs, this);
            FragmentActivity activity = (FragmentActivity) wrf.get();
            if (Build.VERSION.SDK_INT >= 16) {
                if (Utils.checkPermissions(activity, 1020, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                    AudioDialogFragment.newInstance(json).setJsInterface(this).show(activity.getSupportFragmentManager(), "MoreDialog");
            } else
                AudioDialogFragment.newInstance(json).setJsInterface(this).show(activity.getSupportFragmentManager(), "MoreDialog");
        }
    }

    public void getVoice(String voiceId, String playUrl) {
        // Reports a voice id and its playable address to the page as get_voice.
        loadJS("get_voice", MapHelper.create().put("id", voiceId).put("address", playUrl).toJson());
    }

    @JavascriptInterface
    public void zjrb_cp_stop_voice(String json) {
        LogUtils.log("--------------zjrb_cp_stop_voice-------------->");
    }

    @JavascriptInterface
    public void news_voice_Play(int id, String playUrl, String title) {
        // Plays only inside a NewsDetailActivity with a loaded article, on the UI thread. The id
        // argument and the current player item id are only logged. The programme record uses the
        // title for both audio_video_id and title, the first list picture (or empty) as cover, and
        // the article's id, url and channel.
        IBaseView baseView = ((IWebView) wrf.get());

        LogUtils.log("---------news_voice_Play---------->" + playUrl + "---->" + id);
        if (baseView != null && baseView.getMyContext() instanceof NewsDetailActivity) {
            NewsDetailActivity newsDetailActivity = (NewsDetailActivity) (baseView.getMyContext());
            newsDetailActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newsDetailActivity.article != null) {
                        String playId = AudioPlayer.getInstance().getPlayItem(AudioPlayer.getInstance().getCurrentIndex()) != null ? AudioPlayer.getInstance().getPlayItem(AudioPlayer.getInstance().getCurrentIndex()).getId() : null;
                        LogUtils.log("---------news_voice_Play-----id----->" + playId);
                        NewsVoiceAlbumProgrammeBean voiceAlbumProgrammeBean = new NewsVoiceAlbumProgrammeBean();
                        voiceAlbumProgrammeBean.url = playUrl;
                        voiceAlbumProgrammeBean.channel_article_id = newsDetailActivity.article.id;
                        voiceAlbumProgrammeBean.audio_video_id = title;
                        voiceAlbumProgrammeBean.coverImg = newsDetailActivity.article.list_pics != null && newsDetailActivity.article.list_pics.size() != 0 ? newsDetailActivity.article.list_pics.get(0) : "";
                        voiceAlbumProgrammeBean.title = title;
                        voiceAlbumProgrammeBean.routerUrl = newsDetailActivity.article.url;
                        voiceAlbumProgrammeBean.channel_id = newsDetailActivity.article.channel_id;
                        AudioPlayerCompat.play(voiceAlbumProgrammeBean, System.currentTimeMillis());
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void zjrb_cp_open_map_guide(String lat, String lon, String dname) {
        // Uses the app's current activity rather than the host. Labels mark apps that are not
        // installed, but all three rows stay. Installation is checked again on click, and a
        // missing app shows a toast. Row positions 0, 1 and 2 must stay in the order of map_type.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) return;
        LogUtils.log("-------------zjrb_cp_open_map_guide--latitude---->" + lat + "--longitude->" + lon);
        String[] map_type = {Utils.isAppInstalled(activity, GAODE_PACKAGE) ? "高德地图" : "高德地图(未安装)", Utils.isAppInstalled(activity, BADIDU_PACKAGE) ? "百度地图" : "百度地图(未安装)", Utils.isAppInstalled(activity, TENGXUN_PACKAGE) ? "腾讯地图" : "腾讯地图(未安装)"};
        XSBBottomDialog_New xsbBottomDialog = XSBBottomDialog.createNewDialog(activity, new XSBBottomDialog.OnItemClickListener<String>() {

            @Override
            public void onItemClick(View itemView, String item, int position, XSBBottomDialog dialog) {
                dialog.dismiss();
                if (position == 0) {
                    if (Utils.isAppInstalled(activity, GAODE_PACKAGE)) {
                        // An empty destination name falls back to a default label; coordinates are
                        // inserted as given.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sname=我的位置&dlat=" + lat + "&dlon=" + lon
                                + "&dname=" + (TextUtils.isEmpty(dname) ? "终点" : dname) + "&dev=0&t=0" + "&sourceApplication=" + activity.getString(R.string.app_name)));
                        activity.startActivity(intent);
                    } else
                        ToastUtils.show(activity, "您尚未安装高德地图");
                } else if (position == 1) {
                    if (Utils.isAppInstalled(activity, BADIDU_PACKAGE)) {
                        // Here an empty name leaves the name part blank, and the coordinates go as
                        // lat,lon.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction" + "?origin=我的位置"
                                + "&destination=name:" + (TextUtils.isEmpty(dname) ? "" : dname) + "|latlng:" + lat + "," + lon));
                        activity.startActivity(intent);
                    } else
                        ToastUtils.show(activity, "您尚未安装百度地图");
                } else if (position == 2) {
                    if (Utils.isAppInstalled(activity, TENGXUN_PACKAGE)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&" +
                                "fromcoord=CurrentLocation&to=" + (TextUtils.isEmpty(dname) ? "终点" : dname) + "&tocoord=" + lat + "," + lon
                                + "&referer=YOUR_TENCENT_MAP_KEY"));
                        activity.startActivity(intent);
                    } else
                        ToastUtils.show(activity, "您尚未安装腾讯地图");
                }
            }
        }, map_type);
        // Only the top two corners are rounded, by 4 dp converted to px.
        int px = DensityUtil.dip2px(activity, 4);
        xsbBottomDialog.setRecyclerViewCornerRadius(new RecyclerViewCornerRadius(px, px, 0, 0));
        xsbBottomDialog.show();
    }

    @JavascriptInterface
    public void zjrb_cp_subscribe_event(String json) {
        // Parses the subscription and hands it to an IWebView host; parse errors are swallowed,
        // and the page gets no answer.
        Zjrb_Save_cp_subscribe_event cp_subscribe_event = null;
        try {
            cp_subscribe_event = JSON.parseObject(json, Zjrb_Save_cp_subscribe_event.class);
            LogUtils.log("--------------zjrb_cp_subscribe_event-------------->" + cp_subscribe_event);
            if (wrf.get() instanceof IWebView)
                ((IWebView) wrf.get()).saveSubscribeEvent(cp_subscribe_event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void zjrb_cp_fileUpload(String json) {
        try {
            // The default and xsb upload modes post a renamed copy straight to serviceurl; any
            // other mode goes through MediaUploader. Each outcome answers file_upload.
            final Zjrb_cp_fileUpload fileUpload = JSON.parseObject(json, Zjrb_cp_fileUpload.class);
            LogUtils.log("--------------zjrb_cp_fileUpload-------------->" + fileUpload);
            // Only a file in shared storage, where picked media are, is sent; the app's own files stay.
            if (!new File(fileUpload.localfile).getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)) {
                loadJS("file_upload", getFileUploadString("上传失败", "上传失败", -1, fileUpload._cp_event));
                return;
            }
            if ("default".equals(fileUpload.uploadMode) || "xsb".equals(fileUpload.uploadMode)) {//直接上传
                // The file is copied under filename into the app file directory; newPath stays the
                // original when the copy cannot be made.
                final String newPath = changeFileName(fileUpload.localfile, fileUpload.filename);
                new BaseTask<String>(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String object) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(object);
                            // A JSON response is embedded as an object; anything else is sent as a
                            // string, with its double quotes escaped by getFileUploadString.
                            loadJS("file_upload", getFileUploadString(jsonObject, "上传成功", 0, fileUpload._cp_event));
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadJS("file_upload", getFileUploadString(object, "上传成功", 0, fileUpload._cp_event));
                        }
                        // After answering, each outcome passes deleteFile the path together with
                        // whether newPath is still the original.
                        Utils.deleteFile(newPath.equals(fileUpload.localfile), newPath);
                    }

                    @Override
                    public void onError(String msg, int error_code) {
                        loadJS("file_upload", getFileUploadString(msg, msg, error_code, fileUpload._cp_event));
                        Utils.deleteFile(newPath.equals(fileUpload.localfile), newPath);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel answers with the parsed _cp_event alone, without requestcode or
                        // info.
                        loadJS("file_upload", Utils.parseCpEvent(fileUpload._cp_event).toString());
                        Utils.deleteFile(newPath.equals(fileUpload.localfile), newPath);
                    }
                }, ApiType.POST_UPLOAD) {
                    @Override
                    public String getApi() {
                        return fileUpload.serviceurl;
                    }

                    @Override
                    public void onSetupParams(Object... args) {
                        // The file goes under the page's inputname field. extend, a JSON object,
                        // adds each of its entries as a form parameter; a malformed extend adds
                        // none.
                        putFile(fileUpload.inputname, (String) args[0]);
                        if (!TextUtils.isEmpty(fileUpload.extend))
                            try {
                                Map<String, Object> temp = JSON.parseObject(fileUpload.extend, Map.class);
                                if (temp != null) {
                                    Set<String> keys = temp.keySet();
                                    for (String key : keys)
                                        put(key, temp.get(key));
                                }
                            } catch (Exception e) {
                            }
                    }
                }.exe(newPath);
            } else {//其它上传模式走MediaUploader上传
                // Other modes upload localfile in the video list. Success sends the first uploaded
                // video, or no return field when the list is empty.
                new MediaUploader().upload(new ArrayList<String>(), Collections.singletonList(fileUpload.localfile), new IMediaUploadListener() {
                    @Override
                    public void onSuccess(List<String> imgUrls, List<UploadedVideo> videos) {//上传成功
                        loadJS("file_upload", getFileUploadString(Utils.isEmpty(videos) ? null : videos.get(0), "上传成功", 0, fileUpload._cp_event));
                    }

                    @Override
                    public void onCancel() {
                        loadJS("file_upload", Utils.parseCpEvent(fileUpload._cp_event).toString());
                    }

                    @Override
                    public void onError(int errcode, String errmsg) {
                        loadJS("file_upload", getFileUploadString(errmsg, errmsg, errcode, fileUpload._cp_event));
                    }
                }, 1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getFileUploadString(Object t, String msg, int code, String _cp_event) {
        // Builds the file_upload payload: requestcode, the parsed _cp_event, return and info. A
        // String return has each double quote prefixed with a backslash, other objects are nested
        // as JSON, and null leaves return out.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("requestcode", code);
        jsonObject.put("_cp_event", Utils.parseCpEvent(_cp_event));
        if (t != null)
            if (t instanceof String)
                jsonObject.put("return", ((String) t).replace("\"", "\\\""));
            else
                jsonObject.put("return", t);
        jsonObject.put("info", msg);
        return jsonObject.toJSONString();
    }

    private String changeFileName(String path, String fileName) {
        // Copies path to a file named fileName in the app file directory and returns the copy's
        // path. A name that resolves outside that directory, such as ../x, returns the original
        // path, and so do a failed create and an IOException.
        File file = new File(path);
        File dir = new File(Utils.getFileDir(wrf.get().getMyContext()), "");
        File file1 = new File(dir, fileName);
        try {
            if (!file1.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return path;
            }
            // An existing target is overwritten by the copy. A missing one is created first, and
            // the copy is skipped if creation fails.
            if (!file1.exists() ? file1.createNewFile() : true) {
                Utils.copyFile(file, file1);
                path = file1.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    @JavascriptInterface
    public void zjrb_cp_setdata(String json) {
        LogUtils.log("--------------zjrb_cp_setdata-------------->");
        try {
            // storage 0 keeps the value only in this bridge's dataMap; any other value persists it
            // through SPUtil under the prefix. Success answers set_data 1; a parse failure is
            // swallowed, and the page gets no answer.
            Zjrb_cp_setdata setdata = JSON.parseObject(json, Zjrb_cp_setdata.class);
            if (setdata.storage == 0) {
                if (dataMap == null) dataMap = new HashMap<>();
                dataMap.remove(setdata.key);
                dataMap.put(setdata.key, setdata.value);
            } else
                SPUtil.get().put(setdata_key_prefix + setdata.key, setdata.value);
            loadJS("set_data", MapHelper.create().put("success", "1").toJson());
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void zjrb_cp_getdata(String json) {
        LogUtils.log("--------------zjrb_cp_getdata-------------->");
        try {
            Zjrb_cp_setdata setdata = JSON.parseObject(json, Zjrb_cp_setdata.class);
            boolean hasData = true;
            String data = "";
            if (setdata.storage == 0) {//本地变量
                // containsKey separates a missing key from one stored as null, which still answers
                // success 1.
                if (dataMap != null && dataMap.containsKey(setdata.key)) {
                    data = dataMap.get(setdata.key);
                } else
                    hasData = false;
            } else {//存本地SP
                // A missing persisted key returns the sentinel; success is then 0, and the
                // sentinel itself is sent as data.
                data = SPUtil.get().getString(setdata_key_prefix + setdata.key, default_setdata_value);
                hasData = !default_setdata_value.equals(data);
            }
            loadJS("get_data", MapHelper.create()
                    .put("success", hasData ? "1" : "0")
                    .put("data", data)
                    .toJson());
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void zjrb_cp_preview(String json) {
        try {
            // Joins the list as HEADER: followed by each URL and @:@, so [a, b] gives
            // HEADER:a@:@b@:@. target picks the current image; an out-of-range target or a parse
            // error is swallowed. openImage then opens the browser with
            // zjrb_cp_preview_permissions, so onActivityResult answers with preview.
            Zjrb_cp_preview zjrb_cp_preview = JSON.parseObject(json, Zjrb_cp_preview.class);
            if (zjrb_cp_preview != null && !Utils.isEmpty(zjrb_cp_preview.imageList)) {
                StringBuilder imgs = new StringBuilder();
                imgs.append("HEADER:");
                for (String url : zjrb_cp_preview.imageList) {
                    imgs.append(url);
                    imgs.append("@:@");
                }
                openImage(imgs.toString(), zjrb_cp_preview.imageList.get(zjrb_cp_preview.target), zjrb_cp_preview.target);
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void zjrb_cp_show_scan_qr(String json) {
        try {
            LogUtils.log("--------------zjrb_cp_show_scan_qr-------------->" + json);
            // The request is kept in the field for onActivityResult. The scanner gets
            // handlerResultTypeKey 0 when needResult is 1 and 1 otherwise, and is started with
            // zjrb_cp_ScannerQRCode.
            zjrb_cp_show_scan_qr = JSON.parseObject(json, Zjrb_cp_show_scan_qr.class);
            Bundle bundle = new Bundle();
            bundle.putInt(handlerResultTypeKey, zjrb_cp_show_scan_qr.needResult == 1 ? 0 : 1);
            JumpUtils.activityObjectJump(getFragment(wrf), XSBCoreApplication.getInstance().getResources().getString(R.string.ScannerActivityPath)
                    , bundle, zjrb_cp_ScannerQRCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //***************************************zjrb-js end*************************************************

    public void showShare(String configData, boolean stringCallBack) {
        // With stringCallBack, the info is only stored on a BaseWebActivity host, and set_share
        // answers 1, or 0 when shareBean stays null; other hosts get no answer. Without it, an
        // empty link shows a toast; otherwise a share starts on the UI thread. Its outcome is sent
        // as get_share_result, with the platform name from getShareTo and allow_alert 0.
        if (wrf.get().getMyContext() == null) return;
        try {
            Zjrb_cp_show_share show_share = JSON.parseObject(configData, Zjrb_cp_show_share.class);
            if (stringCallBack) {
                if (wrf.get().getMyContext() instanceof BaseWebActivity) {
                    BaseWebActivity a = (BaseWebActivity) wrf.get().getMyContext();
                    a.setShareBean(true);
                    if (a.shareBean != null) {
                        a.shareBean.title = show_share.title;
                        a.shareBean.message = show_share.shareSummary;
                        a.shareBean.link = show_share.link;
                        a.shareBean.imgUrl = show_share.imgUrl;
                        if (a.isShareCard == 1)
                            a.shareBean.cardShareUrl = show_share.imgUrl;
                        loadJS("set_share", MapHelper.create().put("success", "1").toJson());
                    } else
                        loadJS("set_share", MapHelper.create().put("success", "0").toJson());
                }
                return;
            }
            if (TextUtils.isEmpty(show_share.getShareBean().link)) {
                ToastUtils.show(wrf.get().getMyContext(), "参数错误");
                return;
            }
            Activity activity = (Activity) wrf.get().getMyContext();
            activity.runOnUiThread(() -> ShareUtils.shareWithCallback(activity, show_share.getShareBean(), null, new ShareUtils.OnShareListener() {

                @Override
                public void onCancel(PlatformType share_media) {
                    if (!stringCallBack)
                        loadJS("get_share_result",
                                MapHelper.create().put("result", "fail")
                                        .put("shareTo", getShareTo(share_media))
                                        .put("allow_alert", "0")
                                        .toJson());
                }

                @Override
                public void onError(PlatformType share_media, String msg) {
                    if (!stringCallBack)
                        loadJS("get_share_result",
                                MapHelper.create().put("result", "fail")
                                        .put("shareTo", getShareTo(share_media))
                                        .put("allow_alert", "0")
                                        .toJson());
                }

                @Override
                public void onSuccess(PlatformType share_media) {
                    if (!stringCallBack)
                        loadJS("get_share_result",
                                MapHelper.create().put("result", "success")
                                        .put("shareTo", getShareTo(share_media))
                                        .put("allow_alert", "0")
                                        .toJson());
                }

            }));
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void turnToCollectionOcrActivity(String url, String param) {
        // Repeated taps are dropped by ClickTracker. url and param are saved before the permission
        // check so the retry after the camera prompt uses them. When param is JSON containing
        // apiparams, only that value is passed on; a non-JSON param goes whole. The OCR screen
        // opens with zjrb_cp_CollectionOCRCode.
        if (ClickTracker.isDoubleClick())
            return;
        api_url = url;
        api_params = param;
        FragmentActivity activity = (FragmentActivity) wrf.get().getMyContext();
        boolean permissionsResult = Utils.checkPermissions(activity, zjrb_cp_CollectionOCRCode, Manifest.permission.CAMERA);
        if (!permissionsResult) return;//没有授权,会回调
        IWebView iWebView = (IWebView) wrf.get();
        LogUtils.log("-----------turnToCollection-------->" + param);
        if (iWebView != null) {
            Bundle bundle = new Bundle();
            bundle.putString("api_url", url);
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(param);
                if (jsonObject.containsKey("apiparams")) {
                    param = jsonObject.getString("apiparams");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("api_params", param);
            JumpUtils.activityObjectJump(getFragment(wrf), wrf.get().getMyContext().getResources().getString(R.string.ocr), bundle, zjrb_cp_CollectionOCRCode);
        }
    }

}
