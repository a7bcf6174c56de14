/*
 * Collects helpers shared by news lists: null-tolerant view and list checks, relative and absolute
 * publish-time text, duration and large-count formatting, and the Bundle plus target for opening a
 * news item or video preview. The login check reads the application's login state and routes to
 * the login page when the user is not logged in. All date text goes through one private formatter
 * with a Chinese locale.
 */
package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 新闻列表公用方法
 */
public class NewsCommonUtils {
    /**
     * view为null时不处理，返回view便于链式调用
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return view;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 是否地方号发布的新闻
     */
    public static boolean isDiFangHao(NewsBean bean) {
        return bean != null && !TextUtils.isEmpty(bean.place_number_name);
    }

    /**
     * 发布时间：一分钟内“刚刚”，一小时内“n分钟前”，一天内“n小时前”，今年内“MM-dd”，更早“yyyy-MM-dd”
     */
    public static String displayTimeByMS(long ms) {
        // Example: a time 90 minutes ago gives a diff of 5,400,000 ms, which passes the minute and
        // hour checks; 5,400,000 / 3,600,000 = 1, shown as 1小时前. A timestamp in the future gives a
        // negative diff and always lands in the first branch.
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Years are compared as formatted strings. A post older than a day but still in the
        // current calendar year therefore drops the year.
        boolean thisYear = TextUtils.equals(format("yyyy", ms), format("yyyy", System.currentTimeMillis()));
        return format(thisYear ? "MM-dd" : "yyyy-MM-dd", ms);
    }

    public static String displayTimeByMS_YMD(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    /**
     * 打开新闻的参数与地址：bundle 带 news_bean，地址为新闻 url
     */
    public static Pair<Bundle, String> getNewsJump(NewsBean news) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("news_bean", news);
        // news.url is read directly, so news must not be null here.
        return new Pair<>(bundle, news.url);
    }

    /**
     * 时长（秒）转mm:ss，超过一小时为HH:mm:ss
     */
    public static String getStringForTime(long seconds) {
        // Example: 3725 seconds gives 1 hour, 3725 % 3600 / 60 = 2 minutes and 5 seconds, printed
        // as 01:02:05; 125 seconds gives 02:05.
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.CHINESE, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
                : String.format(Locale.CHINESE, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 一万及以上显示为“1.2万”
     */
    public static String parserLongNum(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Example: 15300 / 10000f = 1.53, which %.1f rounds to 1.5万.
        return String.format(Locale.CHINESE, "%.1f万", num / 10000f);
    }

    /**
     * 未登录时打开登录页（requestCode返回结果），返回是否已登录
     */
    public static boolean checkLogin(Context context, int requestCode) {
        if (XSBCoreApplication.getInstance().isLogin()) {
            return true;
        }
        JumpUtils.activityJump(context, R.string.loginregister_login_path, requestCode);
        return false;
    }

    /**
     * 打开视频预览页，带上所在行的新闻
     */
    public static void toPreviewVideoActivity(Context context, String path, View view, NewsBean parentBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("news_bean", parentBean);
        JumpUtils.activityJump(context, path, bundle);
    }

    private static String format(String pattern, long ms) {
        // A fresh SimpleDateFormat per call means no instance of that non-thread-safe class is
        // ever shared between callers.
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date(ms));
    }
}
