/*
 * Lets a page hand its Activity to code that only knows this interface.
 */
package com.pribevan.xsb_news_common;

import android.app.Activity;

/**
 * 播放视频的页面
 */
public interface VideoPlayInterface {
    Activity getActivity();
}
