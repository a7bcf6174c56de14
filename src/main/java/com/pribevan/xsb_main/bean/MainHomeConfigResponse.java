/*
 * Home tab config. Each HomeTab's path decides its page in XSBApplication: a known local path, an
 * http address, or otherwise the tab is dropped.
 */
package com.pribevan.xsb_main.bean;

import java.util.List;

/**
 * 首页配置：底部tab
 */
public class MainHomeConfigResponse {
    public List<HomeTab> tabs;

    public static class HomeTab {
        public String name;//底部tab文字
        public String title_name;//页面标题
        public String path;//本地页面路径(/news、/service、/mine)或网页地址
        public boolean is_status_bar_dark;//状态栏深色文字
        public int is_shopping;//商超，需要登录：1是
    }
}
