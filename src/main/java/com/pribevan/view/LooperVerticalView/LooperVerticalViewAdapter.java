/*
 * Holds the row list, the row layout and the timing for LooperVerticalView. setDataWithLooper
 * copies a new list in and asks the linked view to rebuild.
 */
package com.pribevan.view.LooperVerticalView;

import java.util.ArrayList;
import java.util.List;

/**
 * LooperVerticalView的数据与每条的布局、翻动间隔与动画时长
 */
public abstract class LooperVerticalViewAdapter<T> {
    private final int layoutRes;
    private final List<T> data = new ArrayList<>();
    /**
     * Set by LooperVerticalView.setAdapter; until then, data changes are only stored.
     */
    LooperVerticalView looperView;

    public LooperVerticalViewAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getANIM_DELAYED_MILLIONS() {
        return 3000;
    }

    public int getANIM_DURATION() {
        return 500;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 设置数据并从第一条开始循环翻动
     */
    public void setDataWithLooper(List<T> list) {
        // The elements are copied into this list, so later changes to the caller's list are not
        // shown. A null list empties the view.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        if (looperView != null) {
            looperView.notifyDataChanged();
        }
    }

    public abstract void setViewData(T data, android.view.View itemView, int position);
}
