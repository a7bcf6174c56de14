/*
 * Shows a list row holding a horizontally scrolling strip of image-and-title cards, one card for
 * each entry of the bean's column_news_list. The constructor builds the inner adapter, sets a
 * horizontal layout manager and adds a fixed right-hand gap after each card. bindData lets the
 * base holder bind the row, then replaces the adapter's data. For each card, setViewData loads the
 * first picture through loadImage and shortens long titles. setItemClickListener forwards the
 * caller's listener to the inner adapter, so taps on cards reach the caller.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsHorizontalLayoutMoreItemViewHolder extends NewsNoPicViewHolder {
    int textLength;


    NewsHorizontalLayoutMoreItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);

        // Maximum title length read from resources; only titles longer than this are passed to
        // RoundTextView together with the limit.
        textLength = itemView.getResources().getInteger(R.integer.NewsHorizontalViewPagerViewHolder_textLength);
        // Pixel gap that the decoration below puts to the right of every card, including the last
        // one.
        final int picSpace = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        RecyclerView recyclerView = itemView.findViewById(R.id.xrv_item_news);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img_text);
        recyclerView.setAdapter(adapter);
        // 横向滑动
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // 图片间隔
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The base offsets are set first, then only the right edge is overwritten with
                // picSpace.
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = picSpace;
            }
        });
    }

    /**
     * Returns early when the ImageView is missing; url may be null when the card has no pictures
     * and is passed to GlideAppUtils as it is.
     */
    void loadImage(ViewGroup parent, ImageView view, String url) {
        if (view == null) return;
        GlideAppUtils.disPlay(view.getContext(), url, view);
    }


    private NewsHorizontalLayoutAdapter adapter;

    /**
     * Returns this so calls can be chained; a null listener leaves any listener already set on the
     * adapter unchanged.
     */
    public NewsHorizontalLayoutMoreItemViewHolder setItemClickListener(OnItemClickListener<NewsBean> listener) {
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
        return this;
    }


    @Override
    public void bindData(int position, NewsBean newsBean) {
        // The base holder binds the row first; after that, the strip's cards are replaced with the
        // bean's column list.
        super.bindData(position, newsBean);
        LogUtils.log("-------------NewsHorizontalLayoutMoreItemViewHolder----------->");
        adapter.setData(newsBean.column_news_list);
    }

    @Override
    public boolean shouldShowMeta(NewsBean newsBean) {
        return false;
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {

        NewsHorizontalLayoutAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsBean item, int position) {
            ImageView imageView = (ImageView) holder.getView(R.id.civ_horizontal);
            // Only the first picture is shown; an empty or missing list_pics gives a null url.
            String url = NewsCommonUtils.isListEmpty(item.list_pics) ? null : item.list_pics.get(0);

            loadImage((ViewGroup) imageView.getParent(), imageView, url);
            RoundTextView textView = (RoundTextView) holder.getView(R.id.tv_horizontalTitle);
            int length = NewsNoPicViewHolder.lengthOrZero(item.list_title);
            // For example, with textLength 10 a 14-character title goes through setText with the
            // limit 10, while a 10-character title uses plain setText.
            if (length > NewsHorizontalLayoutMoreItemViewHolder.this.textLength) {
                textView.setText(item.list_title, NewsHorizontalLayoutMoreItemViewHolder.this.textLength);
            } else {
                textView.setText(item.list_title);
            }
        }
    }


}
