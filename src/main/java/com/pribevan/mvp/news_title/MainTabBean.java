/*
 * Serializable so a tab's name, title and status bar shade can travel in fragment arguments.
 */
package com.pribevan.mvp.news_title;

import java.io.Serializable;

/**
 * 首页底部tab
 */
public class MainTabBean implements Serializable {
    public String tabName;
    public String title_name;
    public boolean isStatusBarDark;
}
