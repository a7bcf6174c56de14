/*
 * A bottom-anchored dialog for typing and sending a live comment. onCreate inflates the layout,
 * reads the min and max lengths from resources and wires three controls: the send button, the
 * anonymous toggle and a text watcher. The watcher trims input and enables sending only at the
 * minimum length. On send it fills commentRequest, shows a progress dialog, notifies the listener
 * and starts the api task, which is built from commentRequest when none was set. Results arrive at
 * the listener if one is set, otherwise at the @MvpNetResult methods here. dismiss cancels the
 * pending call and closes the progress dialog.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.core.network.BaseTask;
import com.pribevan.application.NewsApplication;
import com.pribevan.commone.listener.SimpleOnTextWatchListener;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.utils.KeyBoartUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsReplyNewsDetailActivity;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;

import java.util.Locale;

public class NewsCommentInputFragment extends AppCompatDialog {
    OnCallBackListener callBackListener;
    RoundTextView sendButton;
    ImgTextLayout anonymousLayout;
    TextView hasInputTextCount;
    TextView textCountView;
    EditText contentEdit;
    NewsDetailLiveCommentRequest commentRequest;
    CustomProgressDialog progressDialog;
    BaseTask<RT<BaseResponse>> apiTask;
    /**
     * These defaults hold only until onCreate replaces both limits with the integer resources.
     */
    int maxInputLength = 200;
    int minInputLength = 5;
    boolean anonymous = false;
    boolean anonymousVisible = true;

    public NewsCommentInputFragment(Context context) {
        super(context, R.style.dialog);
    }

    public void dismissProgressDialog() {
        ProgressDialogUtils.disProgressDialog(progressDialog);
    }

    /**
     * null counts as length 0; with a minimum of 5, "abcd" fails and "abcde" passes.
     */
    public boolean isInputLengthValid(String input) {
        return (input == null ? 0 : input.length()) >= minInputLength;
    }

    public void setApiTask(BaseTask<RT<BaseResponse>> task) {
        apiTask = task;
    }

    /**
     * The flag is stored so onCreate can apply it once the layout exists, if this is called before
     * show.
     */
    public void setAnonymousVisible(boolean visible) {
        anonymousVisible = visible;
        if (!visible) {
            Utils.setVisibility(anonymousLayout, View.GONE);
        } else {
            Utils.setVisibility(anonymousLayout, View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        KeyBoartUtils.hideKeyboard(this);
        // Cancels the request still in flight, so closing the dialog also stops the submission.
        if (apiTask != null && apiTask.getApiCall() != null) {
            apiTask.getApiCall().cancel();
        }
        dismissProgressDialog();
        super.dismiss();
    }

    public void setCommentRequest(NewsDetailLiveCommentRequest commentRequest) {
        this.commentRequest = commentRequest;
    }

    public void setOnCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void showProgressDialog(String str, boolean canBeCanceled) {
        Activity activity = null;
        // The dialog's context wraps the activity, so the Activity is taken from its base context;
        // if the base is not an Activity, no progress dialog appears.
        if (getContext() instanceof ContextWrapper) {
            if (((ContextWrapper) getContext()).getBaseContext() instanceof Activity) {
                activity = (Activity) ((ContextWrapper) getContext()).getBaseContext();
            }
        }
        if (activity != null) {
            progressDialog = ProgressDialogUtils.showProgressDialog(activity, progressDialog, str, canBeCanceled);
        }
    }

    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    /**
     * On failure the typed text is kept, unlike on success; dismiss closes the progress dialog
     * again, which is harmless here.
     */
    @MvpNetResult(isSuccess = false)
    public void onCommentFail(String error, int errorCode) {
        ToastUtils.showError(getContext(), error);
        dismissProgressDialog();
        dismiss();
    }

    @MvpNetResult
    public void onCommentSuccess(BaseResponse response) {
        ToastUtils.showSuccess(getContext(), "评论成功");
        // Clearing the text only on success keeps a failed comment for another try if the dialog
        // is shown again.
        contentEdit.setText("");
        dismissProgressDialog();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_fragment_news_comment_input);
        initWindow(getWindow());
        sendButton = (RoundTextView) findViewById(R.id.img_send);
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = contentEdit.getText().toString();
                    if (isInputLengthValid(content)) {
                        if (commentRequest != null) {
                            commentRequest.content = content;//评论内容
                            // Anonymous is sent as 1 for yes and 0 for no.
                            commentRequest.anonymous = anonymous ? 1 : 0;//匿名：1是 ；0：否
                        }
                        showProgressDialog("正在提交...", true);
                        if (callBackListener != null) {
                            callBackListener.onSubmit(content);
                        }
                        // The result target is the listener when set, otherwise this dialog; a
                        // newly built addLiveComment task is stored in apiTask so dismiss can
                        // cancel it.
                        CreateTaskFactory.createTask(callBackListener != null ? callBackListener : NewsCommentInputFragment.this, apiTask != null ? apiTask : (apiTask = NewsApplication.getApi().addLiveComment(commentRequest)), 0);
                    }

                }
            });
        }
        anonymousLayout = findViewById(R.id.tv_anonymous);
        if (!anonymousVisible) {
            Utils.setVisibility(anonymousLayout, View.GONE);
        } else {
            Utils.setVisibility(anonymousLayout, View.VISIBLE);
        }
        if (anonymousLayout != null) {
            anonymousLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips anonymous and shows the new state on the layout; the send handler
                    // reads it later.
                    anonymousLayout.setChoose(anonymous = !anonymous);
                }
            });
        }
        hasInputTextCount = (TextView) findViewById(R.id.rtv_hasInput_textCount);
        textCountView = (TextView) findViewById(R.id.rtv_textCount);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        if (contentEdit != null) {
            contentEdit.addTextChangedListener(new SimpleOnTextWatchListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Pasting 230 characters with a maximum of 200 keeps the first 200 and moves
                    // the cursor to the end. That setText fires the watcher again, now taking the
                    // else branch to update the counter.
                    if (s.length() > maxInputLength) {
                        contentEdit.setText(s.toString().substring(0, maxInputLength));
                        contentEdit.setSelection(maxInputLength);
                    } else {
                        String textCount = s.toString();
                        sendButton.setEnabled(isInputLengthValid(textCount));
                        int len = textCount.length();
                        hasInputTextCount.setText(String.valueOf(len));
                        // The counter turns the theme colour only when the length equals the
                        // maximum exactly.
                        hasInputTextCount.setTextColor(len == maxInputLength ? getContext().getResources().getColor(R.color.color_normal_theme) : getContext().getResources().getColor(R.color.color_text_color_support));
                    }

                }
            });
        }
        maxInputLength = getContext().getResources().getInteger(R.integer.maxInputLength);
        minInputLength = getContext().getResources().getInteger(R.integer.minInputLength);
        // A fixed locale keeps the digits plain; with a maximum of 200 this shows "/200".
        textCountView.setText(String.format(Locale.CHINA, "/%d", maxInputLength));
        // Opens the soft keyboard on the input through the current activity as soon as the dialog
        // is created.
        NewsReplyNewsDetailActivity.showSoftInputFromWindow(AppManager.getAppManager().currentActivity(), contentEdit);
    }

    /**
     * onSubmit gets the text before the request starts; a listener set here also becomes the
     * target of the network results.
     */
    public interface OnCallBackListener {
        void onSubmit(String content);
    }
}
