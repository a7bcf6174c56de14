/*
 * Shows a list of video album titles and colours the entry at selectedPosition with the theme
 * colour. A tap on a title is forwarded to the listener set through setOnItemClickListener2,
 * together with the item, its position, its holder and the RecyclerView given to the constructor.
 * The adapter never assigns selectedPosition itself, so the caller has to update it and rebind the
 * rows to move the highlight.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import java.util.List;

public class NewsDetailBeanVideoAlbumAdapter extends BaseRecyclerAdapter<NewsDetailBean.NewsDetailBeanVideoAlbum, BaseRecycleViewHolder> {
    /**
     * Index of the highlighted row. It defaults to 0, so the first item is highlighted until the
     * caller assigns another value.
     */
    public int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(NewsDetailBean.NewsDetailBeanVideoAlbum videoAlbum, int position, BaseRecycleViewHolder holder, RecyclerView rv);
    }

    /**
     * Held only to pass back to the listener on each click.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener2(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NewsDetailBeanVideoAlbumAdapter(List<NewsDetailBean.NewsDetailBeanVideoAlbum> data, int layoutRes, RecyclerView rv) {
        super(data, layoutRes);
        recyclerView = rv;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final NewsDetailBean.NewsDetailBeanVideoAlbum videoAlbum, final int position) {
        TextView tv = holder.getView(R.id.rtv_name);
        tv.setText(videoAlbum.video_title);
        ImageView chooseV = holder.getView(R.id.civ_videoAlbumChoose);
        // The selected row uses color_normal_theme and every other row uses
        // color_text_color_important. Both branches set a colour, so recycled views never keep a
        // stale one.
        tv.setTextColor(tv.getResources().getColor(selectedPosition == position ? R.color.color_normal_theme : R.color.color_text_color_important));
        Utils.setVisibility(chooseV, selectedPosition == position ? View.GONE : View.GONE);
        // Only the title TextView is clickable, not the whole row. The position passed on is the
        // index captured when this row was bound.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener has been set.
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(videoAlbum, position, holder, recyclerView);
                }
            }
        });
    }
}
