/*
 * Shows the image attachments of a news tip in a list, each row using one layout. setViewData
 * loads the file path into the image with a line-colour placeholder and error colour, shows the
 * video icon for any non-zero fileType, and forces each image to the height passed to the
 * constructor.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.utils.MineUtils;
import com.zjrb.core.common.glide.GlideApp;

/**
 * 爆料新闻详情图片界面适配器
 */
public class BrokeAppendixAdapter extends BaseRecyclerAdapter<MineBrokeAppendixMsgBean, BaseRecycleViewHolder> {
    /**
     * Row image height in pixels, fixed at construction and applied to every row.
     */
    private int imageHeight;

    public BrokeAppendixAdapter(int imageHeight) {
        super(R.layout.xsb_mine_item_broke_news_detail);
        this.imageHeight = imageHeight;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, MineBrokeAppendixMsgBean bean, int position) {
        ImageView imageView = (ImageView) baseRecycleViewHolder.getView(R.id.civ_img);
        ImageView imgVideoIcon= (ImageView) baseRecycleViewHolder.getView(R.id.civ_videoIcon);
        MineUtils.setVisibility(imgVideoIcon,bean.fileType==0?View.GONE:View.VISIBLE);
        GlideApp.with(imageView.getContext())
                .load(bean.filePath)
                .error(R.color.color_img_bg_line)
                .placeholder(R.color.color_img_bg_line)
                .into(imageView);
        //根据动态计算的图片高度设置imageview高度,
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Only the height is changed; the width keeps the layout's own value.
        layoutParams.height = imageHeight;
        imageView.setLayoutParams(layoutParams);
    }
}
