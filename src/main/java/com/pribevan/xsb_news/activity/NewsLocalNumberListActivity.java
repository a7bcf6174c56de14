package com.pribevan.xsb_news.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListAdapter;

/**
 * 本地号列表：标题为频道名，列出点开时带来的本地号
 */
public class NewsLocalNumberListActivity extends BaseActivity<IBasePresenter> {

    @Override
    public void initView(IBasePresenter presenter) {
        titleView.setTitle(getIntent().getStringExtra("NewsLocalNumberChannelActivityKey"));
        RecyclerView list = findViewById(R.id.rv_localNumber);
        list.setLayoutManager(new LinearLayoutManager(this));
        NewsLocalNumberListAdapter adapter = new NewsLocalNumberListAdapter(R.layout.news_item_news_localnumber_list);
        list.setAdapter(adapter);
        adapter.setData(getIntent().getParcelableArrayListExtra("NewsLocalNumberDetailActivityKey"));
    }
}
