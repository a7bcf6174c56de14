/*
 * Opens WebViewContentActivity with an ACTION_VIEW intent and checks three things. The intent's
 * data is the page URL, and its extra under ContentViewActivity.CONTENT_INFO_KEY is a JSON string
 * with title and share fields. The test checks that the web view loaded exactly that URL, that the
 * header title came from the JSON title, and that clicking the right-hand header view shows a
 * ShareDialog.
 */
package com.pribevan.xsb_news.newsAgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.xsb_news.R;
import com.stonesun.newssdk.activity.ContentViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewContentActivityTest {

    @Test
    public void showsTheContentWithItsTitleAndSharesItsLink() {
        String url = "http://127.0.0.1:18080/pages/bridge.html";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .putExtra(ContentViewActivity.CONTENT_INFO_KEY, "{\"title\":\"热点新闻\",\"shareimg\":\"\",\"shareurl\":\"http://127.0.0.1:18080/share\"}");
        // setup() drives the activity through create, start and resume, so the views and the web
        // view load have happened before the assertions read them.
        WebViewContentActivity screen = Robolectric.buildActivity(WebViewContentActivity.class, intent).setup().get();

        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.stonesun_content)).getLastLoadedUrl());
        assertEquals("热点新闻", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        screen.findViewById(R.id.tv_right_one).performClick();
        // getLatestDialog only reports the most recent dialog, so the type check and the isShowing
        // check together confirm the click produced a visible share dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
