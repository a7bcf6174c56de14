/*
 * One menu entry: url, name, icon and a flag that marks it as needing login.
 */
package com.pribevan.xsb_mine.bean;

/**
 * 个人中心菜单项
 */
public class MineFragmentLayoutBean {
    public String url;
    public String name;
    public String icon;
    public boolean needLogin;
}
