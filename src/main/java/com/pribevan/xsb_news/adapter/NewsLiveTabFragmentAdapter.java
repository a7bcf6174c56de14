/*
 * Binds news items into rows that can show a sticky group header. The header text is the first
 * value of the live-status pair built from each item's live_status. setViewData compares each
 * row's label with the label of the item just before it. From that it decides whether the header
 * and divider show, and it tags the item view with one of three sticky constants under
 * R.id.FIRST_STICKY_VIEW. Items with list_type 107 report the live layout id as their view type,
 * and LiveTabViewHolder maps that id onto the shared single-live layout before the base holder
 * resolves layout and view ids.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsSinglePicViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsLiveTabFragmentAdapter extends BaseRecyclerAdapter<NewsBean, NewsLiveTabFragmentAdapter.LiveTabViewHolder> {
    /**
     * The three constants below are the only values written as the item view's tag under
     * R.id.FIRST_STICKY_VIEW, so code reading that tag can tell a first row, a row that opens a
     * new group and a row that continues a group apart.
     */
    public final static int STICKY_FIRST = 1;
    public final static int STICKY_NEW_GROUP = 2;
    public final static int STICKY_SAME_GROUP = 3;
    /**
     * A layout resource id used as the view type for list_type 107, so it can't collide with other
     * layout-based types; the holder translates it before inflating.
     */
    public final static int LIVE_ITEM_LAYOUT = R.layout.news_item_news_tab_list_single_live;

    @Override
    protected LiveTabViewHolder getViewHolder(View itemView, int itemViewType) {
        return new LiveTabViewHolder(itemView, itemViewType);
    }

    @Override
    protected void setViewData(LiveTabViewHolder liveTabViewHolder, NewsBean newsBean, int i) {
        liveTabViewHolder.bindData(i, newsBean);
        Utils.setVisibility(liveTabViewHolder.videoTagView, View.GONE);
        // This label drives the header text, the grouping comparison and the row's content
        // description.
        String text = NewsSinglePicViewHolder.buildLiveStatusPair(newsBean.live_status, liveTabViewHolder.itemView.getContext()).first;
        // The first row always opens a group, so its header shows without a divider above it.
        if (i == 0) {
            Utils.setVisibility(liveTabViewHolder.getView(R.id.line), View.GONE);
            Utils.setVisibility(liveTabViewHolder.getView(R.id.tv_Sticky), View.VISIBLE);
            liveTabViewHolder.setText2(R.id.tv_Sticky, text);
            liveTabViewHolder.itemView.setTag(R.id.FIRST_STICKY_VIEW, STICKY_FIRST);
        } else {
            // Grouping looks only at the adjacent item, so equal labels that are not next to each
            // other form separate groups. For example, labels A, A, B, A give tags FIRST, SAME,
            // NEW, NEW.
            NewsBean newsBeanUp = getData().get(i - 1);
            String textUp = NewsSinglePicViewHolder.buildLiveStatusPair(newsBeanUp.live_status,liveTabViewHolder.itemView.getContext()).first;
            //当前分组与上一个分组字符不同，同时更新头布局数据
            if (!TextUtils.equals(text, textUp)) {
                Utils.setVisibility(liveTabViewHolder.getView(R.id.line), View.VISIBLE);
                Utils.setVisibility(liveTabViewHolder.getView(R.id.tv_Sticky), View.VISIBLE);
                liveTabViewHolder.setText2(R.id.tv_Sticky, text);
                liveTabViewHolder.itemView.setTag(R.id.FIRST_STICKY_VIEW, STICKY_NEW_GROUP);
            } else {//同组的条目，不需要更新数据
                // Both views are hidden explicitly because a recycled holder may still show the
                // header from an earlier binding.
                Utils.setVisibility(liveTabViewHolder.getView(R.id.line), View.GONE);
                Utils.setVisibility(liveTabViewHolder.getView(R.id.tv_Sticky), View.GONE);
                liveTabViewHolder.itemView.setTag(R.id.FIRST_STICKY_VIEW, STICKY_SAME_GROUP);
            }
        }
        liveTabViewHolder.itemView.setContentDescription(text);
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean newsBean = getData().get(position);
        // All other items fall back to the common list adapter's layout mapping.
        if (newsBean.list_type == 107)
            return LIVE_ITEM_LAYOUT;
        else
            return NewsBeanListAdapter.getLayoutTypeFor(newsBean);
    }


    public class LiveTabViewHolder extends NewsSinglePicViewHolder {
        public LiveTabViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public int getLayoutId(int viewType) {
            // The custom live type is swapped for the shared single-live layout so the base holder
            // can resolve it.
            if (viewType == LIVE_ITEM_LAYOUT) {//直播条目
                viewType = NewsBeanListAdapter.singleLiveLayout;
            }
            return super.getLayoutId(viewType);
        }

        @Override
        protected int getViewId(int viewType) {
            if (viewType == LIVE_ITEM_LAYOUT) {//直播条目
                viewType = NewsBeanListAdapter.singleLiveLayout;
            }
            return super.getViewId(viewType);
        }
    }
}
