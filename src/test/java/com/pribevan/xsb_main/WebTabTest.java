package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.IWebView;
import com.pribevan.xsb.settings.activity.SettingsActivity;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.MineTestSupport;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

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
    static final String MALL = "http://127.0.0.1:18080/pages/mall.html";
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
        Fragment tab = openTab(PAGE);
        assertTrue(tab instanceof HomeNewsWebTabFragment);
        return engine((IWebView) tab);
    }

    /** Opens the main screen's tab whose configured page is path and answers its fragment. */
    private Fragment openTab(String path) {
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        MainTabView tab = null;
        for (int i = 0; i < main.tab_container.getChildCount(); i++) {
            if (path.equals(main.tab_container.getChildView(i).getTag(R.id.mainTabTag_path))) tab = main.tab_container.getChildView(i);
        }
        assertNotNull(tab);
        tab.performClick();
        driver.run(300);
        return main.currentShowFragment;
    }

    private static WebView engine(IWebView page) {
        return (WebView) ((BaseWebView) page.getWebView()).getView();
    }

    /** Logged in, the 商城 tab loads the mall with the account's session. */
    @Test
    public void shoppingTabShowsTheMallForTheAccount() {
        MineTestSupport.login("u1", "小新");
        Fragment shop = openTab(MALL);
        assertTrue(shop instanceof NewsTabFragment);
        assertEquals(MALL + "?sid=" + XSBCoreApplication.getInstance().getSessionId().id, shadowOf(engine((IWebView) shop)).getLastLoadedUrl());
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
