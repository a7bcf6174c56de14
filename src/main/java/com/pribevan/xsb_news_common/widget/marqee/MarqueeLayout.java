/*
 * Shows a list of news titles one line at a time in a ViewFlipper that switches every 3 seconds,
 * with each line a TextView built in code. setList rebuilds the children and restarts flipping.
 * setShowMode recolours the existing lines and is reapplied after each rebuild. The stored
 * position is handed to the click listener together with the clicked news item.
 */
package com.pribevan.xsb_news_common.widget.marqee;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 上下翻动的标题跑马灯：每条一行，点击回调当前条目及所在行位置
 */
public class MarqueeLayout extends ViewFlipper {
    private OnItemClickListener onItemClickListener;
    private int position;
    private int showMode = 1;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This value is shared by all lines: every click reports it, not the index of the clicked
     * line.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 1 深色文字，其他为白色文字
     */
    public void setShowMode(int showMode) {
        this.showMode = showMode;
        // Casts every child to TextView, which holds because setList adds nothing else.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(showMode == 1 ? Color.parseColor("#333333") : Color.WHITE);
        }
    }

    @SuppressWarnings("unchecked")
    public void setList(List<NewsBean> list) {
        // Stops and clears before the null check, so passing null leaves an empty, stopped
        // flipper.
        stopFlipping();
        removeAllViews();
        if (list == null) {
            return;
        }
        for (final NewsBean bean : list) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Falls back to list_title when title is empty.
            textView.setText(TextUtils.isEmpty(bean.title) ? bean.list_title : bean.title);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, bean, position);
                    }
                }
            });
            addView(textView);
        }
        setShowMode(showMode);
        // A single line stays still; flipping starts only with two or more lines.
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
