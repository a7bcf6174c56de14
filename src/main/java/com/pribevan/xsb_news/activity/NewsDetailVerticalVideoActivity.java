/*
 * Hosts the vertical video pager as the whole content of the screen.
 */
package com.pribevan.xsb_news.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pribevan.xsb_news.fragment.NewsDetailVerticalVideoViewPagerFragment;

/**
 * 竖屏视频页：整页是竖屏视频翻页（不带参数，由它读本页的intent：news_bean、id、channel_id、hasBack）
 */
public class NewsDetailVerticalVideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on a fresh start. After recreation, the fragment manager restores the
        // existing pager, so adding it again would stack a second one.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsDetailVerticalVideoViewPagerFragment()).commit();
    }
}
