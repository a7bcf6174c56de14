package com.pribevan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.NewsPicSavedListener;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 通用工具
 */
public class Utils {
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

    public static int count(List list) {
        return size(list);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 是否可被Color.parseColor解析的颜色串
     */
    public static boolean isColorString(String color) {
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
        return new WeakReference<>(value);
    }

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
            msg = code == 506 ? "该频道已停用" : code == 404 ? "内容不存在" : code == 1004 ? "暂无数据" : "加载失败，请稍后重试";
        }
        loadingView.stopLoadingError(0, msg, code != 506);
    }

    public static SWBuilder createEvent(String eventName, String eventCode, String category, String pageName) {
        return SWBuilder.create(eventName, eventCode, category, pageName);
    }

    public static void onEvent(SWBuilder builder) {
        SWUtil.onEvent(builder);
    }

    /**
     * 已登录返回true；未登录时打开登录页（带requestCode，登录成功后在onActivityResult中继续）并返回false
     */
    public static boolean checkLogin(Activity activity, int requestCode) {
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
        new Thread(() -> {
            try {
                File file = Glide.with(app).asFile().load(url).submit().get();
                File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                Files.copy(file.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
                new Handler(Looper.getMainLooper()).post(() -> {
                    ToastUtils.show(app, "已保存到" + saved.getParent());
                    if (listener != null) listener.hasSaved(saved.getPath());
                });
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.show(app, "保存失败"));
            }
        }).start();
    }

    /**
     * 文件大小，如 512B、20.0KB、1.5MB
     */
    public static String formatFileSize(long size) {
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
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }
}
