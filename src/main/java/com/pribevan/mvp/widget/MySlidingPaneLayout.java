/*
 * Uses SlidingPaneLayout for swipe-back. addView inserts a background panel at index 0, so the
 * page content becomes the sliding pane. setListener forwards slide and open events to an
 * OnSwipeBackListener. Touch interception can be switched off, and each captured gesture is
 * reported to the listener before sliding starts.
 */
package com.pribevan.mvp.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * 侧滑返回：左侧透明面板，右侧为页面内容；内容被拉开时回调onPanelOpened
 */
public class MySlidingPaneLayout extends SlidingPaneLayout {
    private OnSwipeBackListener listener;
    private boolean intercept = true;

    public MySlidingPaneLayout(Context context) {
        super(context);
    }

    public static MySlidingPaneLayout getMySlidingPaneLayout(Activity activity) {
        return new MySlidingPaneLayout(activity);
    }

    public MySlidingPaneLayout setListener(OnSwipeBackListener listener) {
        this.listener = listener;
        // Passing null also removes the inner listener, so no anonymous object keeps a reference
        // to the old listener.
        setPanelSlideListener(listener == null ? null : new PanelSlideListener() {
            @Override
            public void onPanelSlide(@NonNull View panel, float slideOffset) {
                // Reads the field on every event instead of capturing the argument, so the current
                // listener is always the one called.
                if (MySlidingPaneLayout.this.listener != null) MySlidingPaneLayout.this.listener.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelOpened(@NonNull View panel) {
                if (MySlidingPaneLayout.this.listener != null) MySlidingPaneLayout.this.listener.onPanelOpened(panel);
            }

            @Override
            public void onPanelClosed(@NonNull View panel) {
            }
        });
        return this;
    }

    /**
     * 加入左侧面板
     *
     * @param translucentRid 面板背景色资源
     * @param shadow         内容左侧是否显示阴影
     */
    public MySlidingPaneLayout addView(int translucentRid, boolean shadow) {
        View leftView = new View(getContext());
        leftView.setBackgroundResource(translucentRid);
        // Index 0 puts this view first, on the side that SlidingPaneLayout does not slide; the
        // next child becomes the sliding pane.
        addView(leftView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A fade color of 0 keeps the uncovered panel from being dimmed while the content slides.
        setSliderFadeColor(0);
        if (!shadow) setShadowResourceLeft(0);
        return this;
    }

    /**
     * 内容里可横向滚动的View（如网页）未滚到最左时关闭侧滑
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the children, such as a view that scrolls
        // sideways.
        if (!intercept) return false;
        boolean capture = super.onInterceptTouchEvent(ev);
        if (capture && listener != null) listener.tryCaptureViewListener(this);
        return capture;
    }

    public interface OnSwipeBackListener {
        void tryCaptureViewListener(View panel);

        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);
    }
}
