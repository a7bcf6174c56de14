/*
 * Bottom-sheet style screen for writing a comment on a news article or a video. On start it fades
 * in a backdrop and focuses the input. initView reads the type and ids from the intent, loads the
 * length limits from resources, builds one of two request objects and attaches a watcher that
 * truncates the input and enables submit. Submitting fills the chosen request's content and hands
 * the API call to the presenter. commentSuccess or commentFail then re-enables the button; success
 * also reports news statistics, sets RESULT_OK and finishes. The type field decides which request
 * exists, so every later use branches on it.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.application.NewsApplication;
import com.pribevan.commone.listener.SimpleOnTextWatchListener;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityCommentRequest;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.KeyBoartUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.Locale;

/**
 * 评论新闻
 */
public class NewsReplyNewsDetailActivity extends BaseActivity<NewsCommentPresenter> {
    @BindView(R2.id.cv_card)
    View cv_card;
    @BindView(R2.id.vdv_drag)
    FrameLayout vdv_drag;
    @BindView(R2.id.tv_tag)
    TextView tv_tag;
    @BindView(R2.id.rtv_title)
    TextView rtv_title;
    @BindView(R2.id.et_content)
    EditText et_content;
    @BindView(R2.id.rtv_submit)
    RoundTextView rtv_submit;
    @BindView(R2.id.rtv_textCount)
    RoundTextView rtv_textCount;
    @BindView(R2.id.rtv_hasInput_textCount)
    RoundTextView rtv_hasInput_textCount;
    @BindView(R2.id.view_bg)
    View view_bg;
    /**
     * These are fallback limits only: initCommentLength replaces both with resource values, and
     * the watcher and isCanSubmit read them after that.
     */
    int maxInputLength = 200;//最大的字数输入限制
    int minInputLength = 5;//最小的字数输入限制

    /**
     * initView(boolean) creates only one of the two requests, depending on type; the other stays
     * null.
     */
    public GetNewsCommentRequest request;
    //普通回复用request ，动态/视频用communityCommentRequest
    public CommunityCommentRequest communityCommentRequest;
    String video_rel_id;//视频详情传过来
    int type;//1代表视频，其余代表新闻

    @Override
    public void convertActivityToTranslucent() {
        if (!isFinishing())
            StatusBarUtils.convertActivityToTranslucent(NewsReplyNewsDetailActivity.this);
    }

    @Override
    public void initView(NewsCommentPresenter newsCommentPresent) {
        // Order matters here. type must be read before initView(false) chooses the request, and
        // the limits must be loaded before the watcher can run.
        setView_bg();
        type = JumpUtils.getInt("TYPE_KEY", getIntent());
        video_rel_id = JumpUtils.getString("video_rel_id", getIntent());
        initCommentLength();
        Utils.setVisibility(cv_card, View.GONE);
        NewsCommentPresenter.initNewsTitleAndCommentNun(getIntent(), tv_tag, rtv_title, null);
        initView(false);
        showSoftInputFromWindow(this, et_content);
    }

    public void initCommentLength() {
        maxInputLength = getResources().getInteger(R.integer.maxInputLength);
        minInputLength = getResources().getInteger(R.integer.minInputLength);
        // Builds the "/max" label shown beside the typed count; for example, a resource value of
        // 200 gives "/200".
        String num = String.format(Locale.CHINA, "/%d", maxInputLength);
        rtv_textCount.setText(num);
    }

