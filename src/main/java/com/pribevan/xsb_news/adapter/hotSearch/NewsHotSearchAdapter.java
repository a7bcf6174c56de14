/*
 * Lays out an optional history section, then an optional hot section, each a title row followed by
 * word rows, in one flat list. Every position is mapped through historyCount, and title rows use
 * the title layout id as their view type. All taps go to one OnClearHistoryListener. With 2
 * history words and 3 hot words, the count is 3 + 4 = 7 and the titles sit at 0 and 3.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

/**
 * 搜索历史（标题带清空）在前，热门搜索在后
 */
public class NewsHotSearchAdapter extends RecyclerView.Adapter<NewsHotSearchViewHolder> {
    List<NewsHotSearchBean> historyList;
    List<NewsHotSearchBean> hotWordList;
    String clearText = "";
    NewsHotSearchViewHolder.OnClearHistoryListener listener;

    public NewsHotSearchAdapter setOnClearHistoryListener(NewsHotSearchViewHolder.OnClearHistoryListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Nothing is notified here; the list refreshes on the next notifyDataSetChanged, such as the
     * one in setHotWordList.
     */
    public void setHistoryList(List<NewsHotSearchBean> historyList) {
        this.historyList = historyList;
    }

    public RecyclerView.Adapter setHotWordList(List<NewsHotSearchBean> hotWordList) {
        this.hotWordList = hotWordList;
        notifyDataSetChanged();
        return this;
    }

    /**
     * 清空按钮的文字，空时为默认的“清空”
     */
    public String getClearText() {
        return clearText;
    }

    public void setClearText(String clearText) {
        this.clearText = clearText;
    }

    //历史部分的条数（含标题）
    int historyCount() {
        // Two history words give 3, since the title adds a row; an empty list gives 0.
        return Utils.isEmpty(historyList) ? 0 : historyList.size() + 1;
    }

    @Override
    public int getItemCount() {
        return historyCount() + (Utils.isEmpty(hotWordList) ? 0 : hotWordList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With no history, historyCount is 0, so both tests pick position 0, which is then the hot
        // title.
        return (position == 0 || position == historyCount()) ? R.layout.news_item_hot_search_title : R.layout.news_item_hot_search_word;
    }

    @Override
    public NewsHotSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHotSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsHotSearchViewHolder holder, int position) {
        final int history = historyCount();
        // A holder that found tv_title is handled as a title row.
        if (holder.tv_title != null) {
            boolean isHistory = position == 0 && history > 0;
            holder.tv_title.setText(isHistory ? R.string.news_search_history : R.string.news_search_hot);
            Utils.setVisibility(holder.tv_clear, isHistory ? View.VISIBLE : View.GONE);
            holder.tv_clear.setText(TextUtils.isEmpty(clearText) ? holder.itemView.getContext().getString(R.string.news_search_clear) : clearText);
            // A tap on the clear text reports isAll true, no bean, and the title row's position.
            holder.tv_clear.setOnClickListener(v -> listener.onClearHistory(true, null, v, position));
            return;
        }
        // History row p maps to historyList[p - 1] and hot row p to hotWordList[p - history - 1];
        // with history 3, row 4 is hot word 0.
        final NewsHotSearchBean bean = position < history ? historyList.get(position - 1) : hotWordList.get(position - history - 1);
        holder.tv_word.setText(bean.content);
        // History taps report their index in historyList; hot taps report HOT_WORD_POSITION.
        holder.itemView.setOnClickListener(v -> listener.onClearHistory(false, bean, v,
                position < history ? position - 1 : NewsHotSearchViewHolder.HOT_WORD_POSITION));
    }
}
