/*
 * A centred dialog that fetches and lists the notices of a live item, and opens a reply box when
 * one is tapped. setLiveParams must be called before show, because onCreate builds the request
 * from liveId and requestId and starts the fetch with a loading indicator. A successful result
 * joins the list of every result_list entry into one list for the recycler view. It shows the
 * empty-notice text instead when there is nothing. Either outcome stops the loading indicator.
 * Detaching the dialog calls CreateTaskFactory.removeApiCall for it.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsCommentNoticeAdapter;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeBean;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeData;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentNoticeFragment extends AppCompatDialog implements OnItemClickListener<NewsDetailLiveNoticeBean> {
    XRecyclerView recyclerView;
    LoadingView loadingView;
    TextView noNoticeView;
    public String liveId;
    public String requestId;

    public NewsCommentNoticeFragment(Context context) {
        super(context, R.style.dialog_notice);
    }

    public void bindNoticeList(NewsDetailLiveNoticeResponse response) {
        if (response != null) {
            // Only a non-null, non-empty result_list reaches the list branch; anything else falls
            // through to the empty-notice view.
            if (response.result_list != null && !Utils.isEmpty(response.result_list)) {
                List<NewsDetailLiveNoticeBean> noticeList = new ArrayList<>();
                for (int i = 0, size = response.result_list.size(); i < size; i++) {
                    NewsDetailLiveNoticeData noticeData = response.result_list.get(i);
                    // Entries with an empty list are skipped; entries with 3 and 0 notices give 3
                    // rows.
                    if (!Utils.isEmpty(noticeData.list)) {
                        noticeList.addAll(noticeData.list);
                    }
                }
                Utils.setVisibility(noNoticeView, View.GONE);
                Utils.setVisibility(recyclerView, View.VISIBLE);
                // A fresh adapter is built on each bind, with this dialog as its item click
                // listener.
                BaseRecyclerAdapter adapter = new NewsCommentNoticeAdapter(R.layout.news_item_news_live_detail_notice_comment);
                adapter.setOnItemClickListener(this);
                recyclerView.setAdapter(adapter);
                recyclerView.notifyComplete(LoadType.LOAD, noticeList, false);
                return;
            }
        }
        Utils.setVisibility(noNoticeView, View.VISIBLE);
        Utils.setVisibility(recyclerView, View.GONE);

    }

    public void onNoticeResponse(NewsDetailLiveNoticeResponse response) {

    }

    @Override
    public void onItemClick(View itemView, NewsDetailLiveNoticeBean itemData, int position) {
        // A tapped notice's comment_id becomes the parent of the new reply.
        openCommentInput(itemData.comment_id);
    }

    public void setLiveParams(String id, String videoId) {
        this.liveId = id;
        this.requestId = videoId;
    }

    public void openCommentInput(String parent_comment_id) {
        // The constructor takes requestId first and liveId second.
        NewsDetailLiveCommentRequest commentRequest = new NewsDetailLiveCommentRequest(requestId, liveId);
        commentRequest.parent_comment_id = parent_comment_id;
        Activity activity = null;
        // Same unwrapping as in the input dialog: the input box opens only when the base context
        // is an Activity.
        if (getContext() instanceof ContextWrapper) {
            if (((ContextWrapper) getContext()).getBaseContext() instanceof Activity) {
                activity = (Activity) ((ContextWrapper) getContext()).getBaseContext();
            }
        }
        if (activity != null) {
            NewsCommentInputFragment inputFragment = new NewsCommentInputFragment(activity);
            inputFragment.setCommentRequest(commentRequest);
            inputFragment.show();
        }

    }

    /**
     * Failure only stops loading, leaving both the list and the empty text as they were.
     */
    @MvpNetResult(isSuccess = false)
    public void getNewsDetailLiveNoticeFail(String error, int errorCode) {
        loadingView.stopLoading();
    }

    @MvpNetResult
    public void getNewsDetailLiveNoticeSuccess(NewsDetailLiveNoticeResponse response) {
        // Binding is skipped if the dialog was closed before the response arrived.
        if (isShowing()) {
            bindNoticeList(response);
        }
        loadingView.stopLoading();
    }

    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_fragment_news_notice);
        initWindow(getWindow());
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        recyclerView = (XRecyclerView) findViewById(R.id.rcv_noticeContent);
        noNoticeView = (TextView) findViewById(R.id.rtv_noNotice);
        if (recyclerView != null) {
            // Pull refresh and load more are turned off because the notices are fetched once, in
            // onCreate.
            recyclerView.setIsHuiTan(false).setFlashEnable(false).setLoadMoreEnable(false);
        }
        ImageView closeImageView = (ImageView) findViewById(R.id.img_close);
        if (closeImageView != null) {
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // liveId goes to the constructor and requestId becomes the request's id.
        NewsDetailLiveRequest apiRequest = new NewsDetailLiveRequest(liveId);
        apiRequest.id = requestId;
        loadingView.startLoading();
        CreateTaskFactory.createTask(NewsCommentNoticeFragment.this, NewsApplication.getApi().getNewsDetailLiveNotice(apiRequest),
                0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CreateTaskFactory.removeApiCall(this);
        LogUtils.log("-----------onDetachedFromWindow------->");
        loadingView.stopLoading();
    }
}
