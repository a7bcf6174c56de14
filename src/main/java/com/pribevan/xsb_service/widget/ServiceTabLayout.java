/*
 * Keeps a tab strip and a grid list in step, with tab i standing for the i-th category title row.
 * setList records where the title rows sit, and scrollRecyclerView jumps the list to a tab's
 * title. The scroll listener added by bindRecyclerView moves the selected tab while the user
 * scrolls. setList has to be given the same list the adapter shows, or the tab indexes and rows
 * will not line up.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.bean.ServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @PackageName: com.pribevan.xsb_service.widget
 * @Description:  服务分类tab：第i个tab对应列表里第i个分类标题，列表滚动时跟随选中
 */
public class ServiceTabLayout extends ViewPagerTabLayout {
    private RecyclerView recyclerView;
    /**
     * 每个分类标题在列表中的位置
     */
    private final List<Integer> titlePositions = new ArrayList<>();

    public ServiceTabLayout(Context context) {
        super(context);
    }

    public ServiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // 只跟随手指滑动及惯性滑动，点击tab引起的滚动已选中
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) return;
                if (!(rv.getLayoutManager() instanceof GridLayoutManager)) return;
                int first = ((GridLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
                int tab = 0;
                for (int i = 0; i < titlePositions.size(); i++) {
                    // Keeps the last title at or above the first visible row: with titles at 0, 5
                    // and 12 and a first visible row of 7, tab ends as 1. A first of NO_POSITION
                    // (-1) matches none and leaves tab at 0.
                    if (titlePositions.get(i) <= first) tab = i;
                }
                if (tab != getCurrentPos()) setCurrentTab(tab);
            }
        });
    }

    public void setList(List<ServiceBean> list) {
        titlePositions.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).viewType == ServiceAdapter.TYPE_CATEGORY_TITLE) titlePositions.add(i);
        }
    }

    /**
     * 列表滚到该tab的分类标题，offset为标题距顶部的偏移
     */
    public void scrollRecyclerView(int tabPosition, int offset) {
        // An unbound list or an out-of-range tab index is ignored rather than thrown on.
        if (recyclerView == null || tabPosition < 0 || tabPosition >= titlePositions.size()) return;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(titlePositions.get(tabPosition), offset);
        }
    }
}
