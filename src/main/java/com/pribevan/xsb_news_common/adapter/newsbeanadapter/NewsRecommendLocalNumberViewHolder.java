/*
 * Shows recommended local accounts eight to a page, with every account on the current page
 * selected at first. The user taps rows to drop or re-add them, and the selection goes to an
 * outside listener for a batch follow. bindData splits the item's recommend_list into pages and
 * shows page 0; the change button cycles through the pages and selects each whole page again. The
 * attention button is enabled while the selection is non-empty.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description 本地号推荐
 */
public class NewsRecommendLocalNumberViewHolder extends NewsBeanViewHolder {


    RecyclerView recyclerView;
    final TextView attentionButton;//批量关注
    BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> adapter;
    /**
     * Each page is a subList view over the bound recommend_list, so it reflects that list rather
     * than holding a copy.
     */
    List<List<NewsLocalNumberBean>> pages;//    分页数据
    /**
     * The accounts on the visible page that are still ticked; the list is refilled with the whole
     * page each time a page is shown.
     */
    List<NewsLocalNumberBean> selectedItems;
    int pageSize = 8;//每页数量
    int pageIndex;//当前页码
    NewsBeanListAdapter.OnAttentionClickListener attentionListener;

    NewsRecommendLocalNumberViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        recyclerView = itemView.findViewById(R.id.rcv_recommend);
        selectedItems = new ArrayList<>();
        attentionButton = itemView.findViewById(R.id.tv_attention);
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NewsCommonUtils.isListEmpty(selectedItems)) {
                    // The selection is passed on as the view's tag: the list's toString with the
                    // brackets and all whitespace removed, so "[a, b]" becomes "a,b". The text
                    // therefore depends on each bean's toString.
                    v.setTag(selectedItems.toString().replace("[", "").replace("]", "").replaceAll("\\s*", ""));
                    // The listener runs only when checkLogin passes, and nothing happens at all
                    // while the selection is empty.
                    if (NewsCommonUtils.checkLogin(v.getContext(), 90)) {
                        if (null != attentionListener) {
                            attentionListener.onClick(v);
                        }
                    }
                }
            }
        });
        adapter = new BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder>(R.layout.news_item_news_localnumber_recommend_item) {
            @Override
            protected void setViewData(BaseRecycleViewHolder viewHolder, NewsLocalNumberBean item, int position) {
                TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
                tv_name.setText(item.name);
                ImageView img_header = (ImageView) viewHolder.getView(R.id.civ_header);
                GlideAppUtils.disPlay(img_header.getContext(), item.url, img_header, R.mipmap.news_item_news_localnumber_img_default);
                ImageView img_choose = (ImageView) viewHolder.getView(R.id.img_choose);
                // Every row is drawn ticked because a page is always shown with all its items
                // selected; later taps change the icon directly on the row view.
                img_choose.setImageResource(R.drawable.place_recommend_selected_btn);
            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener<NewsLocalNumberBean>() {
            @Override
            public void onItemClick(View view, NewsLocalNumberBean data, int position) {
                ImageView img_choose = (ImageView) view.findViewById(R.id.img_choose);

                // Toggles by list membership, which uses equals: an unselected row is added and
                // ticked, and a selected one is removed and unticked.
                if (!selectedItems.contains(data)) {
                    img_choose.setImageResource(R.drawable.place_recommend_selected_btn);
                    selectedItems.add(data);
                } else {
                    img_choose.setImageResource(R.mipmap.place_recommend_unselected_btn);
                    selectedItems.remove(data);
                }
                // The button is disabled once the last item is unticked.
                attentionButton.setEnabled(!NewsCommonUtils.isListEmpty(selectedItems));
            }
        });
        recyclerView.setAdapter(adapter);
        //换一换
        TextView tv_change = (TextView) itemView.findViewById(R.id.rtv_change);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pages, either because the list is empty or nothing is bound yet, there
                // is nothing to cycle.
                if (pages == null || pages.isEmpty()) {
                    return;
                }
                // Wraps to the first page after the last one: with 3 pages the index goes 0, 1, 2,
                // 0. With a single page, the same page is shown again with all its items
                // reselected.
                pageIndex++;
                if (pageIndex == pages.size()) {
                    pageIndex = 0;
                }

                selectedItems.clear();
                selectedItems.addAll(pages.get(pageIndex));
                adapter.setData(pages.get(pageIndex));
                attentionButton.setEnabled(true);//change时仍然保持点击状态
            }
        });
    }

    @Override
    public void bindData(int position, final NewsBean item) {
        //刷新当前页
        pages = splitIntoPages(item.recommend_list);
        int size = pages.size();
        // Each bind starts from page 0 and drops any selection left from the item bound before.
        pageIndex = 0;
        selectedItems.clear();
        if (size > 0) {
            //初始化第一页数据
            selectedItems.addAll(pages.get(pageIndex));
            adapter.setData(pages.get(pageIndex));
        } else {
            // An empty list clears the grid, and the button stays disabled.
            adapter.setData(null);
        }
        attentionButton.setEnabled(!NewsCommonUtils.isListEmpty(selectedItems));

    }

    /**
     * Cuts originList into consecutive chunks of pageSize, with the last chunk holding the
     * remainder.
     */
    public List<List<NewsLocalNumberBean>> splitIntoPages(List<NewsLocalNumberBean> originList) {
        List<List<NewsLocalNumberBean>> pageList = new ArrayList<>();
        // Ceiling division: 19 items with pageSize 8 give 19 / 8 + 1 = 3 pages, 16 items give 2,
        // and an empty list gives 0 pages and an empty result.
        int page = originList.size() % pageSize == 0 ? originList.size() / pageSize : originList.size() / pageSize + 1;
        int fromIndex = 0;
        int toIndex = pageSize;
        for (int i = 0; i < page; i++) {
            // The last page ends at the list size instead of a full pageSize, so 19 items give the
            // ranges [0,8), [8,16) and [16,19).
            if (i == page - 1) {
                toIndex = originList.size();
            }
            List<NewsLocalNumberBean> subList = originList.subList(fromIndex, toIndex);
            fromIndex = toIndex;
            toIndex = toIndex + pageSize;
            pageList.add(subList);
        }

        return pageList;
    }

    /**
     * Returns this so that the call can be chained when the holder is created.
     */
    public NewsRecommendLocalNumberViewHolder setAttentionClickListener(NewsBeanListAdapter.OnAttentionClickListener listener) {
        attentionListener = listener;
        return this;
    }
}
