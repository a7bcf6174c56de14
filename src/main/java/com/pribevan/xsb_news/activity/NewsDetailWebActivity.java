package com.pribevan.xsb_news.activity;

import com.pribevan.web.BaseWebActivity;

/**
 * 网页类新闻详情：以网页页面打开新闻的链接
 */
public class NewsDetailWebActivity extends BaseWebActivity {
}
