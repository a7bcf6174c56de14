/*
 * Binds one comment to a row: author name, top badge, region-and-time line, content with a
 * pending-review label, round avatar, an optional quoted parent comment, like state and count, and
 * a bottom more link. bindComment reads the flag set by setZanHidden, so that setter must run
 * before binding to take effect. setSaySomethingClickListener sends like and more taps to the
 * shared listener's onClick, and long presses on the whole row to its onLongClick.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;
import com.zjrb.core.common.glide.GlideApp;

public class NewsCommentViewHolder extends NewsBeanViewHolder {
    /**
     * When true, bindComment hides the like view and skips setting its state, text and tags.
     */
    boolean zanHidden;
    private ImgTextLayout zanView;
    TextView moreView;
    private View lineView;
    AlignCornerTextView contentView;

    public NewsCommentViewHolder(View itemView, int layoutId) {
        super(itemView, layoutId);
        zanView = (ImgTextLayout) getView(R.id.itl_zan);
        moreView = (TextView) getView(R.id.rtv_more);
        lineView = getView(R.id.view_line);
        contentView = (AlignCornerTextView) getView(R.id.rtv_content);
    }

    @CallSuper
    @SuppressLint("SetTextI18n")
    @Override
    public void bindComment(int position, NewsCommentBean item) {
        // A null comment leaves the row showing whatever it was last bound with.
        if (item == null) {
            return;
        }
        setText2(R.id.rtv_userName, item.nick_name);
        // Any top_status other than 0 shows the top badge.
        NewsCommonUtils.setVisibility(getView(R.id.img_topHot), item.top_status == 0 ? View.GONE : View.VISIBLE);
        //time 时间<发表地区>
        TextView timeView = (TextView) getView(R.id.rtv_time);
        // The region prefix is added only when region is non-empty. A region value R gives "来自R  "
        // in front of the display time for created_at.
        timeView.setText((TextUtils.isEmpty(item.region) ? "" : String.format("来自%s  ", item.region)) + NewsCommonUtils.displayTimeByMS(item.created_at));
        //评论内容
        contentView.setText(item.content, item.status == 1 ? "待审核" : null);
        //header 用户头像
        ImageView headerImage = (ImageView) getView(R.id.civ_header);
        // The same default mipmap is passed to x0 and y, and the avatar is circle-cropped.
        GlideApp.with(headerImage.getContext()).load(item.portrait_url).x0(R.mipmap.personalpage_personalimage_default).y(R.mipmap.personalpage_personalimage_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImage);
        //父评论 parent_id/parent_nick_name/parent_content
        if (TextUtils.isEmpty(item.parent_id)) {
            // With no parent_id, the quoted parent block is hidden.
            NewsCommonUtils.setVisibility(getView(R.id.ll_parentComment), View.GONE);
        } else {
            NewsCommonUtils.setVisibility(getView(R.id.ll_parentComment), View.VISIBLE);
            TextView parentNameView = (TextView) getView(R.id.rtv_parentName);
            TextView parentContentView = (TextView) getView(R.id.rtv_parentContent);
            // parent_status 3 hides the parent author and replaces the parent text with the
            // news_comment_has_del string.
            NewsCommonUtils.setVisibility(parentNameView, item.parent_status == 3 ? View.GONE : View.VISIBLE);
            parentNameView.setText(item.parent_nick_name);
            parentContentView.setText(item.parent_status == 3 ? parentContentView.getContext().getResources().getString(R.string.news_comment_has_del) : item.parent_content);
        }

        //点赞
        if (zanHidden) {
            NewsCommonUtils.setVisibility(zanView, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(zanView, View.VISIBLE);
            ImgTextLayout imgTextLayout = zanView.setChoose(item.liked);
            long like_count = item.like_count;
            // A like count of 0 or less shows the placeholder label instead of a number.
            imgTextLayout.setText(like_count <= 0 ? zanView.getContext().getString(R.string.news_comment_zan_text) : NewsCommonUtils.parserLongNum(like_count));
            // The position and the comment are stored as tags on the like view, so a click handler
            // can read which comment was tapped.
            zanView.setTag(R.id.xsb_view_tag_item_position, position);
            zanView.setTag(R.id.xsb_view_tag_item, item);
        }
        //底部更多
        NewsCommonUtils.setVisibility(moreView, item.isLastOne ? View.VISIBLE : View.GONE);
        // Like the more link above, the divider shows only on the comment flagged isLastOne.
        NewsCommonUtils.setVisibility(lineView, item.isLastOne ? View.VISIBLE : View.GONE);
    }

    ////////////////////////////回复监听////////////////////////
    public NewsCommentViewHolder setSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        // Each handler is attached only when both the view and the listener exist. Calling again
        // replaces the earlier handlers.
        if (zanView != null && listener != null) {
            zanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
        if (moreView != null && listener != null) {
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
        if (listener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Object tag = v.getTag(R.id.xsb_view_tag_item);
                    int position = (int) v.getTag(R.id.xsb_view_tag_item_position);
                    if (tag instanceof NewsCommentBean) {
                        listener.onLongClick(v, (NewsCommentBean) tag, position);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        return this;
    }

    /**
     * Returns this for chaining.
     */
    public NewsCommentViewHolder setZanHidden(boolean zanHidden) {
        this.zanHidden = zanHidden;
        return this;
    }

    boolean showHeader;//列表是否带评论头部

    public NewsCommentViewHolder setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        return this;
    }
}
