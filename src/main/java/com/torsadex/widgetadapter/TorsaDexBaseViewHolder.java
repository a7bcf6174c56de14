/*
 * Gives every row holder shared helpers: the screen width, measured once at construction;
 * forwarding of sub-view clicks to the row; image loading through Glide with a placeholder; and
 * titles capped in length. Subclasses implement bindData to fill their layout from a bean.
 */
package com.torsadex.widgetadapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.DensityUtil;
import com.pribevan.view.RoundTextView;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;

/**
 * TorsaDexBaseAdapter 各行的基类：viewType 即布局
 */
public abstract class TorsaDexBaseViewHolder extends BaseRecycleViewHolder {
    /**
     * 行宽（屏幕宽）
     */
    protected int itemWidth;

    public TorsaDexBaseViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        itemWidth = DensityUtil.getScreenWidth(itemView.getContext());
    }

    public abstract void bindData(TorsaDexBaseItemBean bean, int position);

    /**
     * 点击该区域等同点击整行（交给 adapter 的 item 点击）
     */
    public void setItemClickView(View clickView, int viewType) {
        if (clickView == null) return;
        // Calling performClick on the row lets the adapter's item listener handle the click, so
        // one click path serves both areas.
        clickView.setOnClickListener(v -> itemView.performClick());
    }

    public void loadImage(ImageView imageView, String url) {
        if (imageView == null) return;
        Glide.with(imageView).load(url).placeholder(R.drawable.widget_adapter_image_default).into(imageView);
    }

    /**
     * 超过 maxLen 个字时截断
     */
    public void setTitleText(RoundTextView textView, String title, int maxLen) {
        if (textView == null) return;
        String text = title == null ? "" : title;
        // A null title shows as empty. With maxLen 4, "abcdef" shows as "abcd" with no ellipsis.
        textView.setText(text.length() > maxLen ? text.substring(0, maxLen) : text);
    }
}
