/*
 * General helpers: null-tolerant list sizes, count and size formatting, loading-error text,
 * analytics passthroughs, checks for login, phone binding and permissions, camera and gallery
 * intents with their result parsing, Uri-to-path lookup, bitmap conversions, file helpers and a
 * one-pixel average color. Most methods are stateless and run on the calling thread. saveImage is
 * the only one that starts its own thread and posts its results back to the main looper.
 */
package com.pribevan.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.web.bean.Zjrb_cp_select_media;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.NewsPicSavedListener;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用工具
 */
public class Utils {
    /**
     * Null counts as empty. Every size and emptiness alias below routes to isEmpty or size and
     * keeps that rule.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static int size(List list) {
        return list == null ? 0 : list.size();
    }

    public static int getSize(List list) {
        return size(list);
    }

    public static int getListSize(List list) {
        return size(list);
    }

    public static boolean isListEmpty(List list) {
        return isEmpty(list);
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }

    public static int count(List list) {
        return size(list);
    }

    /**
     * 数量显示，一万及以上如“1.2万”
     */
    public static String formatCount(long num) {
        // Delegates to NewsCommonUtils.parserLongNum.
        return com.pribevan.xsb_news_common.utils.NewsCommonUtils.parserLongNum(num);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 是否可被Color.parseColor解析的颜色串
     */
    public static boolean isColorString(String color) {
        // Null or empty input is rejected up front because only IllegalArgumentException is caught
        // below. For example, "#FF0000" and "red" pass, while "#12345" (five digits) fails.
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * view为null时不处理，返回view便于链式调用
     */
    public static <V> WeakReference<V> toWeakReference(V value) {
        // Wraps any value, null included, in a new WeakReference. The referent can be cleared once
        // nothing else holds it, so get() must be checked for null.
        return new WeakReference<>(value);
    }

    /**
     * A null view is skipped and returned as null, so calls can still be chained.
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return view;
    }

    public static void showLoadingError(LoadingView loadingView, int code) {
        showLoadingError(loadingView, null, code);
    }

    /**
     * 加载失败页：msg为空时按错误码给出提示；频道停用（506）不可重新加载
     */
    public static void showLoadingError(LoadingView loadingView, String msg, int code) {
        if (loadingView == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            // When msg is empty, the code picks the text: 506 channel disabled, 404 not found, 804
            // invalid address, 1004 no data, and anything else a generic retry message.
            msg = code == 506 ? "该频道已停用" : code == 404 ? "内容不存在" : code == 804 ? "地址无效" : code == 1004 ? "暂无数据" : "加载失败，请稍后重试";
        }
        // The retry flag is false only for 506, so a disabled channel offers no reload; the first
        // argument is always 0.
        loadingView.stopLoadingError(0, msg, code != 506);
    }

    /**
     * Thin passthrough to SWBuilder.create. createSWBuilder, sendAnalyticsEvent and track are
     * further aliases over createEvent and onEvent.
     */
    public static SWBuilder createEvent(String eventName, String eventCode, String category, String pageName) {
        return SWBuilder.create(eventName, eventCode, category, pageName);
    }

    public static void onEvent(SWBuilder builder) {
        SWUtil.onEvent(builder);
    }

    public static void track(SWBuilder builder) {
        onEvent(builder);
    }

    /**
     * 已登录返回true；未登录时打开登录页（带requestCode，登录成功后在onActivityResult中继续）并返回false
     */
    public static boolean checkLogin(Activity activity, int requestCode) {
        // When the user is not logged in, the login route is opened with requestCode, so the
        // caller's onActivityResult sees the outcome.
        if (XSBCoreApplication.getInstance().isLogin()) {
            return true;
        }
        JumpUtils.activityJump(activity, R.string.loginregister_login_path, requestCode);
        return false;
    }

    public static void hideSoftInput(Activity activity) {
        KeyBoartUtils.hideKeyboard(activity);
    }

    /**
     * 下载图片保存到应用的图片目录，成功后在主线程回调保存路径
     */
    public static void saveImage(Context context, String url, NewsPicSavedListener listener) {
        Context app = context.getApplicationContext();
        // Download and copy run on a plain background thread because submit().get() blocks until
        // the file arrives. The toast and listener are posted to the main looper because they
        // touch the UI.
        new Thread(() -> {
            try {
                File file = Glide.with(app).asFile().load(url).submit().get();
                // The name is the current time in milliseconds plus ".jpg", in the app's external
                // Pictures directory.
                File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                Files.copy(file.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
                new Handler(Looper.getMainLooper()).post(() -> {
                    ToastUtils.show(app, "已保存到" + saved.getParent());
                    if (listener != null) listener.hasSaved(saved.getPath());
                });
            } catch (Exception e) {
                // Any failure, in download or in copy, only shows a toast; the listener is not
                // called.
                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.show(app, "保存失败"));
            }
        }).start();
    }

    /**
     * 文件大小，如 512B、20.0KB、1.5MB
     */
    public static String formatFileSize(long size) {
        // Thresholds use powers of 1024: 512 gives "512B", 20480 gives "20.0KB" and 1572864 gives
        // "1.5MB". Locale.CHINA keeps '.' as the decimal point.
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(java.util.Locale.CHINA, "%.1fKB", size / 1024f);
        return String.format(java.util.Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
    }

    public static SWBuilder createSWBuilder(String eventName, String eventCode, String category, String pageName) {
        return createEvent(eventName, eventCode, category, pageName);
    }

    public static void sendAnalyticsEvent(SWBuilder builder) {
        onEvent(builder);
    }

    /**
     * 纵向列表
     */
    public static void setupRecyclerView(XRecyclerView recyclerView) {
        // Replaces any existing layout manager with a vertical LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            // A null, blank, decimal or out-of-range string yields defaultValue.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 首页导航栏的分享图标：栏目参数开启分享（非0）时显示
     */
    public static void setTitleShareIcon(String navParameter, NewsTitleView titleView, int icon) {
        // The right-hand TextView is looked up by R.id.tv_right; a null title view or a missing
        // child leaves things unchanged.
        android.widget.TextView tv_right = titleView == null ? null : titleView.findViewById(R.id.tv_right);
        // A nonzero integer navParameter shows the icon; "0", null or non-numeric input such as
        // "abc" clears the drawable.
        if (tv_right != null)
            tv_right.setCompoundDrawablesWithIntrinsicBounds(parseInt(navParameter, 0) != 0 ? icon : 0, 0, 0, 0);
    }

    public static int sizeOf(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 网页链接的类型：链接参数type，没有时为defaultType
     */
    public static int getUrlType(String url, int defaultType) {
        try {
            String type = Uri.parse(url).getQueryParameter("type");
            return TextUtils.isEmpty(type) ? defaultType : Integer.parseInt(type);
        } catch (Exception e) {
            return defaultType;
        }
    }

    /**
     * 网页标题栏：有标题栏时网页内容显示在标题栏下方
     */
    public static void initWebTitleLayout(String url, TitleView titleView, LinearLayout webContent) {
        // Both views are only made visible; null views are skipped by setVisibility.
        setVisibility(titleView, View.VISIBLE);
        setVisibility(webContent, View.VISIBLE);
    }

    /**
     * JS回调中的_cp_event：是JSON时按JSON传，否则按原字符串
     */
    public static Object parseCpEvent(String cpEvent) {
        // Null or empty input becomes an empty string, not null. Text that the parser rejects is
        // returned unchanged, so the result is either a parsed JSON value or the original string.
        if (TextUtils.isEmpty(cpEvent)) return "";
        try {
            return JSON.parse(cpEvent);
        } catch (Exception e) {
            return cpEvent;
        }
    }

    public static Object toJsValue(String value) {
        // Alias for parseCpEvent.
        return parseCpEvent(value);
    }

    /**
     * 已绑定手机号返回true，否则提示绑定并返回false
     */
    public static boolean checkBindMobile(Context context, int requestCode) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Either mobile or phone_number counts as bound; no account counts as not bound.
        if (account != null && (!TextUtils.isEmpty(account.mobile) || !TextUtils.isEmpty(account.phone_number))) {
            return true;
        }
        ToastUtils.show(context, "请先绑定手机号");
        return false;
    }

    /**
     * 权限都已授予返回true，否则申请权限（结果在onRequestPermissionsResult中）并返回false
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String... permissions) {
        // Stops at the first missing permission and requests the whole list in one call, granted
        // ones included. An empty list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * 有相机权限时拍照（照片存到返回的Uri），否则申请权限
     */
    public static Uri permissionsAndTakePhoto(Context context, int requestCode, int permissionsRequestCode) {
        // A non-Activity context or missing camera permission returns null. On the permission path
        // the request goes out under permissionsRequestCode, so the caller retries after
        // onRequestPermissionsResult.
        if (!(context instanceof Activity) || !checkPermissions((Activity) context, permissionsRequestCode, Manifest.permission.CAMERA)) {
            return null;
        }
        // An empty MediaStore row is inserted first so the camera app writes the photo to that
        // Uri. Callers keep the returned Uri to read the photo in onActivityResult under
        // requestCode.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ((Activity) context).startActivityForResult(intent, requestCode);
        return uri;
    }

    /**
     * 从相册选择图片或视频，结果在onActivityResult中
     */
    public static void selectMedia(Zjrb_cp_select_media selectMedia, FragmentActivity activity, Object options, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * selectMedia的选择结果：系统选择器多选时在ClipData中，单选时在data中
     */
    public static List<Uri> getSelectedMedia(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // A single-pick result has no ClipData and skips the loop. getData is read only when
        // ClipData is absent, so a multi-pick result is not counted twice. If neither is present,
        // the list is empty.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * Same as getPathFromUri with isVideo false.
     */
    public static String getImagePath(Context context, Uri uri) {
        return getPathFromUri(context, uri, false);
    }

    /**
     * Uri对应的文件路径：file直接取路径，content查询媒体库
     */
    public static String getPathFromUri(Context context, Uri uri, boolean isVideo) {
        if (uri == null) return null;
        // file Uris map straight to their path; every other scheme goes to the content resolver.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // isVideo picks which media table's DATA column is read. No matching row, a null cursor or
        // a query failure gives null.
        String[] projection = {isVideo ? MediaStore.Video.Media.DATA : MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // Each side is truncated and clamped to at least 1 pixel, so 100x3 at scale 0.2 becomes
        // 20x1 instead of 20x0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect. NO_WRAP keeps the Base64 output on one
        // line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // NameNotFoundException is the only signal for an app that is not installed; flags 0
            // asks for basic package info only.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 删除临时文件；keep为true（即原文件）时不删
     */
    public static void deleteFile(boolean keep, String path) {
        // Deletes only when keep is false and a path is given.
        if (!keep && path != null) new File(path).delete();
    }

    public static File getFileDir(Context context) {
        return context.getFilesDir();
    }

    public static void copyFile(File from, File to) throws java.io.IOException {
        // Overwrites an existing target; an IOException propagates to the caller.
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * 取图片的主色（整图的平均色），回调在主线程
     */
    public static void getPaletteColor(Drawable drawable, PaletteAsyncListener listener) {
        // Drawing the whole drawable into a 1x1 bitmap lets scaling blend it into one averaged
        // pixel. The drawable's bounds stay at 1x1 afterwards.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 1, 1);
        drawable.draw(new Canvas(bitmap));
        // OR-ing in 0xFF000000 forces full opacity, so even a transparent image yields a solid
        // color. The listener is called synchronously on the calling thread.
        listener.onColorGenerated(bitmap.getPixel(0, 0) | 0xFF000000);
    }

    /**
     * Receives the opaque color computed by getPaletteColor.
     */
    public interface PaletteAsyncListener {
        void onColorGenerated(int color);
    }
}
