/*
 * Lists the latest comments of a voice album and reuses the programme list layouts. onCreateView
 * inflates a RecyclerView, attaches an anonymous adapter, and requests the comments for the album
 * id in the arguments with code 0. The annotated success handler gives the comment list to the
 * adapter.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 音频专辑的评论列表
 */
public class NewsVoiceAlbumCommentFragment extends Fragment {
    BaseRecyclerAdapter<NewsCommentBean, BaseRecycleViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView rv_programme = (RecyclerView) inflater.inflate(R.layout.news_voice_album_programme_fragment, container, false);
        // The programme item layout is reused here: its title view shows the comment text and its
        // time view shows the commenter's nickname.
        adapter = new BaseRecyclerAdapter<NewsCommentBean, BaseRecycleViewHolder>(R.layout.news_item_news_voice_album_programme) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsCommentBean bean, int pos) {
                holder.setText2(R.id.tv_title, bean.content);
                holder.setText2(R.id.tv_time, bean.nick_name);
            }
        };
        rv_programme.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        rv_programme.setAdapter(adapter);
        // Requires arguments that carry "id"; the adapter must already exist, because the success
        // handler writes into it.
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getLatestCommentList(new GetNewsCommentRequest(getArguments().getString("id"))), 0);
        return rv_programme;
    }

    @MvpNetResult
    public void getCommentsSuccess(NewsCommentResponse response) {
        adapter.setData(response.comment_list);
    }
}
