/*
 * Tells notifyComplete and stopFlashOrLoad the load kind; only MORE appends data.
 */
package com.pribevan.view.xrecyclerview;

/**
 * 列表加载方式：首次加载、下拉刷新、加载更多
 */
public enum LoadType {
    LOAD, FLASH, MORE
}
