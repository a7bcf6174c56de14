/*
 * View contract for the settings screen, which receives the formatted cache size as text.
 */
package com.pribevan.xsb.settings.view;

import com.pribevan.mvp.view.IBaseView;

/**
 * 设置页：显示缓存大小，处理退出登录结果
 */
public interface SettingsView extends IBaseView {
    void showCacheSize(String cacheSize);
}
