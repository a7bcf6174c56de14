/*
 * Requests a topic by the id and from_channel extras under request code 1. On success, the title
 * and a pager with one tab per subject group are built from the response. On failure only a toast
 * appears, so the screen stays empty. The pager shows nothing until the response arrives.
 */
package com.pribevan.xsb_news.activity;

import androidx.viewpager.widget.ViewPager;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTopicTabAdapter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;

/**
 * 专题：标题为专题名，专题的每个分组一个tab，列出组内新闻
 */
public class NewsTopicActivity extends BaseActivity<IBasePresenter> {

    @Override
    public void initView(IBasePresenter presenter) {
        getHttpData(NewsApplication.getApi().getNewsDetail(new GetNewsDetailRequest(JumpUtils.getString("id", getIntent()), JumpUtils.getString("from_channel", getIntent()))), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getTopicSuccess(NewsDetailResponse response) {
        titleView.setTitle(response.article.doc_title);
        ViewPager viewPager = findViewById(R.id.vp_topic);
        // The adapter is set before the tab layout is linked, so the tabs are built from its
        // groups.
        viewPager.setAdapter(new NewsTopicTabAdapter(getSupportFragmentManager(), response.article.subject_groups));
        ((ViewPagerTabLayout) findViewById(R.id.vtl_topic)).setupWithViewPager(viewPager);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getTopicFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}
