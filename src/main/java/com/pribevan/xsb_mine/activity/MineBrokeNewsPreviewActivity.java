/*
 * Pages through a list of broke-news attachments with a ViewPager, starting at a chosen index.
 * start packs the list as a JSON string and the index as an int, and initView parses the list back
 * before jumping to the index.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.BrokeNewsPreviewAdapter;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;

import java.util.List;

/**
 * 爆料图片、视频预览：左右滑动，从点击的那一项开始
 */
public class MineBrokeNewsPreviewActivity extends BaseActivity<IBasePresenter> {
    static final String APPENDIX = "appendix";
    static final String POSITION = "position";

    public static void start(BaseActivity<?> from, List<MineBrokeAppendixMsgBean> appendix, int position) {
        Bundle bundle = new Bundle();
        bundle.putString(APPENDIX, JSON.toJSONString(appendix));
        bundle.putInt(POSITION, position);
        JumpUtils.activityJump(from, R.string.xsb_mine_activity_MineBrokeNewsPreviewActivity, bundle);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new BrokeNewsPreviewAdapter(JSON.parseArray(getIntent().getStringExtra(APPENDIX), MineBrokeAppendixMsgBean.class), this));
        // This is set after the adapter so the index applies to pages that already exist. Without
        // a POSITION extra the pager starts at 0.
        viewPager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
    }
}
