/*
 * Shows a local account page. Header details come from a bean in the intent when one is present,
 * and the tab pages come from a request keyed by the intent's id. Tabs are built in getTabsSuccess
 * once the response arrives. On failure, a toast is shown and no tabs are set.
 */
package com.pribevan.xsb_news.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsLocalNumberDetailViewPagerAdapter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsLocalNumberDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * 本地号详情：点开时带来的本地号的头像、名称、简介，服务端给出的各tab的新闻
 */
public class NewsLocalNumberDetailActivity extends BaseActivity<IBasePresenter> {
    /**
     * Null when the page is opened from a link. It is passed to the pager adapter either way.
     */
    NewsLocalNumberBean localNumber;

    @Override
    public void initView(IBasePresenter presenter) {
        localNumber = getIntent().getParcelableExtra("NewsLocalNumberDetailActivityKey");
        // 只从链接打开时（如新闻条目的地址）只有链接中的id
        if (localNumber != null) {
            titleView.setTitle(localNumber.name);
            GlideAppUtils.disPlay(this, localNumber.url, (ImageView) findViewById(R.id.civ_header), R.mipmap.news_item_news_localnumber_img_default);
            ((TextView) findViewById(R.id.rtv_Name)).setText(localNumber.name);
            ((TextView) findViewById(R.id.rtv_synopsis)).setText(localNumber.synopsis);
        }
        // The request always uses the intent's "id", not the bean, so it runs even when the bean
        // is missing.
        getHttpData(NewsApplication.getApi().getLocalNumberNews(new NewsListRequest(JumpUtils.getString("id", getIntent()))), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getTabsSuccess(NewsLocalNumberDetailResponse response) {
        ViewPager viewPager = findViewById(R.id.vp_localNumber);
        // The adapter receives app_nav and the bean, which may be null.
        viewPager.setAdapter(new NewsLocalNumberDetailViewPagerAdapter(getSupportFragmentManager(), response.app_nav, localNumber));
        ((ViewPagerTabLayout) findViewById(R.id.vtl_localNumber)).setupWithViewPager(viewPager);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getTabsFail(String msg, int code) {
        // Shows the server message; the pager keeps no adapter.
        ToastUtils.show(this, msg);
    }
}
