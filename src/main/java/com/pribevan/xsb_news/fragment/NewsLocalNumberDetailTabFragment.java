/*
 * Lists the news of one local-number tab. onCreateView builds a plain RecyclerView in code, wires
 * item clicks to open the news, and at once requests the tab's news with code 1. The success
 * handler with the same code fills the adapter, so the adapter field must be set before the
 * request is created.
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

import com.pribevan.application.NewsApplication;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.bean.NewsLocalNumberTabBean;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsLocalNumberDetailResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 本地号详情的一个tab：列出该tab频道的新闻，点击打开
 */
public class NewsLocalNumberDetailTabFragment extends Fragment {
    NewsBeanListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tab must arrive in the arguments under this key; without arguments or without the
        // parcelable, reading tab.id throws.
        NewsLocalNumberTabBean tab = getArguments().getParcelable("NewsLocalNumberTabKey");
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter = new NewsBeanListAdapter(inflater.getContext()));
        // The cast fixes the listener's generic type, so bean reaches the jump as a NewsBean.
        adapter.setOnItemClickListener((OnItemClickListener<NewsBean>) (view, bean, position) -> NewsJumpUtils.jumpNews(bean, getActivity(), view));
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getLocalNumberNews(new NewsListRequest(tab.id)), 1);
        return recyclerView;
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsSuccess(NewsLocalNumberDetailResponse response) {
        // Hands the response's article list to the adapter created in onCreateView.
        adapter.setData(response.article_list);
    }
}
