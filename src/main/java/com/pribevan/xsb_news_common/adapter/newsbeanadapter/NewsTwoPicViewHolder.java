/*
 * Two-picture item on top of the single-picture holder. bindPicAt binds meta and content with the
 * given index for the main image, then loads the picture just before that index into the second
 * image view.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsTwoPicViewHolder extends NewsSinglePicViewHolder {

    private CircleImageView twoPicImage;

    NewsTwoPicViewHolder(View view, int viewType) {
        super(view, viewType);
        twoPicImage = (CircleImageView) view.findViewById(R.id.civ_pic_two);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        bindPicAt(bean,1);
    }

    public void bindPicAt(NewsBean bean, int picPosition) {
        bindMetaInfo(bean);
        bindContent(bean,picPosition);
        // With picPosition 1, the main image gets list_pics[1] and this view gets list_pics[0].
        // Unlike bindContent, this read has no bounds check, so picPosition must be at least 1 and
        // within the list.
        loadImage(bean, twoPicImage, bean.list_pics.get(picPosition - 1));
    }
}
