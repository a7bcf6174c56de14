/*
 * Reuses the shared news list adapter and adds long-press handling. Every holder from the parent's
 * getViewHolder gets a long-click listener that reads the item and position from the item view's
 * tags and hands them to the NewsItemListener given at construction.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.View;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class MineNewsListAdapter extends NewsBeanListAdapter {
    /**
     * May be null; then long presses are not consumed.
     */
    private NewsItemListener longClickListener;

    public MineNewsListAdapter(Context context, NewsItemListener listener) {
        super(context);
        longClickListener = listener;
    }


    @Override
    protected NewsBeanViewHolder getViewHolder(View view, int viewType) {
        NewsBeanViewHolder newsBeanViewHolder = super.getViewHolder(view, viewType);
        // Added to every holder the parent creates; a long press that the listener takes is consumed,
        // so its release is not also a tap on the row.
        newsBeanViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    Object object = v.getTag(R.id.xsb_view_tag_item);
                    // Both tags must be set on the item view before a long press; a missing
                    // position tag makes the Integer unboxing throw.
                    longClickListener.onItemLongClick((NewsBean) object, (Integer) v.getTag(R.id.xsb_view_tag_item_position));

                }
                return longClickListener != null;
            }
        });
        return newsBeanViewHolder;
    }

    public interface NewsItemListener {
        void onItemClick(NewsBean bean, int position);

        void onItemLongClick(NewsBean bean, int position);
    }



}
