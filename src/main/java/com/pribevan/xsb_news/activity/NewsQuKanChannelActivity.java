package com.pribevan.xsb_news.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 趣看频道页；标题是频道页（NewsQuKanTabFragment）取到的频道名
 */
public class NewsQuKanChannelActivity extends AppCompatActivity {
}
