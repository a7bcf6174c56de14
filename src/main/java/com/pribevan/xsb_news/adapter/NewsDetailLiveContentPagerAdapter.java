/*
 * Builds one page per menu item for the live news screen. The fragment class is chosen by the
 * item's menu_type, and each fragment gets liveId plus either the strings from setFragmentArgs or
 * fields of the item through setQ. Page count and titles both come from menuItems. setFragmentArgs
 * must be called before the pager asks for pages, because getItem reads those fields when it
 * creates a fragment. FragmentStatePagerAdapter may drop a page and later call getItem again, and
 * the new fragment then reads the fields as they are at that time.
 */
package com.pribevan.xsb_news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.bean.NewsDetailLiveContentPagerItem;
import com.pribevan.xsb_news.fragment.NewsDetailLiveAboutFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveCommentListFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveDoubleListFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveInformationFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveSingleListFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveWebFragment;

import java.util.List;

/**新闻直播
 */
public class NewsDetailLiveContentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Public list read by getCount, getItem and getPageTitle; the constructor stores the caller's
     * reference.
     */
    public List<NewsDetailLiveContentPagerItem> menuItems;
    /**
     * This field and the three below stay null until setFragmentArgs is called.
     */
    String liveId;
    String liveTitle;
    String aboutTitle;
    String aboutUrl;
    public NewsDetailLiveContentPagerAdapter(FragmentManager fm, List<NewsDetailLiveContentPagerItem> menuItems) {
        super(fm);
        this.menuItems = menuItems;
    }

    public void setFragmentArgs(String liveId, String liveTitle, String aboutTitle, String aboutUrl) {
        this.liveId = liveId;
        this.liveTitle = liveTitle;
        this.aboutTitle = aboutTitle;
        this.aboutUrl = aboutUrl;
    }

    @Override
    public int getCount() {
        return Utils.getSize(menuItems);
    }

    @Override
    public Fragment getItem(int position) {
        NewsDetailLiveContentPagerItem item = menuItems.get(position);
        int menu_type = item.menu_type;
        // menu_type 1 and 2 get liveId and liveTitle; 4 and 5 get the item's materialList; 6 gets
        // its link; 3 gets about_activity with aboutTitle and aboutUrl.
        if(menu_type == 1) {
            NewsDetailLiveInformationFragment fragment = new NewsDetailLiveInformationFragment();
            fragment.setQ(liveId,liveTitle);
            return fragment;
        }else if(menu_type == 4) {
            NewsDetailLiveSingleListFragment fragment = new NewsDetailLiveSingleListFragment();
            fragment.setQ(liveId,item.materialList);
            return fragment;
        }else if(menu_type == 5) {
            NewsDetailLiveDoubleListFragment fragment = new NewsDetailLiveDoubleListFragment();
            fragment.setQ(liveId,item.materialList);
            return fragment;
        }else if(menu_type == 6) {
            NewsDetailLiveWebFragment fragment = new NewsDetailLiveWebFragment();
            fragment.setQ(liveId, item.link);
            return fragment;
        }else if(menu_type == 3) {
            NewsDetailLiveAboutFragment fragment = new NewsDetailLiveAboutFragment();
            fragment.setQ(liveId,item.about_activity,aboutTitle,aboutUrl);
            return fragment;
        }else if(menu_type == 2) {
            NewsDetailLiveCommentListFragment fragment = new NewsDetailLiveCommentListFragment();
            fragment.setQ(liveId, liveTitle);
            return fragment;
        }
        // Any other menu_type falls back to a bare NewsDetailLiveInformationFragment with no setQ
        // call, so that page receives no liveId.
        return new NewsDetailLiveInformationFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the menu_name of the item at that position.
        return menuItems.get(position).menu_name;
    }
}
