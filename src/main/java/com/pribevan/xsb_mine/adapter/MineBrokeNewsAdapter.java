/*
 * Binds broke-news rows: the content text, a relative post time, an optional thumbnail of the
 * first attachment with a video icon, an optional tag label, and a delete button that reports to a
 * registered listener. The tag label's maximum width is the screen width minus everything else on
 * its line. This lets the label share the row with the time, the image and the delete icon.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.utils.MineUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

public class MineBrokeNewsAdapter extends BaseRecyclerAdapter<MineBrokeNewsBean, BaseRecycleViewHolder> {
    /**
     * Read once per adapter, from the application instance.
     */
    int screenWidth = DensityUtil.getScreenWidth(XSBCoreApplication.getInstance());
    DelClickListener delListener;

    public MineBrokeNewsAdapter() {
        super(R.layout.xsb_mine_item_broke_news);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, MineBrokeNewsBean item, int position) {
        boolean hasImg = !MineUtils.isEmpty(item.appendixMsg);
        MineUtils.setVisibility(holder.getView(R.id.fl_image), hasImg ? View.VISIBLE : View.GONE);

        holder.setText2(R.id.rtv_content, item.articleContent);

        int marginRight = 0;

        TextView tvTime = (TextView) holder.getView(R.id.rtv_time);

        // longValue is called on postTime, so a null postTime throws here.
        tvTime.setText(NewsCommonUtils.displayTimeByMS(item.postTime.longValue()));

        // Only the first attachment is shown, and a fileType of 0 hides the video icon.
        if (hasImg) {
            MineBrokeAppendixMsgBean brokeAppendixMsgBean = item.appendixMsg.get(0);
            ImageView civ_img = (ImageView) holder.getView(R.id.civ_img);
            GlideApp.with(civ_img.getContext())
                    .load(brokeAppendixMsgBean.filePath)
                    .y(R.color.color_img_bg_line)
                    .x0(R.color.color_img_bg_line)
                    .into(civ_img);
            MineUtils.setVisibility(holder.getView(R.id.civ_videoIcon), brokeAppendixMsgBean.fileType == 0 ? View.GONE : View.VISIBLE);
            // marginRight is an int, so the compound assignment truncates the sum of the two float
            // dimensions.
            marginRight += civ_img.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_imgWidth)//图
                    + civ_img.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_imgMarginRight);//图到删除的距离

        }

        TextPaint paint = tvTime.getPaint();
        // Example: a 1080 screen, padding of 40 on each side, time text 150 wide, an image block
        // of 300, a delete icon of 60 and two gaps of 20 give 1080 - 80 - 150 - 300 - 60 - 40 =
        // 450 as the label's maximum width.
        int maxWidth = (int) (screenWidth - tvTime.getResources().getDimension(R.dimen.new_news_item_space) * 2 // left right padding
                - paint.measureText(tvTime.getText().toString())//时间宽度
                - marginRight//图宽度
                - tvTime.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_imgDelSize)//删除宽度
                - tvTime.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_typeTextMarginRight) * 2 //空隙 2个
        );


        TextView rtvType = (TextView) holder.getView(R.id.rtv_type);

        if (!MineUtils.isEmpty(item.tagList)) {
            rtvType.setText(item.tagList.get(0).secondTagName);
            rtvType.setMaxWidth(maxWidth);
            NewsCommonUtils.setVisibility(rtvType, View.VISIBLE);

        } else {
            // With no tags, the label is hidden and its maximum width is set to zero.
            rtvType.setMaxWidth(0);
            NewsCommonUtils.setVisibility(rtvType, View.GONE);
        }

        ImageView img = (ImageView) holder.getView(R.id.img_del);
        img.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delListener != null) {
                    // position and item are the values captured when this row was bound.
                    delListener.onDelClick(position, item, holder.itemView);
                }
            }
        }));
    }

    public void setOnDelListener(DelClickListener delListener) {
        this.delListener = delListener;
    }

    public interface DelClickListener {
        void onDelClick(int position, MineBrokeNewsBean item, View itemView);
    }
}
