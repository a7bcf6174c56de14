/*
 * Extends the shared comment row holder for the user's own comment lists. bindComment adds the
 * parent comment block and the linked article's thumbnail and title. It also stores the position
 * and bean as tags on the content and article views. setSaySomethingClickListener then routes taps
 * on those two views to one listener, which can read the tags back. isSelf, fixed at construction,
 * chooses between showing the reply-to-you badge and replacing the user name with "我". bindContent
 * is a separate pass that fills the content, time and original text.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.MineUtils;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class MineCommentViewHolder extends NewsCommentViewHolder {
   
    /**
     * Fixed for the holder's life. It drives both the user name override and the reply-to-you
     * badge.
     */
    private boolean isSelf;
    private View articleView;
    private View contentView;

    public MineCommentViewHolder(View itemView, int type, boolean isSelf) {
        super(itemView, type);
        this.isSelf=isSelf;
        // Looked up once here. setSaySomethingClickListener null-checks both views, since a layout
        // may lack them.
        articleView = getView(R.id.ll_article);
        contentView = getView(R.id.rtv_content);
    }

    @Override
    public void bindComment(int position, NewsCommentBean item) {
        super.bindComment(position, item);
        // Throws ClassCastException for any bean that is not a MineCommentBean.
        MineCommentBean bean = (MineCommentBean) item;
        // When isSelf is false, the name set by the base class is overwritten with "我" ("me").
        if (!isSelf)
        setText2(com.pribevan.xsb_news_common.R.id.rtv_userName,"我");
        View ll_parentComment = getView(R.id.ll_parentComment);
        ll_parentComment.setVisibility(View.VISIBLE);
        // An empty parent_id marks a top-level comment, so the parent's name, content and divider
        // are hidden. The block itself is always made visible.
        if (TextUtils.isEmpty(bean.parent_id)) {
            getView(R.id.rtv_parentName).setVisibility(View.GONE);
            getView(R.id.rtv_parentContent).setVisibility(View.GONE);
            getView(R.id.v_divider).setVisibility(View.GONE);
        }else{
            getView(R.id.rtv_parentName).setVisibility(View.VISIBLE);
            getView(R.id.rtv_parentContent).setVisibility(View.VISIBLE);
            getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }
        ImageView iv_article = (ImageView) getView(R.id.iv_article);
        ImageLoader.loadImageWithPlaceholder(itemView.getContext(), bean.list_pic,iv_article , R.mipmap.xsb_mine_article_link);
        // An empty channel_article_id means the article was deleted, so the deleted-article string
        // is shown instead of the title.
        setText2(R.id.tv_article, TextUtils.isEmpty(bean.channel_article_id)?itemView.getContext().getString (R.string.xsb_mine_comment_article_deleted): bean.title);

        // The click listener set in setSaySomethingClickListener receives only the view. These
        // tags let it recover which comment was tapped.
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position, position);
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item, bean);

        articleView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position, position);
        articleView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item, bean);

        View tv_reply_to_you = getView(R.id.tv_reply_to_you);
        tv_reply_to_you.setVisibility (isSelf?View.VISIBLE:View.GONE);
        
    }

    /**
     * Returns false, so a long press on the content is not consumed and no long-click action runs
     * there.
     */
    private View.OnLongClickListener onLongClickListener =new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    @Override
    public NewsCommentViewHolder setSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        NewsCommentViewHolder holder= super.setSaySomethingClickListener(listener);
        // Removes any long-click listener the base class set on the whole row.
        itemView.setOnLongClickListener (null);
        if (listener!=null){
            if (articleView!=null){
                articleView.setOnClickListener (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            }
            if (contentView!=null){
                contentView.setOnClickListener (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
                contentView.setOnLongClickListener (onLongClickListener);
            }
            
        }
        return holder;
    }

    /**
     * Separate from bindComment; each lookup is null-checked because a layout may lack these views.
     */
    public void bindContent(int position, NewsCommentBean item) {
        // Follows the same cast rule as bindComment.
        MineCommentBean bean = (MineCommentBean) item;
        TextView rtv_content = (TextView) getView(R.id.rtv_content);
        if (rtv_content != null) {
            rtv_content.setText(bean.remark);
        }
        TextView rtv_time = (TextView) getView(R.id.rtv_time);
        if (rtv_time != null) {
            rtv_time.setText(NewsCommonUtils.displayTimeByMS(bean.created_at));
        }
        TextView rtv_original = (TextView) getView(R.id.rtv_original);
        if (rtv_original != null) {
            rtv_original.setText(bean.content);
            rtv_original.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsBean newsBean = new NewsBean();
                    // url and channel_article_id come from item, the bean passed in. openNews
                    // therefore receives a NewsBean that holds only these two fields.
                    newsBean.url = item.url;
                    newsBean.id = item.channel_article_id;
                    MineUtils.openNews(newsBean, v.getContext());

                }
            });

        }

    }

}
