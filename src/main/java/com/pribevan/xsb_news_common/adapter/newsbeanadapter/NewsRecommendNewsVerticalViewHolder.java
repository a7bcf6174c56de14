/*
 * Shows a column's news under a bold 18sp title as a nested news list. The list's rows use a
 * transparent bordered background and are flagged with isUseSelfChannelId. bindData replaces the
 * card's url with the column's channel_url when one exists and shows the more button only in that
 * case. Click listeners and the lookup of a visible video row are passed on to the nested adapter.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * description 新闻栏目下的推荐
 */
public class NewsRecommendNewsVerticalViewHolder extends NewsNoPicViewHolder {
    RecyclerView recyclerView;
    NewsBeanListAdapter adapter;
    View.OnClickListener clickListener;
    public  TextView moreButton;
    NewsRecommendNewsVerticalViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        recyclerView = itemView.findViewById(R.id.rcv_recommend);

        adapter = new NewsBeanListAdapter(itemView.getContext()){
            @Override
            public int getItemBackground() {
                return R.drawable.bg_list_item_transparent_border;
            }

            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                //子项强制使用自己的栏目id
                Object tag = holder.itemView.getTag(R.id.xsb_view_tag_item);
                if(tag instanceof NewsBean){
                    ((NewsBean) tag).isUseSelfChannelId = true;
                }
            }
        };
        recyclerView.setAdapter(adapter);
        if (titleView != null) {
            TextPaint paint = titleView.getPaint();
            paint.setFakeBoldText(true);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        moreButton= itemView.findViewById(R.id.rtv_more);
        
    }

    public NewsVideoSinglePicViewHolder findSinglePicViewHolder() {
        NewsVideoSinglePicViewHolder result = null;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Returns null unless the nested list uses a LinearLayoutManager, which the adapter's
        // lookup takes as an argument.
        if (layoutManager instanceof LinearLayoutManager) {
            result = adapter.findVisibleVideoHolder((LinearLayoutManager) layoutManager,recyclerView);
        }
        return result;
    }

    /**
     * Two different setters reach the nested adapter: setItemClickListener here and
     * setOnItemClickListener in bindItemClickListener. Both return this for chaining.
     */
    public NewsRecommendNewsVerticalViewHolder setAdapterListener(OnItemClickListener itemClickListener) {
        adapter.setItemClickListener(itemClickListener);
        return this;
    }

    public NewsRecommendNewsVerticalViewHolder bindItemClickListener(OnItemClickListener itemClickListener){
        adapter.setOnItemClickListener(itemClickListener);
        return this;
    }


    @Override
    public void bindData(int position, NewsBean item) {
        super.bindData(position, item);
        itemView.setBackgroundResource(R.color.news_item_news_recommend_news_vertical_more);
        // The more button is hidden when channel_url is empty. When channel_url is present it also
        // replaces item.url, so later reads of url on this bean get the column link, and rebinding
        // gives the same result.
        NewsCommonUtils.setVisibility(moreButton, TextUtils.isEmpty(item.channel_url)?View.GONE:View.VISIBLE);
        item.url = TextUtils.isEmpty(item.channel_url)?item.url:item.channel_url;
        adapter.setData(item.column_news_list);
    }
}
