/*
 * Builds one NewsTabFragment per second-level tab up front. The preloaded response goes only to
 * the first fragment. Fragments are added to the pager container lazily in instantiateItem and are
 * never removed, because destroyItem is empty. getFragment and instantiateItem index the fragment
 * list by the same position as the tab list.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.NewsTabFragmentFactory;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 2级tab viewpager 适配器，包括2级tab的创建
 */
public class NewsTabWithSecondTabPagerAdapter extends PagerAdapter {
    private FragmentManager fragmentManager;
    private List<NewsTabFragment> fragments;
    private List<NewsTab> tabs;

    public NewsTabWithSecondTabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        fragments = new ArrayList<>();
    }

    public NewsTabFragment getFragment(int index) {
        // Guards both ends of the fragment list, so null means no fragment was built for that
        // index.
        if (0 > index || index >= Utils.getSize(fragments))
            return null;
        return fragments.get(index);
    }


    public void initFragments(List<NewsTab> tabs, NewsListResponse response, boolean isRecycleViewMarginTop, boolean isRecycleViewMarginTopIfHasTab) {
        this.tabs = tabs;
        int nn = Utils.getSize(tabs);
        for (int i = 0; i < nn; i++) {
            // Only index 0 gets the response. For example, with three tabs the first starts from
            // the response and the other two get null.
            NewsTabFragment fragment = NewsTabFragmentFactory.createFragmentWithResponse(tabs.get(i), i == 0 ? response : null);
            Bundle bundles = fragment.getArguments();
            if (bundles == null)
                bundles = new Bundle();
            // Every second-level fragment gets both flags set to true.
            bundles.putBoolean("isRecycleViewMarginTop_0", true);
            bundles.putBoolean("IS_SECOND_TAB", true);
            // The bundle is set back on the fragment so that a bundle made here is attached when
            // the factory provided none.
            fragment.setArguments(bundles);
            // Both flags are cleared on every fragment after the factory has built it.
            fragment.hasLoad = false;
            fragment.loadCache = false;
            fragments.add(fragment);
        }
    }


    @Override
    public int getCount() {
        return Utils.getSize(tabs);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewsTabFragment fragment = fragments.get(position);
        // A fragment that is already added is reused as it is. A new one is committed at once so
        // its view exists for isViewFromObject.
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        Fragment fragment = (Fragment) o;
        return fragment.getView() == view;
    }
}
