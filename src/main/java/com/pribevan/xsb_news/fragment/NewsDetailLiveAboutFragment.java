/*
 * A live detail "about" tab that shows a title and time above a web view. setQ stores the h5 and
 * video URLs through the parent overload, plus the title and time. initView writes the title and
 * time to the text views, so setQ must be called first. loadData passes link to the presenter's
 * initHtmlWebView and keeps the returned JavaScript interface.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.view.LoadingView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_news.R2;

public class NewsDetailLiveAboutFragment extends NewsDetailLiveWebFragment<BaseWebPresenter> implements IProgressWebView, LoadingView.ReloadListener {
    @BindView(R2.id.tv_time)
    TextView tv_time;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    String time;
    String title;

    @Override
    protected void loadData() {
        javaScriptObjectInterface = presenter.initHtmlWebView(bwv_news_tab, link, null, null);
    }

    public void setQ(String h5_url, String video_url, String title, String time) {
        setQ(h5_url, video_url);
        this.time = time;
        this.title = title;
    }

    @Override
    public void initView(View fragmentGlobalView, BaseWebPresenter presenter) {
        super.initView(fragmentGlobalView, presenter);
        tv_title.setText(title);
        tv_time.setText(time);
        //设置内容Margin
        bwv_news_tab.setMargin(100);
    }
}
