// Stand-in for the news SDK's channel page (SDK not served by any registry): shows the channel link in a web view.
package com.stonesun.newssdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class ChannelFragment extends Fragment {
    private static final String URL_KEY = "channel_url";
    private WebView webView;

    public static ChannelFragment newInstance(String url) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getUrl() {
        return getArguments().getString(URL_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.loadUrl(getUrl());
        return webView;
    }

    /** Loads the channel again. */
    public void refresh() {
        if (webView != null) webView.reload();
    }
}
