/*
 * Keeps DefaultTimeBar's behaviour unchanged and offers only the constructor used when inflating
 * from a layout.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * 播放进度条（可拖动）
 */
public class VideoTimeBar extends DefaultTimeBar {

    public VideoTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
