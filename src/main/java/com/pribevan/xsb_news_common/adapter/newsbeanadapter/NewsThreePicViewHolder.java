/*
 * Three-picture item: the two-picture binding puts list_pics[2] in the main image and list_pics[1]
 * in the second image, then this class loads list_pics[0] into the third.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsThreePicViewHolder extends NewsTwoPicViewHolder {
    private CircleImageView threePicImage;

    NewsThreePicViewHolder(View view, int viewType) {
        super(view, viewType);
        threePicImage = (CircleImageView) view.findViewById(R.id.civ_pic_three);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        bindPicAt(bean,2);
        // Reads list_pics without a check, so the list must be non-null; bindPicAt already needs
        // at least two entries.
        loadImage(bean, threePicImage, bean.list_pics.get(0));
    }
}
