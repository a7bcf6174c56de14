/*
 * Adds sharing to the base web fragment. When hosted by AbsClientActivity, it exposes that
 * activity to page JavaScript as "client", and share(...) turns ShareData into a plain-text
 * ACTION_SEND chooser.
 */
package com.dravator.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.ui.activity.AbsClientActivity;

/**
 * 客户端页面Fragment：页面要求分享时交给系统分享
 */
public class AbsClientFragment extends AbsBaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only AbsClientActivity carries the share method; under other hosts the page gets no
        // client object.
        if (getActivity() instanceof AbsClientActivity)
            webView.addJavascriptInterface(getActivity(), "client");
    }

    /**
     * @param callback 分享结果回调，可为空
     */
    public void share(ShareData data, Runnable callback) {
        StringBuilder text = new StringBuilder();
        // For example, title "A", no description and url "u" give "A\nu". A null url appends the
        // text "null".
        if (!TextUtils.isEmpty(data.getTitle())) text.append(data.getTitle()).append('\n');
        if (!TextUtils.isEmpty(data.getDescription())) text.append(data.getDescription()).append('\n');
        text.append(data.getUrl());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(intent, data.getTitle()));
        // Runs right after the chooser is launched, not after the user finishes sharing.
        if (callback != null) callback.run();
    }
}
