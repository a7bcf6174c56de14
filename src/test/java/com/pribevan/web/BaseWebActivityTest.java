package com.pribevan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {
    static final String LINK = "http://127.0.0.1:18080/pages/bridge.html";

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The page's own title, as the server serves it. */
    private static String servedTitle() throws Exception {
        try (InputStream in = new URL(LINK).openStream()) {
            Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    @Test
    public void linkOpensTheWebPageWithItsTitle() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, LINK);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), from.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        BaseWebActivity screen = Robolectric.buildActivity(BaseWebActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView engine = (WebView) screen.bwv_news_tab.getView();
        ShadowWebView web = shadowOf(engine);
        assertEquals(LINK, web.getLastLoadedUrl());

        // Robolectric's web view renders nothing: it hands on the served page's title as the engine would.
        web.getWebChromeClient().onReceivedTitle(engine, servedTitle());
        assertEquals("网页互动", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void bridgeCallRepliesToThePage() throws Exception {
        Intent link = JumpUtils.getIntent(Robolectric.buildActivity(Activity.class).get(), LINK);
        link.setClassName("com.pribevan.xsb_main", BaseWebActivity.class.getName());
        BaseWebActivity screen = Robolectric.buildActivity(BaseWebActivity.class, link).setup().get();
        ShadowWebView web = shadowOf((WebView) screen.bwv_news_tab.getView());
        NewsJavaScriptObjectInterface xsb = (NewsJavaScriptObjectInterface) web.getJavascriptInterface("xsb");

        // The page calls on the bridge's own thread; the reply is loaded on the main thread.
        Thread bridge = new Thread(xsb::zbccpaper_js_isUserLogin);
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:callback_zbccpaper_js_isUserLogin('false')", web.getLastLoadedUrl());
    }
}
