/*
 * Turns a horizontal ViewPager into a vertical one. Touch coordinates are swapped so vertical
 * drags drive the normal horizontal paging, and a page transformer redraws each page stacked
 * vertically. A page listener tracks whether the user was dragging. When a drag settles on the
 * last page, it calls onLoadMore once, and the loading flag blocks further calls until
 * onLoadComplete clears it.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 竖向翻页的ViewPager：上下滑动换页，在最后一页继续上拉时回调加载更多，onLoadComplete后可再次触发
 */
public class MultipleViewPager extends ViewPager {
    private OnViewPagerFlashListener flashListener;
    private boolean loading;
    private boolean dragging;

    public MultipleViewPager(Context context) {
        this(context, null);
    }

    public MultipleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        //页面按竖向排列：横向偏移抵消后按页宽比例竖向平移
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the horizontal slide and moves each page by its height per position, so
                // position 1 sits one height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    dragging = true;
                } else if (state == SCROLL_STATE_IDLE) {
                    //停在最后一页的上拉
                    if (dragging && !loading && flashListener != null && getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1) {
                        loading = true;
                        flashListener.onLoadMore();
                    }
                    dragging = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page clears dragging, so a drag that arrives at the last page does
                // not count; only a further pull on it does.
                dragging = false;
            }
        });
    }

    /**
     * 竖向滑动换成横向交给ViewPager
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth(), height = getHeight();
        // Maps y to x and x to y, scaled between width and height. In a 1080 by 1920 view, a touch
        // at y 960 becomes x 540. A zero size leaves that axis unswapped.
        ev.setLocation(height == 0 ? ev.getX() : ev.getY() / height * width, width == 0 ? ev.getY() : ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping again restores the original coordinates, since the same event object then goes
        // on to children or onTouchEvent.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    public void setOnViewPagerFlashListener(OnViewPagerFlashListener flashListener) {
        this.flashListener = flashListener;
    }

    /**
     * 加载更多结束
     */
    public void onLoadComplete() {
        loading = false;
    }

    public interface OnViewPagerFlashListener {
        void onLoadMore();
    }
}
