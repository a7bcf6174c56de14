/*
 * Shows a scrolling row of tabs inside one LinearLayout and keeps one tab marked selected. It has
 * two modes. Bound to a ViewPager, the tabs are TextViews built from the pager adapter's page
 * titles, a click moves the pager, and the pager's page-selected callback moves the highlight.
 * Driven by a TabAdapter, the adapter builds each tab view and clicks only reach
 * OnTabClickListener. Both modes end in selectTab, which sets the selected state, recolors text
 * tabs when no TabAdapter is set, and centers the chosen tab.
 */
package com.pribevan.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager的横向标签栏：每页标题一个标签，点击切页，选中页标签高亮
 */
public class ViewPagerTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child; a child's index equals its tab position, which getTabAt,
     * getTabCount and selectTab rely on.
     */
    private final LinearLayout ll_tabs;
    private ViewPager viewPager;
    private TabAdapter tabAdapter;
    private OnTabClickListener tabClickListener;
    private OnTabClickInterceptListener tabClickInterceptListener;
    /**
     * Last position passed to selectTab. In TabAdapter mode it is reported as the old position on
     * a click and reused as the starting selection when the tabs are rebuilt.
     */
    private int currentPos;
    /**
     * Moves the highlight when the pager changes page, whether by a swipe or by the setCurrentItem
     * call from a tab click.
     */
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public ViewPagerTabLayout(Context context) {
        this(context, null);
    }

    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        ll_tabs = new LinearLayout(context);
        ll_tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(ll_tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches from a previously bound pager so its page changes no longer move this tab row.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Tabs are built only here and in explicit notifyDataSetChanged calls, so a later change
        // to the pager's adapter needs another call.
        notifyDataSetChanged();
    }

    /**
     * 按adapter的页标题重建标签
     */
    public void notifyDataSetChanged() {
        ll_tabs.removeAllViews();
        // With no pager or no adapter the count is 0, so all tabs are cleared and selectTab(0)
        // finds nothing to scroll to.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An interceptor that returns true cancels the page change; otherwise
                    // setCurrentItem fires onPageSelected when the page changes, and that updates
                    // the highlight.
                    if (tabClickInterceptListener != null && tabClickInterceptListener.interceptTabClick()) return;
                    viewPager.setCurrentItem(position);
                }
            });
            ll_tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selectTab(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        currentPos = position;
        for (int i = 0; i < ll_tabs.getChildCount(); i++) {
            View tab = ll_tabs.getChildAt(i);
            tab.setSelected(i == position);
            // 由TabAdapter创建的标签按选中状态自行着色
            if (tabAdapter == null)
                ((TextView) tab).setTextColor(i == position ? Color.parseColor("#D6342B") : Color.parseColor("#333333"));
        }
        // Centers the tab: with the tab's left edge at 400, a tab width of 100 and this view 300
        // wide, the target scroll is 400 - (300 - 100) / 2 = 300, which puts the tab's middle at
        // 150.
        if (position < ll_tabs.getChildCount()) {
            View tab = ll_tabs.getChildAt(position);
            // 标签刚重建时尚未布局，布局后再滚到选中的标签
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
    }

    public int getTabCount() {
        return ll_tabs.getChildCount();
    }

    public TextView getTabAt(int position) {
        return (TextView) ll_tabs.getChildAt(position);
    }

    /**
     * 不跟随ViewPager时由adapter创建标签，点击交给OnTabClickListener
     */
    public void setTabAdapter(TabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
        ll_tabs.removeAllViews();
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            View tab = tabAdapter.createTabView(ll_tabs, i);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is not changed here; the listener gets (currentPos, clicked
                    // position) and must call setCurrentTab to move the highlight.
                    if (tabClickListener != null) tabClickListener.onTabClick(currentPos, position);
                }
            });
            ll_tabs.addView(tab);
        }
        // Keeps the previous selection inside the new tab range: currentPos 5 with 3 tabs selects
        // 2, and 0 tabs selects 0.
        selectTab(Math.min(currentPos, Math.max(0, tabAdapter.getCount() - 1)));
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setOnTabClickInterceptListener(OnTabClickInterceptListener tabClickInterceptListener) {
        this.tabClickInterceptListener = tabClickInterceptListener;
    }

    public void setCurrentTab(int position) {
        selectTab(position);
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public interface OnTabClickListener {
        void onTabClick(int oldPosition, int currentPosition);
    }

    /**
     * 返回true时忽略这次标签点击
     */
    public interface OnTabClickInterceptListener {
        boolean interceptTabClick();
    }

    public abstract static class TabAdapter {
        public abstract View createTabView(ViewGroup container, int position);

        public abstract int getCount();
    }
}
