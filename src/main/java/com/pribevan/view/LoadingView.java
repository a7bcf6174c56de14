/*
 * A state page that shows either a spinner with an optional message, or an error picture, message
 * and reload button. stopLoading hides the whole page. The reload button asks the ReloadListener
 * first and returns to the loading state only when the listener returns true.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 加载中、加载失败（图片、提示语、重新加载）的状态页；stopLoading后隐藏自身
 */
public class LoadingView extends LinearLayout {
    private final ProgressBar progressBar;
    private final ImageView img_error;
    private final TextView tv_msg;
    private final TextView tv_reload;
    private ReloadListener listener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Being clickable, the visible page consumes touches, so views beneath it cannot be
        // tapped.
        setClickable(true);
        inflate(context, R.layout.xsb_view_loading_view, this);
        progressBar = findViewById(R.id.pb_loading);
        img_error = findViewById(R.id.img_loadingError);
        tv_msg = findViewById(R.id.tv_loadingMsg);
        tv_reload = findViewById(R.id.tv_reload);
        tv_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, or a listener that returns false, the page stays in its error
                // state.
                if (listener != null && listener.reLoad(v)) {
                    startLoading();
                }
            }
        });
    }

    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        startLoading(null);
    }

    public void startLoading(String msg) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        img_error.setVisibility(GONE);
        tv_reload.setVisibility(GONE);
        // A null message hides the text, so startLoading() shows only the spinner.
        tv_msg.setVisibility(msg == null ? GONE : VISIBLE);
        tv_msg.setText(msg);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }

    /**
     * 加载失败：显示图片、提示语，isShowReload为true时可点击重新加载
     */
    public void stopLoadingError(int imgRes, String msg, boolean isShowReload) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // Resource id 0 means no picture: the image view is hidden and its previous picture is
        // left unchanged.
        img_error.setVisibility(imgRes == 0 ? GONE : VISIBLE);
        if (imgRes != 0) {
            img_error.setImageResource(imgRes);
        }
        // Unlike startLoading, the message view is always shown here, empty if msg is null.
        tv_msg.setVisibility(VISIBLE);
        tv_msg.setText(msg);
        tv_reload.setVisibility(isShowReload ? VISIBLE : GONE);
    }

    public interface ReloadListener {
        /**
         * @return true时重新显示加载中
         */
        boolean reLoad(View view);
    }
}
