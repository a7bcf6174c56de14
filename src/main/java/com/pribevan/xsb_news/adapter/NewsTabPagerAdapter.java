/*
 * Keeps exactly one NewsTabFragment per NewsTab in insertion order and adds the fragments to the
 * pager container itself through the FragmentManager. setTabs reconciles the map with a new tab
 * list: fragments of dropped tabs are removed from the manager, matching fragments are reused and
 * refreshed when their nav type, enabled state or URL changed, and missing ones come from the
 * factory. getItemPosition always returns POSITION_NONE, so after the caller notifies the pager
 * every page is instantiated again from the map. destroyItem is empty, so a fragment stays added
 * until a later setTabs removes it.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.NewsTabFragmentFactory;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * TabLayout显示数据填充的adapter
 * Tab对应的frgment将全量重写数据
 */

public class NewsTabPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Keyed by NewsTab, so reuse across setTabs calls depends on NewsTab equality; after setTabs
     * its order follows the new list.
     */
    private final LinkedHashMap<NewsTab, NewsTabFragment> fragmentsByTab = new LinkedHashMap<>();
    private List<NewsTab> tabs;
    /**
     * Set in setPrimaryItem; null until the pager has picked a page.
     */
    NewsTabFragment primaryFragment;


    public NewsTabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public NewsTabFragment getPrimaryFragment() {
        return primaryFragment;
    }

    public NewsTabFragment getFragment(int position) {
        // The bound is the map size, and the map holds one entry per distinct tab in the current
        // list.
        int size = fragmentsByTab.size();
        if (0 > position || position >= size)
            return null;
        return fragmentsByTab.get(tabs.get(position));
    }

    public List<NewsTab> getTabs() {
        return tabs;
    }

    /**
     * 尽可能重复利用数据相同的fragment
     *
     * @param isRecycleViewMarginTop 用来标记RecycleView上是否加上topMargin
     */
    public void setTabs(List<NewsTab> tabs, boolean isRecycleViewMarginTop) {
        // Old tabs missing from the new list lose their fragments. removeAll works on a copy of
        // the previous tabs, so no caller's list is edited. Observable.fromIterable without a
        // scheduler runs synchronously, so the work is finished before dispose.
        if (this.tabs != null) {//删除tabs中已经与tabs相同的元素
            // The copy is taken from the map keys, so removing the new tabs from it leaves only
            // the tabs that are being dropped.
            List<NewsTab> oldTabs = new ArrayList<>(fragmentsByTab.keySet());
            if (tabs != null)
                oldTabs.removeAll(tabs);
            Observable.fromIterable(oldTabs).subscribe(new Consumer<NewsTab>() {
                @Override
                public void accept(NewsTab newsTab) throws Exception {
                    NewsTabFragment fragment = fragmentsByTab.get(newsTab);
                    if (fragment != null) {
                        if (fragment.isAdded()) {
                            // The commit runs synchronously and is allowed after the state has
                            // been saved, so the removal has finished before the map is rebuilt.
                            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                        }
                    }
                }
            }).dispose();
        }

        this.tabs = tabs;
        final LinkedHashMap<NewsTab, NewsTabFragment> newMap = new LinkedHashMap<>();
        // Both checks read the list just assigned. With a null list newMap stays empty, so the map
        // ends up cleared.
        if (this.tabs != null && tabs != null) {
            Observable.fromIterable(tabs).subscribe(new Consumer<NewsTab>() {
                @Override
                public void accept(NewsTab tab) throws Exception {
                    NewsTabFragment fragment = fragmentsByTab.get(tab);
                    if (fragment == null) {
                        fragment = NewsTabFragmentFactory.createFragment(tab);
                        // The margin flag is written only when the factory supplied an arguments
                        // bundle.
                        if (fragment.getArguments() != null)
                            fragment.getArguments().putBoolean("isRecycleViewMarginTop_0", isRecycleViewMarginTop);
                    } else {
                        // The tab the fragment was last built with is compared with the new one to
                        // decide how much to refresh.
                        NewsTab oldTab = fragment.getTab();
                        //处理显示样式刷新
                        if (!TextUtils.equals(oldTab.nav_type, tab.nav_type))
                            fragment.initRecyclerView();
                        //启用状态或者地址变了，要刷新内容
                        if (oldTab.enabled != tab.enabled || !Utils.isEqual(NewsJumpUtils.getTabUrl(oldTab),
                                NewsJumpUtils.getTabUrl(tab))) {
                            Bundle bundle = fragment.getArguments();
                            if (bundle != null) {
                                bundle.remove("NewsTab");
                                bundle.putParcelable("NewsTab", tab);
                            } else {
                                bundle = new Bundle();
                                bundle.putParcelable("NewsTab", tab);
                                fragment.setArguments(bundle);
                            }
                            // Clearing hasLoad and calling loadData reloads the fragment's
                            // content. For example, a change in enabled alone with the same URL
                            // updates the arguments and reloads without rebuilding the
                            // RecyclerView, while a URL change also rebuilds it.
                            fragment.hasLoad = false;
                            if (!Utils.isEqual(NewsJumpUtils.getTabUrl(oldTab), NewsJumpUtils.getTabUrl(tab)))
                                fragment.initRecyclerView();
                            fragment.loadData(LoadType.LOAD);
                        }
                    }
                    // Equal tabs in the list collapse into one entry, and the last fragment put
                    // wins.
                    newMap.put(tab, fragment);
                }
            }).dispose();
        }
        // The map is replaced as a whole so that no entry for a dropped tab survives.
        fragmentsByTab.clear();
        fragmentsByTab.putAll(newMap);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        NewsTab newsTab = tabs.get(position);
        NewsTabFragment fragment = fragmentsByTab.get(newsTab);

        // The add is committed at once so the fragment's view exists when isViewFromObject
        // compares against it. This assumes setTabs has already put a fragment in the map for this
        // tab.
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(container.getId(), fragment)
                    .commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        Fragment fragment = (Fragment) o;
        // A page belongs to a fragment only when the view is that fragment's root view.
        return fragment.getView() == view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on instantiateItem having returned a NewsTabFragment.
        primaryFragment = (NewsTabFragment) object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so after a notify the pager rebuilds each position from
        // the current map.
        return PagerAdapter.POSITION_NONE;
    }
}
