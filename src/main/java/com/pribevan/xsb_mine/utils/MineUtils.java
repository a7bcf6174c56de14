/*
 * Small helpers for the personal center: null-tolerant visibility, empty-list checks and opening a
 * news item by its url.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 个人中心工具
 */
public class MineUtils {
    /**
     * Returns the same view so the call can be chained or assigned. A null view is skipped and
     * returned as null.
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view != null) view.setVisibility(visibility);
        return view;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 打开新闻：按新闻地址跳转
     */
    public static void openNews(NewsBean bean, Context context) {
        // A null bean does nothing. Otherwise the bean's url alone decides where JumpUtils goes.
        if (bean != null) JumpUtils.activityJump(context, bean.url);
    }
}
