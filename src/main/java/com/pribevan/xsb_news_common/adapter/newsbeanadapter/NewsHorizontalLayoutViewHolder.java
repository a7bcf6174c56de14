/*
 * Shows a list row holding a horizontally scrolling MarqueeRecyclerView of image cards, whose
 * titles are drawn either in a title frame or below the image. A "more" view is shown only when
 * the bean has a channel_url. bindData works out one shared card width, either from
 * custom_show_num or from the list size, and stores it in itemWidth. getItemWidth returns that
 * width, and each card's setViewData sizes the image and its parent through setItemSize. The inner
 * adapter keeps the bean for looping, title placement and sizing, so setNewsBean is always called
 * before setData.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.MarqueeRecyclerView;

import java.util.List;

public class NewsHorizontalLayoutViewHolder extends NewsNoPicViewHolder {
    public MarqueeRecyclerView marqueeView;
    public TextView moreView;
    /**
     * Width kept free at the right end when the list has more cards than custom_show_num; it is
     * subtracted in bindData.
     */
    private float rightImgWidth = resources.getDimension(R.dimen.news_item_Horizontal_RightImg);

    /**
     * 进行设置图片的宽度
     */
    private int itemWidth;

    NewsHorizontalLayoutViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Pixel gap that the decoration adds to the right of every card.
        final int picSpace = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        marqueeView = itemView.findViewById(R.id.xrv_item_news);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img);
        marqueeView.setAdapter(adapter);
        // 横向滑动
        marqueeView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // 图片间隔
        marqueeView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = picSpace;
            }
        });
        moreView = itemView.findViewById(R.id.rtv_more);
    }

    @Override
    protected int getItemWidth(int position) {
        return itemWidth;
    }

    private NewsHorizontalLayoutAdapter adapter;

    public NewsHorizontalLayoutViewHolder setItemClickListener(OnItemClickListener<NewsBean> listener) {
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
        return this;
    }


    @Override
    public void bindData(int position, NewsBean newsBean) {
        // Copied before super.bindData so the base holder binds the row with the channel url.
        newsBean.url = newsBean.channel_url;
        marqueeView.setCanLoop(newsBean.cycle_carousel);
        // The more view is hidden when channel_url is empty.
        NewsCommonUtils.setVisibility(moreView, TextUtils.isEmpty(newsBean.channel_url) ? View.GONE : View.VISIBLE);
        super.bindData(position, newsBean);

        List<NewsBean> item = newsBean.column_news_list;
        int size = item == null ? 0 : item.size();
        // At least two items and more than custom_show_num fit: the width is split over
        // custom_show_num cards after spacing, both paddings and rightImgWidth. For example, (1080
        // - 20*3 - 60 - 100) / 3 = 286; a custom_show_num of 0 gives a width of 0.
        if (size >= 2 && size > newsBean.custom_show_num) {
            itemWidth = newsBean.custom_show_num == 0 ? 0 : (int) (totalWidth - itemSpacing * (newsBean.custom_show_num) - (horizontalPadding * 2.0f) - rightImgWidth) / (newsBean.custom_show_num);
            adapter.setNewsBean(newsBean);
            adapter.setData(newsBean.column_news_list);
        } else {
            // Otherwise all cards share the width, with gaps only between them; for example, 2
            // items give (1080 - 20 - 60) / 2 = 500, and an empty list gives 0.
            itemWidth = size == 0 ? 0 : (int) (totalWidth - itemSpacing * (size - 1) - (horizontalPadding * 2.0f)) / size;
            adapter.setNewsBean(newsBean);
            adapter.setData(newsBean.column_news_list);
        }
    }

    @Override
    public boolean shouldShowMeta(NewsBean newsBean) {
        return false;
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {
        NewsBean newsBean;

        NewsHorizontalLayoutAdapter(int layoutId) {
            super(layoutId);
        }

        public void setNewsBean(NewsBean newsBean) {
            this.newsBean = newsBean;
        }

        /**
         * An empty or null title hides both title views; otherwise both get the text, and
         * setViewData then decides where the title shows.
         */
        public void bindTitles(TextView title, TextView titleBottom, NewsBean item) {
            if (TextUtils.isEmpty(item.list_title)) {
                // 没有标题的情况下，不现实标题
                NewsCommonUtils.setVisibility(title, View.GONE);
                NewsCommonUtils.setVisibility(titleBottom, View.GONE);
            } else {
                // 标题
                NewsCommonUtils.setVisibility(title, View.VISIBLE).setText(item.list_title);
                NewsCommonUtils.setVisibility(titleBottom, View.VISIBLE).setText(item.list_title);
            }
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsBean item, int position) {
            item.isUseSelfChannelId = true;
            ImageView imageView = (ImageView) holder.getView(R.id.civ_horizontal);
            String url = NewsCommonUtils.isListEmpty(item.list_pics) ? null : item.list_pics.get(0);
            // Both the image and its parent container are sized from the bean, so every card has
            // the same width.
            NewsHorizontalLayoutViewHolder.this.setItemSize(imageView, newsBean);
            NewsHorizontalLayoutViewHolder.this.setItemSize((View) imageView.getParent(), newsBean);
            GlideAppUtils.disPlay(imageView.getContext(), url, imageView, R.mipmap.topic_defalut_pic);
            TextView title = (TextView) holder.getView(R.id.tv_horizontalTitle);
            TextView titleBottom = (TextView) holder.getView(R.id.tv_horizontalTitle_bottom);
            bindTitles(title, titleBottom, item);
            // custom_title_position 0 shows fl_title, 1 shows the bottom title only when the title
            // is not empty, and any other value hides both.
            NewsCommonUtils.setVisibility(holder.getView(R.id.fl_title), newsBean.custom_title_position == 0 ? View.VISIBLE : View.GONE);
            // custom_title_position == 1
            NewsCommonUtils.setVisibility(titleBottom, newsBean.custom_title_position != 1 || TextUtils.isEmpty(item.list_title) ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            // 循环轮播时放大条目数
            if (newsBean.cycle_carousel) {
                // Looping multiplies the real count so the strip scrolls practically without end.
                return super.getItemCount() * 100000;
            }
            return super.getItemCount();
        }

        @Override
        public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
            // Maps the looping position back to a real index; for example, with 4 items position 9
            // binds item 1.
            super.onBindViewHolder(holder, position % super.getItemCount());
        }
    }
}
