/*
 * Shows one card image in a full-screen dialog anchored to the bottom of the window, with a close
 * button that dismisses it. The caller passes the image URL through showCard, and initView reads
 * it when it builds the views. The preview view is made visible and loaded with Glide only when
 * that URL is non-empty.
 */
package com.pribevan.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.pribevan.utils.Utils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_news.R;
import com.zjrb.core.common.glide.GlideApp;

public class PreviewImgDialog extends XSBBottomDialog<XSBBottomGridDialog.GridItem> {

    ImageView imgPreview;
    String cardImgUrl;

    public PreviewImgDialog(Context context) {
        this(context, R.style.share_dialog_bottom);
    }

    public PreviewImgDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_dialog_preview_img_layout;
    }

    @Override
    public void initView() {
        // The image loads only if showCard stored a URL before this method runs. A URL set later
        // is not picked up, because only this method starts the load.
        setCanceledOnTouchOutside(true);
        ImageView imgClose = findViewById(R.id.img_close);
        if (imgClose != null) {
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        imgPreview = findViewById(R.id.img_preview);
        if (!TextUtils.isEmpty(cardImgUrl)) {
            Utils.setVisibility(imgPreview, View.VISIBLE);
            // Asks Glide for the image at its original size rather than scaling it to the view.
            GlideApp.with(imgPreview).load(cardImgUrl).override(Target.SIZE_ORIGINAL).n().into(imgPreview);
        }
        initWindow(getWindow());
    }

    @Override
    public void initWindow(Window window) {
        // Unlike the share sheet, which wraps its height, this fills the window in both directions
        // and sits at the bottom.
        if (window != null) {
            int h = ViewGroup.LayoutParams.MATCH_PARENT;
            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(w, h);
        }
    }

    /**
     * Only stores the URL. The caller must call this before initView reads it.
     */
    public void showCard(String card) {
        this.cardImgUrl = card;
    }

}
