/*
 * Shows a list row holding a MarqueeRecyclerView of image-and-title cards that can loop without
 * end. bindData copies channel_url into url, switches looping on or off from cycle_carousel, and
 * gives the inner adapter first the bean and then its column_news_list. The adapter reads that
 * bean for its item count and its card widths, so setNewsBean has to come before any count or
 * bind. When looping is on, the adapter reports 100000 times the real count and maps every
 * position back with a modulo, so scrolling keeps wrapping through the same entries.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.MarqueeRecyclerView;
import com.zjrb.core.common.glide.GlideApp;

import java.util.List;

public class NewsHorizontalLayoutRecommendViewHolder extends NewsNoPicViewHolder {
    public MarqueeRecyclerView marqueeView;
    RoundedCorners roundedCorners;
    int textLength;
    int itemWidth;
    int columnCount = 5;

    NewsHorizontalLayoutRecommendViewHolder(View itemView, int viewType) {
        super(itemView, viewType);

        textLength = itemView.getResources().getInteger(R.integer.NewsHorizontalViewPagerViewHolder_textLength);
        marqueeView = itemView.findViewById(R.id.marqueeRecyclerView_horizontal);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img_text);
        marqueeView.setAdapter(adapter);
        // 横向滑动
        marqueeView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Width of one of five equal columns after removing two side spaces; for example,
        // totalWidth 1080 and a space of 15 give (1080 - 30) / 5 = 210.
        itemWidth = (int) (totalWidth - itemView.getResources().getDimension(R.dimen.new_news_img_item_space) * 2) / columnCount;
        int r = (int) itemView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        // Glide's RoundedCorners rejects a radius that is not positive, so a zero resource value
        // falls back to 1 pixel.
        roundedCorners = new RoundedCorners(r > 0 ? r : 1);
    }

    private NewsHorizontalLayoutAdapter adapter;

    public NewsHorizontalLayoutRecommendViewHolder setItemClickListener(OnItemClickListener<NewsBean> listener) {
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
        return this;
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        LogUtils.log("-------------NewsHorizontalLayoutRecommendViewHolder----------->");
        // Set before super.bindData so the base holder already sees the channel url when it binds
        // the row.
        newsBean.url = newsBean.channel_url;
        marqueeView.setCanLoop(newsBean.cycle_carousel);
        super.bindData(position, newsBean);
        // The bean must be stored before setData, because getItemCount and onBindViewHolder read
        // it.
        adapter.setNewsBean(newsBean);

        adapter.setData(newsBean.column_news_list);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Recomputes itemWidth from the current totalWidth whenever the row's visibility changes.
        itemWidth = (int) (totalWidth - itemView.getResources().getDimension(R.dimen.new_news_img_item_space) * 2) / columnCount;
        int r = (int) itemView.getResources().getDimension(R.dimen.new_news_list_img_radios);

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

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsBean item, int position) {
            item.isUseSelfChannelId = true;
            ImageView imageView = (ImageView) holder.getView(R.id.civ_horizontal);
            String url = NewsCommonUtils.isListEmpty(item.list_pics) ? null : item.list_pics.get(0);

            // Loads the first picture, or null, with the configured rounded-corner transform.
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .y(R.mipmap.topic_defalut_pic)
                    .x0(R.mipmap.topic_defalut_pic)
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .into(imageView);
            RoundTextView textView = (RoundTextView) holder.getView(R.id.tv_horizontalTitle);
            int length = NewsNoPicViewHolder.lengthOrZero(item.list_title);
            if (length > textLength) {
                textView.setText(item.list_title, textLength);
            } else {
                textView.setText(item.list_title);
            }
        }

        @Override
        public int getItemCount() {
            // 循环轮播时放大条目数
            if (newsBean.cycle_carousel) {
                return super.getItemCount() * 100000;
            }
            return super.getItemCount();
        }

        @Override
        public void onItemClick(View view) {
            super.onItemClick(view);
            if (view != null) {
                // The clicked card's tagged item is reported together with its view.
                NewsHorizontalViewPagerViewHolder.reportClick(view.getTag(R.id.xsb_view_tag_item), view);
            }
        }

        @Override
        public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
            List<NewsBean> item = newsBean.column_news_list;
            int size = item == null ? 0 : item.size();
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Stretches the cards so that up to five of them fill five columns; for example,
            // itemWidth 210 and 3 items give 210 * 5 / 3 = 350, and 8 items keep the width at 210.
            lp.width = itemWidth * columnCount / Math.min(size, 5);
            holder.itemView.setLayoutParams(lp);
            // Maps the large looping position back to a real index; for example, with 3 items
            // position 7 binds item 1.
            super.onBindViewHolder(holder, position % super.getItemCount());
        }
    }
}
