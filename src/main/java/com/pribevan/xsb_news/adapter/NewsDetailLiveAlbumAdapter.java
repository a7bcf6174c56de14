/*
 * RecyclerView adapter for live-stream albums. setData replaces the list and refreshes all rows.
 * onBindViewHolder shows each tab title and cover, and marks the row at selectedPosition with the
 * theme colour and a playing indicator. A tap records the tapped row as selectedPosition and then
 * calls the OnAlbumClickListener. The tap itself does not rebind any rows, so the highlight moves
 * only when something later notifies the adapter or calls setData.
 */
package com.pribevan.xsb_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsDetailLiveAlbumAdapter extends RecyclerView.Adapter<NewsDetailLiveAlbumAdapter.NewsDetailLiveAlbumViewHolder> {
    /**
     * Public and set through setData; bind and the click handler both index into it directly.
     */
    public List<NewsDetailLiveResponseTemplateItem> items;
    /**
     * Index of the row drawn as playing. It is 0 by default, so the first row is marked until a
     * tap or the caller changes it.
     */
    public int selectedPosition;

    @Override
    public NewsDetailLiveAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_news_detail_live_album, parent, false);
        return new NewsDetailLiveAlbumViewHolder(v);
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int position, NewsDetailLiveResponseTemplateItem item);
    }

    OnAlbumClickListener onAlbumClickListener;

    public void setOnAlbumClickListener(OnAlbumClickListener onAlbumClickListener) {
        this.onAlbumClickListener = onAlbumClickListener;
    }


    @Override
    public void onBindViewHolder(NewsDetailLiveAlbumViewHolder holder, final int position) {
        // position comes from RecyclerView and stays below getItemCount, which is the size of this
        // same list.
        final NewsDetailLiveResponseTemplateItem item = items.get(position);
        holder.titleView.setText(item.tab);
        holder.titleView.setTextColor(selectedPosition == position ?
                holder.titleView.getResources().getColor(R.color.color_normal_theme) :
                holder.titleView.getResources().getColor(R.color.color_text_color_important));
        // The indicator is set on every bind, VISIBLE only on the selected row and GONE elsewhere,
        // so a recycled view never keeps an old indicator.
        Utils.setVisibility(holder.playingView, selectedPosition == position ? View.VISIBLE : View.GONE);
        GlideAppUtils.disPlay(holder.coverView.getContext(), item.image, holder.coverView);
    }


    @Override
    public int getItemCount() {
        return Utils.getSize(items);
    }


    public class NewsDetailLiveAlbumViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        //正在播放
        View playingView;
        //直播专辑封面
        ImageView coverView;

        /**
         * Returns the enclosing adapter; this works because the holder is a non-static inner
         * class.
         */
        final NewsDetailLiveAlbumAdapter getOuterAdapter() {
            return NewsDetailLiveAlbumAdapter.this;
        }

        public NewsDetailLiveAlbumViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            playingView = itemView.findViewById(R.id.ll_Playing);
            coverView = (ImageView) itemView.findViewById(R.id.civ_cover);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsDetailLiveAlbumAdapter mOuterAdapter = getOuterAdapter();
                    // getAdapterPosition is NO_POSITION (-1) during a layout change; the tap is
                    // then dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The selection is stored before the listener runs, so the listener already
                    // sees the new selectedPosition.
                    mOuterAdapter.selectedPosition = position;
                    // items here is the enclosing adapter's list, read at click time.
                    final NewsDetailLiveResponseTemplateItem item = items.get(position);
                    if (null != onAlbumClickListener) {
                        onAlbumClickListener.onAlbumClick(position, item);
                    }
                }
            });

        }
    }

    /**
     * Keeps the given list reference and redraws every row. selectedPosition is not reset, so it
     * keeps its old index against the new list.
     */
    public void setData(List<NewsDetailLiveResponseTemplateItem> data) {
        this.items = data;
        notifyDataSetChanged();
    }
}
