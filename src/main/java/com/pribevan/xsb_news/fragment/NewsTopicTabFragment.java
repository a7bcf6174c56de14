/*
 * Shows the news of one topic group, with a loading view laid over the list. onCreateView builds
 * the layout in code, reads the group from the arguments and calls load, which starts the loading
 * view and sends request 1. The success and failure handlers with that code either fill the list
 * or turn the loading view into an error page. The loading view's listener calls load again, so a
 * retry repeats the same request.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.application.NewsApplication;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.adapter.NewsTopicTabAdapter;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 专题的一个分组：列出组内新闻，点击打开；没有新闻或请求失败时显示提示页，可重新加载
 */
public class NewsTopicTabFragment extends Fragment {
    NewsBeanListAdapter adapter;
    LoadingView loadingView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NewsTopicGroup group = getArguments().getParcelable(NewsTopicTabAdapter.GROUP_KEY);
        FrameLayout layout = new FrameLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        layout.addView(recyclerView);
        // Added after the RecyclerView so the FrameLayout draws it on top, covering the list while
        // it loads or shows an error.
        layout.addView(loadingView = new LoadingView(inflater.getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter = new NewsBeanListAdapter(inflater.getContext()));
        adapter.setOnItemClickListener((OnItemClickListener<NewsBean>) (view, bean, position) -> NewsJumpUtils.jumpNews(bean, getActivity(), view));
        // A retry reuses the group captured from the arguments.
        loadingView.setListener(v -> load(group));
        load(group);
        return layout;
    }

    /**
     * Always returns true; the result carries no information.
     */
    boolean load(NewsTopicGroup group) {
        loadingView.startLoading();
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getTopicGroupList(new NewsDetailTopicListRequest(group.id)), 1);
        return true;
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsSuccess(NewsListResponse response) {
        adapter.setData(response.article_list);
        // An empty or absent list goes through the same error page as a failed request, with the
        // fixed code 1004; otherwise loading stops and the list shows.
        if (Utils.isEmpty(response.article_list)) Utils.showLoadingError(loadingView, 1004);
        else loadingView.stopLoading();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsFail(String msg, int code) {
        // The failure code is passed on to the error page.
        Utils.showLoadingError(loadingView, code);
    }
}
