/*
 * Checks how BaseNativeWebView's WebViewClient treats link loads. Ordinary links, and a link
 * before any page has loaded, are left for the web view to load. A link goes to the operation
 * listener, and true is returned, only when the listener claims it.
 */
package com.pribevan.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseNativeWebViewTest {

    @Test
    public void linksLoadInPlaceUnlessTheOperationListenerHandlesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseNativeWebView webView = new BaseNativeWebView(activity);
        List<String> handled = new ArrayList<>();
        webView.setOnWebOperationListener(new OnWebOperationListener() {
            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView w, WebResourceRequest request, String url) {
                // The listener claims only links that contain /app/.
                if (!url.contains("/app/")) return false;
                handled.add(url);
                return true;
            }
        });
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        String page = "http://127.0.0.1:18080/pages/a.html";
        // A link requested before any page has loaded is not overridden.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/pages/early.html"));

        webView.loadUrl(page);
        // The page is started and finished by calling the client's callbacks directly.
        client.onPageStarted(webView, page, null);
        client.onPageFinished(webView, page);
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/pages/b.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/app/news"));
        // Only the claimed link reached the listener's list.
        assertEquals(List.of("http://127.0.0.1:18080/app/news"), handled);
    }
}