    public void initView(boolean reply) {
        if (type == 1) {
            //视频评论
            communityCommentRequest = new CommunityCommentRequest(JumpUtils.getString("id", getIntent()));
        } else {
            //新闻评论及回复
            request = new GetNewsCommentRequest(JumpUtils.getString("id", getIntent()));
        }
        // In reply mode the replied comment's id comes from the parent_id extra for both types;
        // only the target field differs.
        if (reply) {
            if (type == 1) {
                //视频回复的parentID存在reply_comment_id,普通的存在parent_id
                communityCommentRequest.reply_comment_id = JumpUtils.getString("parent_id", getIntent());
            } else
                request.parent_id = JumpUtils.getString("parent_id", getIntent());
        }
        //视频详情
        if (!TextUtils.isEmpty(video_rel_id))
            request.video_rel_id = video_rel_id;
        Utils.setVisibility(titleView.getView_statusBar(), View.GONE);

        // Text longer than maxInputLength is cut to its first maxInputLength characters, and the
        // cursor moves to the end. That setText fires this watcher again with the length equal to
        // the limit, and the else branch then updates the count. For example, with a limit of 200,
        // pasting 205 characters leaves 200, shows "200" in the theme color and re-evaluates the
        // submit button.
        et_content.addTextChangedListener(new SimpleOnTextWatchListener() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length > maxInputLength) {
                    et_content.setText(s.toString().substring(0, maxInputLength));
                    et_content.setSelection(maxInputLength);
                } else {
                    String str = s.toString();
                    rtv_submit.setEnabled(isCanSubmit(str));
                    int remainCount = str.length();
                    rtv_hasInput_textCount.setText(String.valueOf(remainCount));
                    // The count turns the theme color only at exactly the limit; shorter text uses
                    // the support color.
                    rtv_hasInput_textCount.setTextColor(remainCount == maxInputLength ?
                            getResources().getColor(R.color.color_normal_theme) :
                            getResources().getColor(R.color.color_text_color_support)
                    );
                }

            }
        });
    }

    /**
     * With a minimum of 5, "  abc  " trims to 3 characters and fails, while "hello" passes; null
     * counts as 0.
     */
    public boolean isCanSubmit(String str) {
        // Length counts the trimmed characters, as the content is sent trimmed, so spaces alone
        // do not pass the minimum.
        int strLength = str == null ? 0 : str.trim().length();
        return strLength >= minInputLength;
    }

    /**
     * Gives the input focus by making it focusable in both touch and non-touch mode and then
     * requesting focus.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
    }


    @OnClick({R2.id.rtv_submit, R2.id.close})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            finish();
        } else if (type == 1 || !TextUtils.isEmpty(request.channel_article_id)) {
            // The button is disabled and relabelled before the call so repeated taps cannot send
            // twice; commentSuccess or commentFail turns it back on. The content is trimmed,
            // matching how isCanSubmit counts it.
            setSubmitTextEnable(false);
            if (type == 1)
                communityCommentRequest.content = et_content.getText().toString().trim();
            else
                request.content = et_content.getText().toString().trim();
            presenter.submitNewsComment(type == 1 ? NewsApplication.getApi().submitCommunityComment(communityCommentRequest)
                    : NewsApplication.getApi().submitNewsComment(request));
        } else {
            ToastUtils.show(NewsReplyNewsDetailActivity.this, "稿件不存在");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an activity started with request code 1002 returns RESULT_OK, the submit click is
        // replayed with the current text.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            onClick(rtv_submit);
        }
    }

    //评论新闻成功
    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse commentSucessResponse) {
        Utils.hideSoftInput(NewsReplyNewsDetailActivity.this);
        CommunityVideoFragmentPresenter.communityTaskToast(commentSucessResponse);
        if (type != 1) {
            //新闻才加入数据统计
            NewsBean newsBean = presenter.getNewsDetailBean(getIntent());
            // Statistics are sent only for a comment on the news itself, meaning an empty
            // parent_id, and only when a news bean can be read from the intent. Replies skip both
            // reports.
            boolean isCommentToNews = TextUtils.isEmpty(request.parent_id);
            if (newsBean != null && isCommentToNews) {
                // An IS_COMMENT_TO_REPLAY value of 1 labels both events as coming from the comment
                // page; any other value labels them as the news detail page.
                int comment = JumpUtils.getInt("IS_COMMENT_TO_REPLAY", getIntent());
                if (request != null) {
                    SWUtil.report(SWUtil.newEvent("news_comment")
                            .put("comment", request.content)
                            .put("news_id", newsBean.id)
                            .put("page_type", comment == 1 ? "评论页" : "新闻详情")
                    );
                }
                Analytics.create(getApplicationContext(), "A0023", comment == 1 ? "评论页" : "新闻详情页", false)
                        .setEventDetail(comment == 1 ? "发表评论成功" : "文章评论成功")
                        .setMlfId(newsBean.mlf_id)
                        .setNewsId(newsBean.id)
                        .setChannelId(newsBean.channel_id)
                        .setChannelName(newsBean.channel_name)
                        .setDocTitle(newsBean.doc_title)
                        .setUrl(newsBean.url)
                        .setTypeCode("C01")
                        .build().send();
            }
        }
        // After reporting, the button is restored and the toast shown. RESULT_OK is set before
        // finishing so the caller can see the success.
        setSubmitTextEnable(true);
        showSuccessMsg();
        setResult(RESULT_OK);
        finish();
    }

    public void showSuccessMsg() {
        ToastUtils.showSuccess(this, "评论成功");
    }

    public void setSubmitTextEnable(boolean enbale) {
        rtv_submit.setEnabled(enbale);
        rtv_submit.setText(enbale ? R.string.news_submit : R.string.news_submiting);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void commentFail(String errorMessage, int errorCode) {
        // On failure the screen stays open with the button re-enabled and the server's message
        // shown, so the user can try again.
        setSubmitTextEnable(true);
        ToastUtils.show(this, errorMessage);
    }

    @Override
    public void finish() {
        // Clearing the backdrop before the base finish hides the dimmed layer as soon as the
        // screen closes.
        view_bg.setAlpha(0f);
        super.finish();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Translucency is applied once creation completes; convertActivityToTranslucent skips it
        // if the activity is already finishing.
        convertActivityToTranslucent();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        KeyBoartUtils.hideKeyboard(this);
    }

    @Override
    public void finishAnim() {
    }

    /**
     * The backdrop starts fully transparent and fades to opaque 280 ms later. The check inside
     * skips the fade when the view has been cleared or the activity is finishing.
     */
    public void setView_bg() {
        view_bg.setAlpha(0f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view_bg != null && !isFinishing()) {
                    view_bg.animate().alpha(1).start();
                }
            }
        }, 280);
    }


}
