/*
 * Binds one notice item to a row with avatar, time, original content, reply text, user name and a
 * marker image. For the avatar, text and name it uses the feedback_* field and falls back to the
 * matching reply_* field when that one is empty. ctime is multiplied by 1000L before formatting,
 * so it is read as seconds and converted to milliseconds in long arithmetic; for example, 1700
 * becomes 1700000.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

public class NewsCommentNoticeAdapter extends BaseRecyclerAdapter<NewsDetailLiveNoticeBean, BaseRecycleViewHolder> {

    public NewsCommentNoticeAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsDetailLiveNoticeBean data, int position) {
        ImageView iv = holder.getView(R.id.civ_header);
        // TextUtils.isEmpty treats null and "" alike, so a missing feedback_headimage falls back
        // to reply_headimage. The content and nickname below use the same feedback-then-reply
        // choice.
        String url = TextUtils.isEmpty(data.feedback_headimage) ? data.reply_headimage : data.feedback_headimage;
        // Loads the chosen URL into the avatar view cropped to a circle, and passes the default
        // personal image resource to both x0 and y.
        GlideApp.with(iv.getContext())
                .load(url)
                .x0(com.pribevan.xsb_news_common.R.mipmap.personalpage_personalimage_default)
                .y(com.pribevan.xsb_news_common.R.mipmap.personalpage_personalimage_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv);
        ((TextView) holder.getView(R.id.rtv_time)).setText(NewsCommonUtils.displayTimeByMS(data.ctime * 1000L));
        ((TextView) holder.getView(R.id.rtv_original)).setText(data.content);
        ((TextView) holder.getView(R.id.rtv_content)).setText(TextUtils.isEmpty(data.feedback) ? data.reply : data.feedback);
        ((TextView) holder.getView(R.id.rtv_userName)).setText(TextUtils.isEmpty(data.feedback_nickname) ? data.reply_nickname : data.feedback_nickname);
        // The marker shows only when if_mark is exactly 1. Any other value, including 0, sets it
        // to GONE, so it takes no layout space.
        Utils.setVisibility(holder.getView(R.id.img_shangBang), data.if_mark == 1 ? View.VISIBLE : View.GONE);
    }
}
