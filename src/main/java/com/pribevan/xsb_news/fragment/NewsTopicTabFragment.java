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
import com.pribevan.xsb_news.adapter.NewsTopicTabAdapter;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 专题的一个分组：列出组内新闻，点击打开
 */
public class NewsTopicTabFragment extends Fragment {
    NewsBeanListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NewsTopicGroup group = getArguments().getParcelable(NewsTopicTabAdapter.GROUP_KEY);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter = new NewsBeanListAdapter(inflater.getContext()));
        adapter.setOnItemClickListener((OnItemClickListener<NewsBean>) (view, bean, position) -> NewsJumpUtils.jumpNews(bean, getActivity(), view));
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getTopicGroupList(new NewsDetailTopicListRequest(group.id)), 1);
        return recyclerView;
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsSuccess(NewsListResponse response) {
        adapter.setData(response.article_list);
    }
}
