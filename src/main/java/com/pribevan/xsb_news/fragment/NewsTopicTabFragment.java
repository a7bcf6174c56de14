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

import com.pribevan.xsb_news.adapter.NewsTopicTabAdapter;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;

/**
 * 专题的一个分组：列出组内新闻
 */
public class NewsTopicTabFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NewsTopicGroup group = getArguments().getParcelable(NewsTopicTabAdapter.GROUP_KEY);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new NewsBeanListAdapter(inflater.getContext(), group.article_list));
        return recyclerView;
    }
}
