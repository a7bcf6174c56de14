/*
 * Binds local-number rows: an avatar loaded with a default image, the name, the synopsis and an
 * attention icon whose state comes from the bean. A tap on the icon is forwarded to an optional
 * listener together with that row's bean. When setLayoutSizes has set layout mode 3, each row also
 * gets a square avatar and a fixed name width.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsRecommendLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class NewsLocalNumberListAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {
    /**
     * Defaults to 0. The two size fields are used only when this is 3, so setLayoutSizes has to
     * run before rows bind for the sizes to apply.
     */
    int layoutMode;
    int imageSize;
    int nameWidth;

    public NewsLocalNumberListAdapter(int layoutId) {
        super(layoutId);
    }

    public void setAttentionClickListener(OnAttentionClickListener attentionClickListener) {
        this.attentionClickListener = attentionClickListener;
    }

    public void setLayoutSizes(int layoutMode, int imageSize, int nameWidth) {
        this.layoutMode = layoutMode;
        this.imageSize = imageSize;
        this.nameWidth = nameWidth;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, final NewsLocalNumberBean newsLocalNumberBean, int i) {
        ImageView img = baseRecycleViewHolder.getView(R.id.civ_header);
        GlideAppUtils.disPlay(img.getContext(), newsLocalNumberBean.url, img, R.mipmap.news_item_news_localnumber_img_default);
        RoundTextView rtvName = baseRecycleViewHolder.getView(R.id.rtv_Name);
        rtvName.setText(newsLocalNumberBean.name);
        RoundTextView rtvSynopsis = baseRecycleViewHolder.getView(R.id.rtv_synopsis);
        rtvSynopsis.setText(newsLocalNumberBean.synopsis);
        ImageView imgAttention = baseRecycleViewHolder.getView(R.id.img_attention);
        NewsRecommendLocalNumberMoreViewHolder.updateAttentionIcon(imgAttention, newsLocalNumberBean.attention);
        // A new listener is set on every bind and captures this row's bean, so a recycled view
        // reports the item it currently shows.
        imgAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so one set after binding still
                // receives clicks.
                if (attentionClickListener != null)
                    attentionClickListener.onAttentionClick(v, newsLocalNumberBean);
            }
        });

        // The mode applies to the whole adapter, so every row gets the same sizes. For example,
        // imageSize 120 and nameWidth 200 give a 120 by 120 avatar and a 200-wide name, in the
        // same units the caller passed.
        if (layoutMode == 3){
            ViewGroup.LayoutParams imgParams = img.getLayoutParams();
            imgParams.width = imageSize;
            imgParams.height = imageSize;
            img.setLayoutParams(imgParams);

            ViewGroup.LayoutParams rtvNameParams = rtvName.getLayoutParams();
            rtvNameParams.width = nameWidth;
            rtvName.setLayoutParams(rtvNameParams);
        }
    }

    public OnAttentionClickListener attentionClickListener;

    public interface OnAttentionClickListener {
        void onAttentionClick(View view, NewsLocalNumberBean region);
    }
}
