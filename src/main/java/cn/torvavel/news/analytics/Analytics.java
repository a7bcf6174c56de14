package cn.torvavel.news.analytics;

import android.content.Context;

/**
 * 统计事件：create得到builder，设置动作、栏目后build，再send
 */
public class Analytics {
    final String eventId;//事件编号
    final String page;//页面
    final boolean isPageView;
    String action;//动作
    String tabName;//栏目

    Analytics(AnalyticsBuilder builder) {
        eventId = builder.eventId;
        page = builder.page;
        isPageView = builder.isPageView;
        action = builder.action;
        tabName = builder.tabName;
    }

    public static AnalyticsBuilder create(Context context, String eventId, String page, boolean isPageView) {
        return new AnalyticsBuilder(eventId, page, isPageView);
    }

    /**
     * 交给统计SDK上报；未开启时不上报
     */
    public void send() {
        AnalyticsManager.send(this);
    }

    public static class AnalyticsBuilder {
        final String eventId;
        final String page;
        final boolean isPageView;
        String action;
        String tabName;

        AnalyticsBuilder(String eventId, String page, boolean isPageView) {
            this.eventId = eventId;
            this.page = page;
            this.isPageView = isPageView;
        }

        public AnalyticsBuilder action(String action) {
            this.action = action;
            return this;
        }

        public AnalyticsBuilder tabName(String tabName) {
            this.tabName = tabName;
            return this;
        }

        public Analytics build() {
            return new Analytics(this);
        }
    }
}
