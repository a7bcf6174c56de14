/*
 * Four-picture news row built on the single-picture row: the parent's bindData runs first, then
 * the second, third and fourth entries of list_pics are loaded into their own views. Each view is
 * sized through setLayoutSize before its load.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * @des 四配图列表 item
 */
public class NewsFourPicViewHolder extends NewsSinglePicViewHolder {
    private CircleImageView picFourView;
    private CircleImageView picThreeView;
    private CircleImageView picTwoView;

    NewsFourPicViewHolder(View itemView, int layoutId) {
        super(itemView, layoutId);
        picFourView = (CircleImageView) itemView.findViewById(R.id.civ_pic_four);
        picThreeView = (CircleImageView) itemView.findViewById(R.id.civ_pic_three);
        picTwoView = (CircleImageView) itemView.findViewById(R.id.civ_pic_two);
    }

    public String getPicUrl(NewsBean item, int position) {
        // Returns an empty string when list_pics is empty or has no entry at that index, so a
        // short list still issues a load for each view.
        return NewsCommonUtils.isListEmpty(item.list_pics) || position >= item.list_pics.size() ? "" : item.list_pics.get(position);
    }

    @Override
    public void bindData(int position, NewsBean item) {
        // Runs the parent binding first. Each of the three loads below then resizes its view
        // before loading.
        super.bindData(position, item);
        //第二张
        loadImage(item, picTwoView, getPicUrl(item, 1));
        //第三张
        loadImage(item, picThreeView, getPicUrl(item, 2));
        //第四张
        loadImage(item, picFourView, getPicUrl(item, 3));
    }
}
