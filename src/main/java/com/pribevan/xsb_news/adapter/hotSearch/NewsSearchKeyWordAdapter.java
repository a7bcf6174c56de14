/*
 * Binds suggestion strings, coloring every character that occurs anywhere in keyWordChars with its
 * own span. The match is by character, not by substring: keyword ab in banana colors the b and all
 * three a's.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;

/**
 * 搜索提示词：其中出现在输入里的字用主题色
 */
public class NewsSearchKeyWordAdapter extends BaseRecyclerAdapter<String, BaseRecycleViewHolder> {
    /**
     * Set by the caller. null means nothing is colored, and a change shows only after a rebind.
     */
    public char[] keyWordChars;

    public NewsSearchKeyWordAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, String item, int position) {
        TextView textView = holder.getView(R.id.tv_keyWord);
        SpannableString text = new SpannableString(item);
        String keyWord = keyWordChars == null ? "" : new String(keyWordChars);
        for (int i = 0; i < item.length(); i++) {
            if (keyWord.indexOf(item.charAt(i)) >= 0)
                text.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.color_normal_theme)), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
