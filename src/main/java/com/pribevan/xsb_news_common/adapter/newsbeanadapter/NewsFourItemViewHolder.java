/*
 * Shows a news item's column_news_list as a grid inside the row, with one column per item up to
 * custom_show_num and at most rowCount rows. bindData computes spanCount and installs a new
 * GridLayoutManager and a new adapter on every bind. getDisplayNews records listSize, which the
 * item decoration set up in the constructor reads at layout time: it adds a bottom gap under the
 * first row only when the list has more items than columns. Each cell's width is the row's inner
 * width split evenly across the columns.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsFourItemViewHolder extends NewsNoPicViewHolder {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    OnItemClickListener<NewsBean> itemClickListener;
    int spanCount;//总共多少列
    int listSize;//列表长度
    /**
     * Multiplied by custom_show_num in getDisplayNews to cap how many items are shown.
     */
    public int rowCount = 2;//展示行数
    RoundedCorners roundedCorners;//圆角
    int bottomSpace;

    NewsFourItemViewHolder(View itemView, int layoutId) {
        super(itemView, layoutId);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rcv_item);
        recyclerView.setNestedScrollingEnabled(false);
        int radios = (int) itemView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        // A radius of 0 or less becomes 1, so roundedCorners always has a positive radius.
        roundedCorners = new RoundedCorners(radios <= 0 ? 1 : radios);
        bottomSpace = DensityUtil.dip2px(itemView.getContext(), 10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childPosition = parent.getChildAdapterPosition(view);
                // Compares the full list size, not the displayed count, against the column count.
                // A list that fits in one row gets no gap.
                if (listSize <= spanCount) {
                    outRect.bottom = 0;
                    return;
                }
                // Only the first row gets bottomSpace (10dp), separating it from the row below.
                if (childPosition < spanCount) {//第一行
                    outRect.bottom = bottomSpace;
                } else {
                    outRect.bottom = 0;
                }
            }
        });
    }

    public List<NewsBean> getDisplayNews(NewsBean item) {
        // Sets listSize as a side effect. The decoration reads that field, so this must run during
        // bind, before layout.
        listSize = item.column_news_list == null ? 0 : item.column_news_list.size();
        // For example, 7 items with custom_show_num 3 and rowCount 2 shows the first 6, while 5
        // items shows all 5. A null list is returned as null.
        return listSize > item.custom_show_num * rowCount && listSize != 0 ? item.column_news_list.subList(0, item.custom_show_num * rowCount) : item.column_news_list;
    }

    public NewsFourItemViewHolder setItemClickListener(OnItemClickListener<NewsBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public boolean shouldShowMeta(NewsBean newsBean) {
        return false;
    }

    @Override
    public void bindData(int position, NewsBean item) {
        super.bindData(position, item);
        // A null or empty list yields 1 column. Otherwise columns = min(list size,
        // custom_show_num); for example, 7 items and custom_show_num 3 give 3.
        spanCount = item.column_news_list == null || item.column_news_list.size() == 0 ? 1 : Math.min(item.column_news_list.size(), item.custom_show_num);
        // A custom_show_num of 0 or less would give 0 or negative columns, which is forced up to
        // 1.
        spanCount = spanCount <= 0 ? 1 : spanCount;
        layoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(getDisplayNews(item), R.layout.news_layout_news_list_horizontal_img_text) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsBean bean, int itemPosition) {
                //设置宽度
                View itemView = holder.itemView.findViewById(R.id.ll_item);
                ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
                // Cell width is (itemWidth − 2 × imgItemSpace) / spanCount, truncated before
                // dividing. For example, (1000 − 30) / 3 = 323.
                itemParams.width = (int) (itemWidth - 2 * imgItemSpace) / spanCount;
                itemView.setLayoutParams(itemParams);
                //视图内容绑定
                NewsHorizontalViewPagerViewHolder.bindItem(holder.itemView, bean, itemClickListener, roundedCorners, position);
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
