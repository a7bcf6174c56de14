/*
 * Reply-to-a-comment screen that reuses the news comment screen with reply mode on. It reads the
 * type and the replied user's name from the intent, and the request gets the parent_id extra
 * copied in. Only the input hint and the success toast differ from the parent screen.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;

/**
 * 新闻回复评论
 */
public class NewsReplyCommentActivity extends NewsReplyNewsDetailActivity {

    @BindView(R2.id.cv_card)
    CardView cv_card;

    @Override
    public void initView(NewsCommentPresenter newsCommentPresent) {
        setView_bg();
        // Unlike the parent, video_rel_id is not read here, so it stays null and the request never
        // gets a video_rel_id.
        type = JumpUtils.getInt("TYPE_KEY", getIntent());
        initCommentLength();
        Utils.setVisibility(cv_card, View.GONE);
        initView(true);
        String name = JumpUtils.getString("userName", getIntent());
        // A missing userName gives the hint "回复:".
        et_content.setHint("回复" + (name == null ? "" : name) + ":");
        showSoftInputFromWindow(NewsReplyCommentActivity.this, et_content);
    }

    @Override
    public void showSuccessMsg() {
        ToastUtils.showSuccess(this, "回复成功");
    }

    /**
     * 回复评论成功
     */
    @Override
    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse commentSucessResponse) {
        super.commentSuccess(commentSucessResponse);

    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void commentFail(String errorMessage, int errorCode) {
        super.commentFail(errorMessage, errorCode);
    }
}
