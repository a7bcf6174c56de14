/*
 * Shows a live broadcast. It reads the live id from the intent, sets up the player and a
 * horizontal album strip, then requests the live home data. When the data arrives, onLiveHome
 * fills in the title, the player path, the albums and a tab pager built from menu_list. The notice
 * and comment buttons open dialogs keyed by the same live id. When the comment input closes, every
 * attached comment-list page is refreshed.
 */
package com.pribevan.xsb_news.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsDetailLiveAlbumAdapter;
import com.pribevan.xsb_news.adapter.NewsDetailLiveContentPagerAdapter;
import com.pribevan.xsb_news.fragment.NewsCommentInputFragment;
import com.pribevan.xsb_news.fragment.NewsCommentNoticeFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveCommentListFragment;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;

/**
 * 直播详情：直播画面与专辑，按菜单分页签（资讯、评论、简介等），消息（评论回复）与发表评论
 */
public class NewsDetailLiveActivity extends BaseActivity<IBasePresenter> implements View.OnClickListener {
    /**
     * The request code passed to the login check before commenting.
     */
    static final int TO_LOGIN_COMMENT_REQUEST = 7001;
    String liveId;
    VideoPlayerView videoView;
    NewsDetailLiveAlbumAdapter albumAdapter;

    @Override
    public void initView(IBasePresenter presenter) {
        liveId = JumpUtils.getString("id", getIntent());
        videoView = findViewById(R.id.videoView);
        // Marks the player as live before any path is set.
        videoView.setIsLive(true);
        RecyclerView albums = findViewById(R.id.rcv_album);
        albums.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albums.setAdapter(albumAdapter = new NewsDetailLiveAlbumAdapter());
        albumAdapter.setOnAlbumClickListener(new NewsDetailLiveAlbumAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick(int position, NewsDetailLiveResponseTemplateItem item) {
                // Redraws the strip so the adapter can show the new choice, then plays the album's
                // video in the same player.
                albumAdapter.notifyDataSetChanged();
                videoView.play(item.video_url);
            }
        });
        findViewById(R.id.tv_notice).setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        // Request code 0. The result arrives in onLiveHome or onLiveHomeFail.
        getHttpData(NewsApplication.getApi().getLiveHome(new NewsDetailLiveRequest(liveId)), 0);
    }

    @MvpNetResult
    public void onLiveHome(NewsDetailLiveResponse response) {
        ((TextView) findViewById(R.id.tv_title)).setText(response.title);
        videoView.setPath(response.video_url);
        albumAdapter.setData(response.template_list);
        // A new pager adapter is built for each result. setFragmentArgs gives it the live id, the
        // title and the about-page data before the pager is attached.
        NewsDetailLiveContentPagerAdapter pagerAdapter = new NewsDetailLiveContentPagerAdapter(getSupportFragmentManager(), response.menu_list);
        pagerAdapter.setFragmentArgs(liveId, response.title, response.about_title, response.about_url);
        ViewPager pager = findViewById(R.id.vp_live);
        // Once the pager has its adapter, the TabLayout takes its tabs from it.
        pager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tl_live)).setupWithViewPager(pager);
    }

    /**
     * On failure, the error message is shown where the title would be.
     */
    @MvpNetResult(isSuccess = false)
    public void onLiveHomeFail(String msg, int code) {
        ((TextView) findViewById(R.id.tv_title)).setText(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_notice) {
            NewsCommentNoticeFragment notices = new NewsCommentNoticeFragment(this);
            // The live id is passed for both parameters.
            notices.setLiveParams(liveId, liveId);
            notices.show();
        } else if (v.getId() == R.id.tv_comment && Utils.checkLogin(this, TO_LOGIN_COMMENT_REQUEST)) {
            NewsCommentInputFragment input = new NewsCommentInputFragment(this);
            input.setCommentRequest(new NewsDetailLiveCommentRequest(liveId, liveId));
            //发表后刷新评论页签
            input.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Looks only at fragments the activity's manager holds directly. The refresh
                    // also runs when the dialog is closed without sending.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof NewsDetailLiveCommentListFragment)
                            ((NewsDetailLiveCommentListFragment) fragment).onFlash();
                    }
                }
            });
            input.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        videoView.pause();
    }
}
