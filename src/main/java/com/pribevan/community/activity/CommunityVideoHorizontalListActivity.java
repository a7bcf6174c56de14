/*
 * Puts the video pager fragment straight into the activity's content area.
 */
package com.pribevan.community.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;

/**
 * 社区视频页：整页是社区视频竖屏翻页（由它读本页的intent：news_bean）
 */
public class CommunityVideoHorizontalListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on first creation; after recreation the fragment manager restores the old
        // fragment, so no second one is stacked.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityVideoViewPagerFragment()).commit();
    }
}
