/*
 * Shows one broke-news item that arrives as JSON: its text, its post time and its attachments in a
 * three-column grid. start writes the bean into the extras under NEWS, and initView parses the
 * same key back, so both ends must agree on the JSON shape of MineBrokeNewsBean. Tapping an
 * attachment opens MineBrokeNewsPreviewActivity with the whole attachment list and the tapped
 * position, so the pager starts on that item.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.BrokeAppendixAdapter;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 爆料详情：内容、时间与附件(三列)，点击附件从它开始预览
 */
public class MineBrokeNewsDetailActivity extends BaseActivity<IBasePresenter> {
    static final String NEWS = "news";
    static final int COLUMNS = 3;

    public static void start(BaseActivity<?> from, MineBrokeNewsBean news) {
        Bundle bundle = new Bundle();
        bundle.putString(NEWS, JSON.toJSONString(news));
        JumpUtils.activityJump(from, R.string.xsb_mine_activity_MineBrokeNewsDetailActivity, bundle);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        titleView.setTitle(getString(R.string.xsb_mine_broke_news_detail));
        MineBrokeNewsBean news = JSON.parseObject(getIntent().getStringExtra(NEWS), MineBrokeNewsBean.class);
        ((TextView) findViewById(R.id.rtv_content)).setText(news.articleContent);
        ((TextView) findViewById(R.id.rtv_time)).setText(NewsCommonUtils.displayTimeByMS(news.postTime));
        RecyclerView appendix = findViewById(R.id.recyclerView);
        appendix.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        // Each cell gets an equal share of the screen width. For example, a 1080 px wide screen
        // gives 360 px per column, and integer division drops any remainder.
        BrokeAppendixAdapter adapter = new BrokeAppendixAdapter(DensityUtil.getScreenWidth(this) / COLUMNS);
        adapter.setData(news.appendixMsg);
        OnItemClickListener<MineBrokeAppendixMsgBean> preview = (view, item, position) -> MineBrokeNewsPreviewActivity.start(this, news.appendixMsg, position);
        adapter.setOnItemClickListener(preview);
        appendix.setAdapter(adapter);
    }
}
