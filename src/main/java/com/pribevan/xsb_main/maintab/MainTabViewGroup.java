/*
 * A horizontal bottom bar that gives its tabs equal widths, lifts itself with elevation and marks
 * only the clicked tab as selected.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.pribevan.xsb_main.R;

/**
 * 首页底部tab栏，浮在页面内容之上
 */
public class MainTabViewGroup extends LinearLayout {

    public MainTabViewGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // 6 dp converted to pixels and reused as the elevation; at density 3 this gives 18 px.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setElevation(padding);
        setBackground(false);
    }

    public void addTab(MainTabView tabView) {
        // Width 0 with weight 1 splits the bar evenly, so three tabs each get a third of the
        // width.
        addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public MainTabView getChildView(int index) {
        return (MainTabView) getChildAt(index);
    }

    /**
     * @param paddingBottomZero 页面内容铺到tab栏下面时，tab栏透明
     */
    public void setBackground(boolean paddingBottomZero) {
        setBackgroundColor(paddingBottomZero ? Color.TRANSPARENT : getResources().getColor(R.color.main_tab_bg));
    }

    /**
     * 选中点击的tab
     */
    public void onChildClick(MainTabView tabView) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is updated, so passing a tabView that is not a child leaves all tabs
            // unselected.
            getChildAt(i).setSelected(getChildAt(i) == tabView);
        }
    }
}
