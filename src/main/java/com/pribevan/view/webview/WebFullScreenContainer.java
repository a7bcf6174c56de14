/*
 * Black FrameLayout that holds the video view while web content is shown full screen.
 */
package com.pribevan.view.webview;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 全屏视频的容器，铺在DecorView上，黑底并拦下触摸
 */
public class WebFullScreenContainer extends FrameLayout {

    public WebFullScreenContainer(Activity activity) {
        super(activity);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming every touch, including ACTION_DOWN, keeps taps from falling through to the
        // views beneath.
        return true;
    }
}
