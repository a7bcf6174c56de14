/*
 * Reads channel fields from a NewsTab and opens news items. Each open first sets the NewsBean's
 * mark_read to 1, so the list shows the item as read. A null tab yields a null id and URL.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 频道与新闻的打开方式
 */
public class NewsJumpUtils {
    public static String getChannelId(NewsTab tab) {
        return tab == null ? null : tab.id;
    }

    /**
     * 频道地址
     */
    public static String getTabUrl(NewsTab tab) {
        return tab == null ? null : tab.nav_parameter;
    }

    /**
     * 频道地址是网页时以网页显示该频道
     */
    public static boolean isWebTab(NewsTab tab) {
        String url = getTabUrl(tab);
        // Only absolute http or https addresses count; an empty, null or relative nav_parameter
        // makes the channel non-web.
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 打开新闻：按其url的路由或链接，带上新闻（news_bean），标记为已读
     */
    public static void jump(NewsBean bean, Fragment fragment, View view) {
        bean.mark_read = 1;
        // NewsCommonUtils supplies the route (second) and its extras bundle (first), and -1 is
        // passed as the request code.
        Pair<Bundle, String> jump = NewsCommonUtils.getNewsJump(bean);
        JumpUtils.activityJump(fragment, jump.second, jump.first, -1);
    }

    /**
     * 从页面打开新闻（如详情页的推荐新闻），标记为已读
     */
    public static void jumpNews(NewsBean bean, Activity activity, View view) {
        // Unlike jump, this goes straight to bean.url with no extras bundle.
        bean.mark_read = 1;
        JumpUtils.activityJump(activity, bean.url);
    }

    public static void jumpToNews(NewsBean bean, Activity activity) {
        jumpNews(bean, activity, null);
    }

    /**
     * 标记为已读并重绘该行（标题变为已读色）
     */
    public static void updateReadState(View view, NewsBean bean) {
        bean.mark_read = 1;
        // Redraws only when the view is a direct child of a RecyclerView; a row wrapped in another
        // layout, or one at NO_POSITION, is marked but not redrawn. mark_read is set first so the
        // rebind triggered by notifyItemChanged sees it.
        if (view != null && view.getParent() instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view.getParent();
            int position = list.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION) list.getAdapter().notifyItemChanged(position);
        }
    }
}
