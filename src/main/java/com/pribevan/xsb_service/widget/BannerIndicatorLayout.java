/*
 * Draws one indicator view per real banner and updates them as the pager scrolls.
 * setupWithViewPager counts the real banners through BannerAdapter, asks the IndicatorAdapter for
 * a view per banner, reusing views that resetBannerView removed, and registers a page listener.
 * The listener maps the pager's large position onto a dot by modulo. It then hands the adapter the
 * current dot and scroll offset, plus the next dot with the complementary offset.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_service.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @PackageName: com.pribevan.xsb_service.widget
 * @Description:  banner 指示点：每张banner一个点，翻页时交给IndicatorAdapter缩放
 */
public class BannerIndicatorLayout extends LinearLayout {
    private IndicatorAdapter adapter;
    private MyViewPager viewPager;
    /**
     * resetBannerView 移除的点，下次作为convertView复用
     */
    private final List<View> recycled = new ArrayList<>();
    /**
     * A single final instance can be removed and added again, so repeated setup never stacks
     * duplicate listeners.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int count = getChildCount();
            if (adapter == null || count == 0) return;
            // Example: with 3 dots, page 14 at offset 0.25 gives cur 2, next dot 0 and
            // anotherPositionOffset 0.75. At offset 0, no next view is passed.
            int cur = position % count;
            View next = positionOffset > 0 ? getChildAt((cur + 1) % count) : null;
            adapter.onPagerScrolled(cur, getChildAt(cur), positionOffset, positionOffsetPixels, next, 1 - positionOffset);
        }
    };

    public BannerIndicatorLayout(Context context) {
        super(context);
    }

    public BannerIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetBannerView() {
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViews();
        // Also detaches the listener, so an indicator that has been reset no longer reacts to
        // paging.
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
    }

    public void setupWithViewPager(MyViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first means a second setup call still leaves exactly one listener attached.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        removeAllViews();
        // Any pager adapter other than BannerAdapter yields zero dots.
        int count = viewPager.getAdapter() instanceof BannerAdapter ? ((BannerAdapter) viewPager.getAdapter()).getRealCount() : 0;
        // Without an IndicatorAdapter no dots are built, and the listener then returns early as
        // well.
        for (int i = 0; i < count && adapter != null; i++) {
            View convertView = recycled.isEmpty() ? null : recycled.remove(0);
            addView(adapter.getView(i, convertView, this));
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Makes an initial call at offset 0, so the dots match the current page before the first
        // swipe.
        if (count > 0) pageChangeListener.onPageScrolled(viewPager.getCurrentItem(), 0, 0);
    }

    public interface IndicatorAdapter {
        View getView(int position, View convertView, ViewGroup container);

        void onPagerScrolled(int position, @NonNull View cur, float positionOffset, int offset,
                             @Nullable View nextView, float anotherPositionOffset);
    }
}
