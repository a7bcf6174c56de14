// Stand-in for the news SDK's content page (SDK not served by any registry): shows the content link in the layout's web view.
package com.stonesun.newssdk.activity;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The content comes in the intent: its link as data, its info (title, shareimg, shareurl) as the
 * JSON extra "content_info". The subclass's layout holds a WebView with id "stonesun_content".
 */
public class ContentViewActivity extends Activity {
    public static final String CONTENT_INFO_KEY = "content_info";
    private final String channel;

    public ContentViewActivity(String channel) {
        this.channel = channel;
    }

    /** The content's info as JSON. */
    public String i() {
        return getIntent().getStringExtra(CONTENT_INFO_KEY);
    }

    /** Loads the content link into the layout's web view. */
    public void t() {
        int id = getResources().getIdentifier("stonesun_content", "id", getPackageName());
        WebView webView = id == 0 ? null : findViewById(id);
        if (webView != null && n() != null) webView.loadUrl(n());
    }

    /** The content link. */
    public String n() {
        return getIntent().getDataString();
    }
}
