/*
 * Pager adapter that makes one NewsLocalNumberDetailTabFragment per tab bean. Each fragment gets
 * its tab and the shared local-number bean as parcelable arguments. Fragments built in getItem are
 * kept by position so getFragment can hand them back later.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.bean.NewsLocalNumberTabBean;
import com.pribevan.xsb_news.fragment.NewsLocalNumberDetailTabFragment;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsLocalNumberDetailViewPagerAdapter extends FragmentPagerAdapter {

    List<NewsLocalNumberTabBean> tabs;
    /**
     * Keyed by page position and written only in getItem, so it holds just the fragments this
     * adapter instance built.
     */
    Map<Integer,NewsLocalNumberDetailTabFragment> fragments;
    NewsLocalNumberBean localNumber;
    public NewsLocalNumberDetailViewPagerAdapter(FragmentManager fm, List<NewsLocalNumberTabBean> tabs, NewsLocalNumberBean localNumber) {
        super(fm);
        this.localNumber = localNumber;
        this.tabs = tabs;
        fragments = new HashMap<>();
    }

    /**
     * Returns null for an index outside the range of tabs. The map lookup also yields null
     * for a position never built here.
     */
    public NewsLocalNumberDetailTabFragment getFragment(int index){
        if (index >= getCount()){
            return null;
        }
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return Utils.getSize(tabs);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on every call, and its map entry replaces any older one at the
        // same position.
        NewsLocalNumberDetailTabFragment fragment = new NewsLocalNumberDetailTabFragment();
        Bundle bundle = new Bundle();
        // The fragment receives both beans through these two string keys.
        bundle.putParcelable("NewsLocalNumberTabKey",tabs.get(position));
        bundle.putParcelable("NewsLocalNumberKey",localNumber);
        fragment.setArguments(bundle);
        fragments.put(position,fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title is the tab's name, so the tab list must cover every position the pager
        // asks for.
        return tabs.get(position).name;
    }
}
