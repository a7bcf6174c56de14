/*
 * Holds one row of the hot-search list. It looks up all three text views so one class serves both
 * title and word layouts, and findViewById leaves null any view the inflated layout lacks. The
 * adapter tells rows apart by that.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

/**
 * 热词页的一项：标题行（tv_title、tv_clear）或一个词（tv_word）
 */
public class NewsHotSearchViewHolder extends RecyclerView.ViewHolder {
    /**
     * 点击热词时的position：热词搜索时也存入历史
     */
    public static final int HOT_WORD_POSITION = 1000;
    TextView tv_title;
    TextView tv_clear;
    TextView tv_word;

    public NewsHotSearchViewHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_clear = itemView.findViewById(R.id.tv_clear);
        tv_word = itemView.findViewById(R.id.tv_word);
    }

    /**
     * isAll true comes with a null bean. isAll false comes with the tapped word and either its
     * history index or HOT_WORD_POSITION.
     */
    public interface OnClearHistoryListener {
        /**
         * @param isAll 点击的是清空
         */
        void onClearHistory(boolean isAll, NewsHotSearchBean newsHotSearchBean, View view, int position);
    }
}
