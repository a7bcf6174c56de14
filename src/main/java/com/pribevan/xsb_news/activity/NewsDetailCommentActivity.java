/*
 * Lists an article's comments with hot and latest tabs, and supports liking, deleting, replying
 * and writing. initView reads the article and type from the intent, then loadComments asks the
 * presenter for the list. Results come back through the MvpNetResult methods by request code: 1
 * for the list, 6 for delete, and the presenter's code for likes. Writing and replying need login;
 * after a successful login, onActivityResult resumes the action. Each return to the screen reloads
 * the list through onRestart.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribevan.application.NewsApplication;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表：最热/最新，点赞、长按删除自己的评论、点击回复、写评论；TYPE_KEY为1时是社区视频的评论
 */
public class NewsDetailCommentActivity extends BaseActivity<NewsCommentPresenter> implements NewsCommentHeaderViewHolder.OnSaySomethingClickListener, OnItemClickListener<Object>, View.OnClickListener {
    /**
     * Passed to the presenter as the sort mode. The screen starts on the latest sort.
     */
    public static final int SORT_HOT = 1;
    public static final int SORT_LATEST = 2;
    XRecyclerView xrv_comment;
    TextView rtv_hot;
    TextView rtv_latest;
    NewsBeanListAdapter adapter;
    NewsDetailBean article;
    /**
     * Starts empty, is replaced on every list result, and shrinks on delete.
     */
    List<NewsCommentBean> comments = new ArrayList<>();
    int sortMode = SORT_LATEST;
    int type;//1代表社区视频
    /**
     * The comment tapped most recently, kept so a reply can go ahead after login returns.
     */
    NewsCommentBean item;

    @Override
    public void initView(NewsCommentPresenter presenter) {
        titleView.setTitle(getString(R.string.news_detail_comment));
        // loadComments reads article.id, so the article must be present before the first load.
        article = presenter.getNewsDetailBean(getIntent());
        type = JumpUtils.getInt("TYPE_KEY", getIntent());
        xrv_comment = findViewById(R.id.xrv_comment);
        // Refresh and load-more are both off, so the list changes only through loadComments.
        xrv_comment.setFlashEnable(false).setLoadMoreEnable(false).setIsHuiTan(false);
        Utils.setupRecyclerView(xrv_comment);
        adapter = new NewsBeanListAdapter(this);
        adapter.setCommentSaySomethingListener(this).setOnItemClickListener(this);
        xrv_comment.setAdapter(adapter);
        rtv_hot = findViewById(R.id.rtv_hot);
        rtv_latest = findViewById(R.id.rtv_latest);
        rtv_hot.setOnClickListener(this);
        rtv_latest.setOnClickListener(this);
        // 社区视频的评论只有一个列表
        Utils.setVisibility((View) rtv_hot.getParent(), type == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.rtv_bottom_comment).setOnClickListener(this);
        // Also called from onRestart, so the list reloads each time the screen comes back.
        loadComments();
    }

    public void loadComments() {
        // The tab highlight follows sortMode before the request is made, so it changes even if the
        // request then fails.
        rtv_hot.setSelected(sortMode == SORT_HOT);
        rtv_latest.setSelected(sortMode == SORT_LATEST);
        // The community list ignores sortMode. Only the article list takes it, together with
        // LoadType.LOAD.
        if (type == 1)
            presenter.getCommunityCommentList(new GetNewsCommentRequest(article.id));
        else
            presenter.getCommentList(new GetNewsCommentRequest(article.id), LoadType.LOAD, sortMode);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onCommentList(NewsCommentResponse response) {
        disMissProgress();
        // A missing list becomes an empty one, so the count below becomes 0 instead of failing.
        comments = response.comment_list == null ? new ArrayList<>() : response.comment_list;
        adapter.setComments(comments, true).setCommentCount(comments.size());
        adapter.notifyDataSetChanged();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onCommentListFail(String msg, int code) {
        disMissProgress();
        ToastUtils.showErrorToast(this, msg);
    }

    @MvpNetResult(netRequestCode = 6)
    public void onDeleteSuccess(BaseResponse response, Object bean) {
        // Removes by equality with the bean the delete request carried. If no element matches, the
        // list and the count stay unchanged.
        comments.remove(bean);
        adapter.setCommentCount(comments.size());
        adapter.notifyDataSetChanged();
        ToastUtils.showSuccess(this, "删除成功");
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void onDeleteFail(String msg, int code) {
        ToastUtils.showErrorToast(this, msg);
    }

    /**
     * Reverses a like on the item: liked becomes false and like_count drops by one (for example, 5
     * becomes 4), then the list redraws.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = NewsDetailPresenter.COMMENT_ZAN_REQUEST)
    public void onCommentZanFail(String msg, int code, Object bean) {
        ((NewsCommentBean) bean).liked = false;
        ((NewsCommentBean) bean).like_count--;
        adapter.notifyDataSetChanged();
        ToastUtils.showErrorToast(this, msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rtv_hot || id == R.id.rtv_latest) {
            // Either tab sets the mode and reloads, even when that tab is already selected.
            sortMode = id == R.id.rtv_hot ? SORT_HOT : SORT_LATEST;
            loadComments();
        } else if (id == R.id.itl_zan) {
            // The comment comes from the view's tag under xsb_view_tag_item. The like request is
            // built here and handed to the presenter together with the adapter.
            NewsCommentBean bean = (NewsCommentBean) v.getTag(R.id.xsb_view_tag_item);
            presenter.commentZan(this, bean, adapter, NewsApplication.getApi().commentZan(new GetNewsCommentZanRequest(bean.id)));
        } else if (id == R.id.rtv_say || id == R.id.rtv_empty || id == R.id.rtv_bottom_comment) {
            // If this check fails, the same request code comes back to onActivityResult, which
            // opens the writer once login returns RESULT_OK.
            if (Utils.checkLogin(this, NewsDetailActivity.TO_LOGIN_REPLY_REQUEST))
                NewsDetailPresenter.jump(null, this, article, R.id.rtv_say);
        }
    }

    @Override
    public void onLongClick(View view, NewsCommentBean commentBean, int position) {
        // Long-press handling, including deleting one's own comment, is left to the presenter.
        NewsCommentPresenter.onLongClick(this, this, commentBean);
    }

    @Override
    public void onItemClick(View v, Object bean, int position) {
        if (bean instanceof NewsCommentBean) {
            // Stored before the login check, so onActivityResult can still reply to this comment
            // after login.
            item = (NewsCommentBean) bean;
            if (Utils.checkLogin(this, NewsDetailActivity.TO_LOGIN_COMMENT_REQUEST))
                NewsDetailPresenter.jumpComment(this, item, article.id);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 写评论、回复后回到列表时重新加载
        loadComments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login does nothing.
        if (resultCode != RESULT_OK)
            return;
        // Each login code resumes the action that asked for it. The comment branch also needs
        // item, which is null if no comment was tapped.
        if (requestCode == NewsDetailActivity.TO_LOGIN_REPLY_REQUEST)
            NewsDetailPresenter.jump(null, this, article, R.id.rtv_say);
        else if (requestCode == NewsDetailActivity.TO_LOGIN_COMMENT_REQUEST && item != null)
            NewsDetailPresenter.jumpComment(this, item, article.id);
    }
}
