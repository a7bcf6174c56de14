/*
 * Pages through video items, one fragment per item, with only the visible page resumed. data is
 * public and set from outside, and getCount and getItem read it at call time. The adapter
 * remembers the primary fragment so getCurrentFragment can return it.
 */
package com.pribevan.xsb_news.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pribevan.utils.Utils;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.xsb_news.activity.NewsDetailVerticalVideoFragment;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 竖屏视频：每条视频一页，只有当前页处于resumed（播放）状态
 */
public class NewsDetailVerticalVideoViewPagerAdapter extends FragmentStatePagerAdapter {
    public List<NewsBean> data;
    private final MultipleViewPager viewPager;
    private NewsDetailVerticalVideoFragment currentFragment;

    public NewsDetailVerticalVideoViewPagerAdapter(FragmentManager fm, MultipleViewPager viewPager) {
        // With this behavior only the primary fragment reaches RESUMED; the others stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return Utils.getSize(data);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return NewsDetailVerticalVideoFragment.newInstance(data.get(position));
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this whenever the primary page settles, so the field follows swipes. The
        // cast holds because getItem makes only this fragment type.
        currentFragment = (NewsDetailVerticalVideoFragment) object;
    }

    /**
     * 刷新后重建各页
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes each notifyDataSetChanged drop and recreate every attached page, the
        // current one included.
        return POSITION_NONE;
    }

    public NewsDetailVerticalVideoFragment getCurrentFragment() {
        // Returns null when the pager holds another adapter, and before any primary item is set.
        return viewPager.getAdapter() == this ? currentFragment : null;
    }
}
