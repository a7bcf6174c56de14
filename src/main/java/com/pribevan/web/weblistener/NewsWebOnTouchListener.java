/*
 * Turns a two-finger pinch on the web view into one of three stored text-size steps. onTouch
 * starts tracking when a second finger goes down. Each move whose span changes by more than a
 * fifth of the screen width raises or lowers fontSizeLevel by one, clamped to 0..2. The new level
 * is saved under font_size and applied as textSizeFor's size. The nested gesture listener
 * separately decides, on horizontal scrolls, whether the web view's parent and the activity's
 * sliding pane may intercept touches.
 */
package com.pribevan.web.weblistener;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.Utils;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.IWebView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.lang.ref.WeakReference;

public class NewsWebOnTouchListener<V extends IBaseView> implements View.OnTouchListener {
    public static final String FONT_SIZE_KEY = "font_size";
    private float lastPinchSpan;
    private boolean scaling;
    private WeakReference<V> viewRef;
    private int fontSizeLevel;
    /**
     * A fifth of the screen width in pixels. Example: a 1080-wide screen gives 216, so a pinch
     * must widen or narrow by more than 216 px to change a step.
     */
    private int stepThreshold;

    private NewsWebOnTouchListener(WeakReference<V> viewRef) {
        this.viewRef = viewRef;
        stepThreshold = DensityUtil.getScreenWidth(XSBCoreApplication.getInstance()) / 5;
        // Starts from the saved level, defaulting to 1 (size 18) when none is stored.
        fontSizeLevel = SPUtil.get().getInt(FONT_SIZE_KEY, 1);
    }

    /**
     * 计算两指间的距离
     */
    private float getPinchSpan(MotionEvent event) {
        // Reads pointer index 0 and index 1, so the event must carry at least two pointers.
        float x0 = event.getX();
        float x1 = event.getX(1);
        float y0 = event.getY();
        float y1 = event.getY(1);
        float span = (float) Math.sqrt(Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2));
        return span;
    }

    /**
     * 根据阶梯返回字体大小
     *
     * @param step 阶梯
     */
    public static int textSizeFor(int step) {
        // Levels map 0 to 16 and 1 to 18; any other value, including negatives, gives 20.
        if (step == 0)
            return 16;
        else if (step == 1)
            return 18;
        return 20;
    }

    public static <V extends IBaseView> NewsWebOnTouchListener createForView(V view) {
        return new NewsWebOnTouchListener(Utils.toWeakReference(view));
    }

    public IBaseWebView getWebView2() {
        // Casts the held view to IWebView, so the view must implement IWebView and still be alive
        // while touches arrive.
        return ((IWebView) viewRef.get()).getWebView();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts unscaled; only a second finger switches to scaling.
                scaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                // Baseline span that later moves are measured against.
                lastPinchSpan = getPinchSpan(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaling)
                    break;
                // Keeps ancestors from taking over the touch while pinching.
                getWebView2().requestDisallowInterceptTouchEvent(true);
                //多个手指按在屏幕上
                if (event.getPointerCount() > 1) {
                    float pinchSpan = getPinchSpan(event);
                    // An unchanged span consumes the event without resizing.
                    if (lastPinchSpan == pinchSpan)
                        return true;
                    float diff = pinchSpan - lastPinchSpan;
                    // Example: with threshold 216 and baseline 300, a span of 550 (diff 250)
                    // raises the level once. A span of 450 (diff 150) does nothing and keeps 300
                    // as the baseline, so slow pinches add up.
                    if (Math.abs(diff) > stepThreshold) {
                        //放大手势，文本字体增大
                        if (diff > 0) {
                            fontSizeLevel += 1;
                            if (fontSizeLevel > 2) {
                                fontSizeLevel = 2;
                            }
                        }
                        //缩小手势，文本字体减小
                        else {
                            fontSizeLevel -= 1;
                            if (fontSizeLevel < 0) {
                                fontSizeLevel = 0;
                            }
                        }
                        SPUtil.get().put(FONT_SIZE_KEY, fontSizeLevel);
                        getWebView2().setTextSize(textSizeFor(fontSizeLevel));
                        // The baseline moves only after a step, so each further step needs another
                        // threshold's worth of movement.
                        lastPinchSpan = pinchSpan;
                    }
                }
                // Every move during scaling is consumed, even after one finger lifts, so the page
                // does not scroll mid-pinch.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scaling = false;
                lastPinchSpan = 0;
                // Falls through to default; interception is allowed again, so normal scrolling
                // resumes.
                getWebView2().requestDisallowInterceptTouchEvent(false);
            default:
                break;
        }

        // Returning false leaves the event for the web view's own touch handling.
        return false;
    }

    /**
     * 简单的手势监听器，解决左右滑动
     */
    public static class MySimpleOnGestureListener<V extends IBaseView> extends GestureDetector.SimpleOnGestureListener {
        WeakReference<V> viewWeakReference;

        MySimpleOnGestureListener(WeakReference<V> viewWeakReference) {
            this.viewWeakReference = viewWeakReference;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            V view = viewWeakReference.get();
            if (view instanceof IWebView) {

                IBaseWebView webView = ((IWebView) view).getWebView();
                if (view.getMyContext() instanceof BaseActivity && webView != null) {

                    BaseActivity activity = (BaseActivity) view.getMyContext();
                    boolean canScrollLeft = webView.canScrollHorizontally(-1);

                    // A mostly horizontal scroll stays with the web view unless the page is at its
                    // left edge and the finger moves rightward (distanceX < 0); in that case the
                    // parent may take the scroll.
                    webView.getParent().requestDisallowInterceptTouchEvent(
                            Math.abs(distanceY) < Math.abs(distanceX) && (canScrollLeft || !(distanceX < 0)));

                    MySlidingPaneLayout slidingPaneLayout = activity.slidingPaneLayout;
                    // The sliding pane may intercept only when the page cannot scroll further
                    // left.
                    if (slidingPaneLayout != null)
                        slidingPaneLayout.setIntercept(!canScrollLeft);

                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
