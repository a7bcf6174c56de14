package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.activity.SettingsActivity;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebTabTest {
    static final String PAGE = "http://127.0.0.1:18080/pages/bridge.html";
    final AppDriver driver = new AppDriver();

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** Opens the main screen's tab whose configured page is PAGE and answers the tab's web view. */
    private WebView openWebTab() {
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        MainTabView tab = null;
        for (int i = 0; i < main.tab_container.getChildCount(); i++) {
            if (PAGE.equals(main.tab_container.getChildView(i).getTag(R.id.mainTabTag_path))) tab = main.tab_container.getChildView(i);
        }
        assertNotNull(tab);
        tab.performClick();
        driver.run(300);
        assertTrue(main.currentShowFragment instanceof HomeNewsWebTabFragment);
        return (WebView) ((BaseWebView) ((HomeNewsWebTabFragment) main.currentShowFragment).getWebView()).getView();
    }

    @Test
    public void webTabShowsItsPage() {
        ShadowWebView web = shadowOf(openWebTab());
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("xsb"));
    }

    /** The page's app link (as the page itself writes it) opens the app's own screen. */
    @Test
    public void appLinkInThePageOpensTheAppsScreen() throws Exception {
        WebView engine = openWebTab();
        String link;
        try (InputStream in = new URL(PAGE).openStream()) {
            Matcher m = Pattern.compile("href=\"(xsb://[^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            link = m.group(1);
        }
        // Robolectric's web view follows no links: a tap hands the link to the client as the engine would.
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, link));
        driver.run(500);
        assertTrue(driver.opened.toString(), driver.top() instanceof SettingsActivity);
    }
}
