/*
 * Robolectric tests for BaseWebView and BaseNativeWebView, driven through ShadowWebView because no
 * page is really rendered. They check the URL, Referer and user agent used for a load. They check
 * that client callbacks reach the load listener in order, and the file-chooser flow through camera
 * permission and activity result. They also check how article HTML is filled into the page
 * template. Every web view is built on the activity field, and the tests call the engine callbacks
 * themselves in the order a real engine would.
 */
package com.pribevan.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own created and resumed
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** A page's file input that takes images. */
    private final WebChromeClient.FileChooserParams imageInput = new WebChromeClient.FileChooserParams() {
        // MODE_OPEN asks for a single file, and no capture is requested, so the chooser itself
        // decides whether to offer the camera.
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
    };

    @Test
    public void loadsALinkWithItsRefererAndReportsThePageToTheLoadListener() {
        BaseWebView webView = new BaseWebView(activity);
        List<String> events = new ArrayList<>();
        webView.setOnWebViewLoadListener(new OnWebViewLoadListener() {
            @Override
            public void onPageStarted(IBaseWebView w, String url) {
                events.add("start " + url);
            }

            @Override
            public void onReceivedTitle(IBaseWebView w, String title) {
                events.add("title " + title);
            }

            @Override
            public void onPageFinished(IBaseWebView w, String url) {
                events.add("finish " + url);
            }
        });
        String url = "http://127.0.0.1:18080/pages/news.html?id=1";
        webView.loadUrl(url);

        // BaseWebView wraps its engine, so the shadow must be taken from the WebView that getView
        // returns, not from the wrapper.
        android.webkit.WebView page = (android.webkit.WebView) webView.getView();
        ShadowWebView shadow = Shadows.shadowOf(page);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals("http://127.0.0.1", shadow.getLastAdditionalHttpHeaders().get("Referer"));
        assertEquals(url, webView.getFirstUrl());
        // Only the suffix is fixed; whatever the system user agent puts before it is left as it
        // is.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(";xsb;xsb_android;1.0;native_app"));

        // The callbacks are fired as start, title, finish, and the listener must record them in
        // exactly that order, with the same URL and title.
        shadow.getWebViewClient().onPageStarted(page, url, null);
        shadow.getWebChromeClient().onReceivedTitle(page, "新闻");
        shadow.getWebViewClient().onPageFinished(page, url);
        assertEquals(List.of("start " + url, "title 新闻", "finish " + url), events);
    }

    /** A page's file input needs the camera; refused, the page is answered with nothing and may ask again. */
    @Test
    public void refusedCameraAnswersThePagesFileChooser() {
        BaseWebView webView = new BaseWebView(activity);
        android.webkit.WebView page = (android.webkit.WebView) webView.getView();
        List<Uri[]> answers = new ArrayList<>();
        // Without granted permissions the callback is not answered yet; the view is expected to
        // ask for permission first.
        Shadows.shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, imageInput);
        assertTrue(answers.isEmpty());
        // Both permissions are refused with the view's own request code, which is how the result
        // is matched to the pending chooser.
        webView.onRequestPermissionsResult(webView.REQUEST_CODE, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The callback receives exactly one value, and that value is null rather than an empty
        // array.
        assertEquals(Collections.singletonList(null), answers);
    }

    /** Allowed the camera, both web views hand it an output that another app may write (a content uri), and answer the page's file input with it. */
    @Test
    public void cameraIsHandedAContentUriAndThePageGetsItBack() {
        // Permissions are granted before the views are built, so onShowFileChooser goes straight
        // to starting the chooser.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        BaseWebView webView = new BaseWebView(activity);
        BaseNativeWebView nativeWebView = new BaseNativeWebView(activity);
        for (IBaseWebView view : new IBaseWebView[]{webView, nativeWebView}) {
            // BaseNativeWebView is itself the WebView, while BaseWebView hands out its engine
            // through getView, so the page is picked per view.
            android.webkit.WebView page = view == webView ? (android.webkit.WebView) webView.getView() : nativeWebView;
            List<Uri[]> answers = new ArrayList<>();
            Shadows.shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, imageInput);
            // The chooser's first initial intent is taken to be the camera capture, and its
            // EXTRA_OUTPUT is where the photo is to be written.
            Intent chooser = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
            Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());
            // A null data intent means nothing was picked in the chooser, so the page is expected
            // to get the camera's output uri instead.
            view.onActivityResult(webView.REQUEST_CODE, Activity.RESULT_OK, null);
            assertEquals(output, answers.get(0)[0]);
        }
    }

    @Test
    public void putsArticleHtmlIntoThePageTemplate() {
        BaseWebView webView = new BaseWebView(activity);
        // The third argument is null here; only the body and one script URL are given.
        String html = webView.getHtmlData("<p style=\"font-family:x\">正文</p>",
                Collections.singletonList("http://127.0.0.1:18080/a.js"), null);

        // The inline "font-family" property is renamed to "font-family---", which CSS does not
        // recognise, so the article's own font setting is ignored.
        assertTrue(html.contains("<p style=\"font-family---:x\">正文</p>"));
        assertTrue(html.contains("href=\"https://127.0.0.1/__nuxt/static/app/zmc_newsdetail_index.css\""));
        assertTrue(html.contains("margin: 0 15px 0 15px"));
        // Each script URL in the list becomes its own UTF-8 script tag, with the URL kept
        // unchanged.
        assertTrue(html.contains("<script type=\"text/javascript\" src=\"http://127.0.0.1:18080/a.js\" charset=\"UTF-8\"></script>"));
    }
}
