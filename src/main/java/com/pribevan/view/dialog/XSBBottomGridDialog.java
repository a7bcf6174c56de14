/*
 * A holder for grid cells: createItem fills a new GridItem's icon resource and title without any
 * checks.
 */
package com.pribevan.view.dialog;

/**
 * 底部宫格弹窗的格子：图标与文字
 */
public class XSBBottomGridDialog {

    public static GridItem createItem(int icon, String title) {
        GridItem item = new GridItem();
        item.icon = icon;
        item.title = title;
        return item;
    }

    public static class GridItem {
        public int icon;
        public String title;
    }
}
