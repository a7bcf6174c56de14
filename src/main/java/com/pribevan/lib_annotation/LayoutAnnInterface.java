/*
 * Methods LayoutAnnInit calls on a page: its layout id, an optional swipe-back wrapper, and where
 * the title and content go.
 */
package com.pribevan.lib_annotation;

import android.view.View;

/**
 * 由LayoutAnnInit填充布局的页面
 */
public interface LayoutAnnInterface {

    /**
     * 指定布局，0时按类名查找
     */
    int layoutId();

    View createSwipeBackView(int translucentRid);

    void setTitleView(View titleView);

    void setContentView(View view);

    void setContentView(int res);

    <T extends View> T findViewById(int id);
}
