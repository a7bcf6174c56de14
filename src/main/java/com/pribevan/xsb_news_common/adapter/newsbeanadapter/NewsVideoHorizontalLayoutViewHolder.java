/*
 * Binds an item that shows a horizontal scrolling row of videos from bean.video_news_list, each
 * with a cover and a title, under the text part bound by NewsNoPicViewHolder. The nested adapter
 * keeps the parent NewsBean set on each bind. A tap stores the tapped index in that bean's
 * video_pos and opens the preview screen with the whole parent item. getPicHeight reports a height
 * computed during bindData, and meta info is never shown.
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
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsVideoHorizontalLayoutViewHolder extends NewsNoPicViewHolder {

    private NewsHorizontalLayoutAdapter adapter;
    public RecyclerView recyclerView;
    private int itemHeight;

    NewsVideoHorizontalLayoutViewHolder(View view, int viewType) {
        super(view, viewType);
        // Every row item, the last included, gets this pixel gap on its right through the item
        // decoration.
        final int picSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        recyclerView = (RecyclerView) view.findViewById(R.id.xrv_item_news);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_video_list_horizontal_img);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = picSpace;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<CommunityVideoBean>() {
            @Override
            public void onItemClick(View view, CommunityVideoBean bean, int position) {
                // This is the bean from the most recent bindData, and it is changed in place so
                // the preview screen knows which video to start at.
                NewsBean parentBean = adapter.getParentBean();
                parentBean.video_pos = position;
                NewsCommonUtils.toPreviewVideoActivity(view.getContext(),view.getResources().getString(R.string.CommunityVideoHorizontalListActivity), view,parentBean);
            }
        });
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        adapter.setParentBean(bean);
        // Recomputed on every bind from the inherited screen width and paddings. For example, 1080
        // wide with 30px on each side gives 1020 / 1.41 = 723.4, truncated to 723.
        itemHeight = (int) ((screenWidth - leftPadding - rightPadding) / 1.41f);
        adapter.setData(bean.video_news_list);
    }

    @Override
    protected int getPicHeight(int position) {
        return itemHeight;
    }

    @Override
    public boolean shouldShowMeta(NewsBean bean) {
        return false;
    }

    /**
     * An inner, non-static class, so it can call the holder's inherited loadItemImage.
     */
    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<CommunityVideoBean, BaseRecycleViewHolder> {
        NewsBean parentBean;

        NewsHorizontalLayoutAdapter(int layoutResId) {
            super(layoutResId);
        }

        public NewsBean getParentBean() {
            return parentBean;
        }

        public void setParentBean(NewsBean parentBean) {
            this.parentBean = parentBean;
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, CommunityVideoBean item, int position) {
            final ImageView civ_pic_horizontal = (ImageView) holder.getView(R.id.civ_horizontal);
            // Passes the parent bean, the image's parent view and the video cover URL, so each
            // cover is loaded in the context of the outer item.
            loadItemImage(parentBean , (ViewGroup) civ_pic_horizontal.getParent(),civ_pic_horizontal,item.cover);
            holder.setText2(R.id.tv_horizontalTitle, item.thread_title);
        }

    }

}
