// Stand-in for the news SDK's channel page (SDK not served by any registry): shows the channel link in a web view and opens a tapped content link in the app's content page.
package com.stonesun.newssdk.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.stonesun.newssdk.activity.ContentViewActivity;

import org.json.JSONObject;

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
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                open(url);
                return true;
            }
        });
        webView.loadUrl(getUrl());
        return webView;
    }

    /**
     * Opens a content link in the app's content page, the declared activity that extends
     * ContentViewActivity; the link's "title" parameter names the content.
     */
    private void open(String url) {
        Context context = requireContext();
        try {
            for (ActivityInfo activity : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (ContentViewActivity.class.isAssignableFrom(Class.forName(activity.name, false, context.getClassLoader()))) {
                    String info = "{\"title\":" + JSONObject.quote(Uri.parse(url).getQueryParameter("title")) + ",\"shareimg\":\"\",\"shareurl\":" + JSONObject.quote(url) + "}";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(context, activity.name).putExtra(ContentViewActivity.CONTENT_INFO_KEY, info));
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loads the channel again. */
    public void refresh() {
        if (webView != null) webView.reload();
    }
}
