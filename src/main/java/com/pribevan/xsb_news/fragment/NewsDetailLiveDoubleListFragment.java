/*
 * Shows the same material list as the single-column page, but in a two-column grid.
 */
package com.pribevan.xsb_news.fragment;

/**
 * 直播详情的素材页签：双列展示
 */
public class NewsDetailLiveDoubleListFragment extends NewsDetailLiveSingleListFragment {
    @Override
    protected int getSpanCount() {
        return 2;
    }
}
