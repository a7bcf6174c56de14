/*
 * Serves a caller-supplied list of fragments as pager pages. Each page title is chosen by fragment
 * type: comment fragments get 评论, recommend fragments get 推荐, and every other fragment gets 节目.
 */
package com.pribevan.xsb_news.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumCommentFragment;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumRecommendFragment;

import java.util.List;

/**
 * 新闻音频专辑 Adapter
 */
public class NewsVoiceAlbumPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept by reference, not copied, so the pages always follow the caller's list.
     */
    List<Fragment> fragments;

    public NewsVoiceAlbumPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return Utils.getSize(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        // Page positions map directly to list indexes, so the list order is the tab order.
        return fragments.get(position);

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment=fragments.get(position);
        if (fragment instanceof NewsVoiceAlbumCommentFragment){
            return "评论";
        }
        if (fragment instanceof NewsVoiceAlbumRecommendFragment){
            return "推荐";
        }
        return "节目";
    }
}
