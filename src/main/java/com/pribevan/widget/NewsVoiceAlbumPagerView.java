/*
 * Moves the whole panel with translationY instead of layout, so its resting and raised positions
 * are just translation values. The page forwards every touch to onTouch. A drag that starts at or
 * below the panel's top and goes past the system touch slop is taken over, and the panel then
 * follows the finger, kept between tab_top and content_translationY. Each new position is passed
 * to the listener. setChangeViewHeight sets the resting position and moves the panel there, and
 * the constructor does this at once from a dimension resource.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.pribevan.xsb_news.R;

/**
 * 音频专辑页下方的节目/评论面板：盖在专辑详情上，竖向拖动可拉到标题栏下（tab_top）或放回原位（content_translationY）
 */
public class NewsVoiceAlbumPagerView extends LinearLayout {
    public float content_translationY;//面板原位距顶部
    public boolean isInterceptTouchEvent;//拖动中，拦截触摸
    /**
     * Highest position the panel can be dragged to; it is 0 until setTab_top is called.
     */
    private int tab_top;
    /**
     * Raw screen Y of the press, used to measure the drag distance.
     */
    private float downY;
    /**
     * The panel's translation at the moment of the press, so a drag continues from wherever the
     * panel already sits.
     */
    private float downTranslationY;
    /**
     * True only when the press began at or below the panel's top.
     */
    private boolean down;
    /**
     * System touch slop, scaled for this screen.
     */
    private final int touchSlop;
    private OnTranslationYChangeListener onTranslationYChangeListener;

    public NewsVoiceAlbumPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChangeViewHeight((int) getResources().getDimension(R.dimen.news_voice_album_tab_marginTop));
    }

    /**
     * 由页面的dispatchTouchEvent转来；拖动面板时返回true
     */
    public boolean onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Compares the raw screen Y with the panel's translation, which is its top.
                down = ev.getRawY() >= getMarginTop();
                downY = ev.getRawY();
                downTranslationY = getTranslationY();
                isInterceptTouchEvent = false;
                // A press is never consumed, so child views still receive it.
                return false;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 16px, a press at 1000 starts the drag only once the finger passes
                // 984 or 1016.
                if (down && !isInterceptTouchEvent && Math.abs(ev.getRawY() - downY) > touchSlop) {
                    isInterceptTouchEvent = true;
                }
                if (isInterceptTouchEvent) {
                    // With tab_top 200 and content_translationY 800, a press at translation 800
                    // followed by a 700px move upward gives 100, which is clamped to 200.
                    float translationY = Math.max(tab_top, Math.min(content_translationY, downTranslationY + ev.getRawY() - downY));
                    setTranslationY(translationY);
                    if (onTranslationYChangeListener != null) {
                        onTranslationYChangeListener.onTranslationYChange(translationY);
                    }
                }
                // Returns true while dragging, so the page keeps these moves from its children.
                return isInterceptTouchEvent;
            // Any other action, such as up, cancel or a pointer action, ends the drag. Returning
            // the old flag lets the page swallow the release of a drag.
            default:
                boolean intercepted = isInterceptTouchEvent;
                isInterceptTouchEvent = false;
                down = false;
                return intercepted;
        }
    }

    /**
     * 面板在原位时露出的高度
     */
    public int getShowHeight() {
        // With a screen height of 1920px and a resting position of 600, 1320px of the panel shows.
        return getResources().getDisplayMetrics().heightPixels - (int) content_translationY;
    }

    public int getMarginTop() {
        // The translation is truncated to a whole pixel.
        return (int) getTranslationY();
    }

    public void setTab_top(int tab_top) {
        this.tab_top = tab_top;
    }

    public int getTab_top() {
        return tab_top;
    }

    /**
     * 改变面板原位距顶部的距离
     */
    public void setChangeViewHeight(int height) {
        // Stores the resting position and moves the panel there at once.
        content_translationY = height;
        setTranslationY(height);
    }

    public void setOnTranslationYChangeListener(OnTranslationYChangeListener onTranslationYChangeListener) {
        this.onTranslationYChangeListener = onTranslationYChangeListener;
    }

    public interface OnTranslationYChangeListener {
        void onTranslationYChange(float translationY);
    }
}
