package com.pribevan.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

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
}
