/*
 * FragmentStatePagerAdapter that makes a fresh NewsTopicTabFragment for each topic group. The
 * group and its index are passed as arguments under public keys, and the page title is the group's
 * name.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.fragment.NewsTopicTabFragment;

import java.util.List;

public class NewsTopicTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Public so the fragment side can read its arguments with the same constants.
     */
    public static final String GROUP_KEY = "group";
    public static final String POSITION_KEY = "positionKey";
    List<NewsTopicGroup> groups;

    public NewsTopicTabAdapter(FragmentManager fm, List<NewsTopicGroup> groups) {
        super(fm);
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return Utils.getSize(groups);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. The state adapter may destroy off-screen pages and
        // call this again, so the arguments are all the fragment receives from here.
        Bundle bundles = new Bundle();
        bundles.putParcelable(GROUP_KEY, groups.get(position));
        bundles.putInt(POSITION_KEY, position);
        Fragment fragment = new NewsTopicTabFragment();
        fragment.setArguments(bundles);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).group_name;
    }
}
