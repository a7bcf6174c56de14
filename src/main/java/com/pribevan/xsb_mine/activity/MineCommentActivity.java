/*
 * Lists the user's own comments using the shared MineListActivity flow. loadData requests the
 * comment list under request code 0, and onListSuccess hands a copy of it to showList. Clicks
 * arrive through onClick, which reads the NewsCommentBean stored in the clicked view's tag and
 * then either opens the commented article or asks to delete the comment.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineCommentAdapter;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.MineUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论：点原文打开新闻，点评论内容可删除
 */
public class MineCommentActivity extends MineListActivity<NewsCommentBean> implements NewsCommentHeaderViewHolder.OnSaySomethingClickListener {
    @Override
    protected int getTitleRes() {
        return R.string.xsb_mine_comment;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new MineCommentAdapter(false).setSaySomethingClickListener(this);
    }

    @Override
    protected void setAdapterData(List<NewsCommentBean> list) {
        ((MineCommentAdapter) adapter).setData(list);
    }

    @Override
    protected void loadData() {
        getHttpData(api.getCommentList(new MinePageRequest()), 0);
    }

    @MvpNetResult
    public void onListSuccess(MineCommentResponse response) {
        // A copy is handed over because onDeleteSuccess later removes items from the stored list.
        // A null response or a null comment_list shows the empty page.
        showList(response == null || response.comment_list == null ? null : new ArrayList<>(response.comment_list));
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item);
        // Views whose tag is not a NewsCommentBean are ignored.
        if (!(tag instanceof NewsCommentBean)) return;
        NewsCommentBean bean = (NewsCommentBean) tag;
        if (view.getId() == R.id.ll_article) {
            // Only url and the article id are filled in, and MineUtils.openNews receives this
            // minimal bean.
            NewsBean newsBean = new NewsBean();
            newsBean.url = bean.url;
            newsBean.id = bean.channel_article_id;
            MineUtils.openNews(newsBean, this);
        } else if (view.getId() == R.id.rtv_content) {
            DeleteCommentRequest request = new DeleteCommentRequest();
            request.comment_id = bean.id;
            confirmDelete(bean, R.string.xsb_mine_delete_comment, api.deleteComment(request));
        }
    }

    @Override
    public void onLongClick(View view, NewsCommentBean commentBean, int position) {
    }
}
