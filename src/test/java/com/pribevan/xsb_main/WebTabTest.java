/*
 * Covers web content: main tabs whose configured path is a page, the mall loaded with the session,
 * app links inside a page, and JavaScript bridge calls (scan, OCR, close) from a page opened by
 * link. Tabs are found by the path tag on each tab view, and the engine helper unwraps the app's
 * web view into the platform WebView so Robolectric's shadow can report loaded URLs and scripts.
 * Bridge calls run on their own thread, joined before the test goes on, and results from screens
 * the page starts are handed back by handBack.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.IWebView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb.settings.activity.SettingsActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.maintab.MainTabView;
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

import camera.OcrActivity;
import camera.ScannerActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebTabTest {
    /**
     * Both URLs are matched against the tab views' path tag, so they must equal the configured
     * paths exactly.
     */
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
        // Scans every tab; if several share the path the last one wins, and none fails the assert.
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
        // The platform WebView inside the app's wrapper, so shadowOf can read what it loaded.
        return (WebView) ((BaseWebView) page.getWebView()).getView();
    }

    /** Logged in, the 商城 tab loads the mall with the account's session. */
    @Test
    public void shoppingTabShowsTheMallForTheAccount() {
        MineTestSupport.login("u1", "小新");
        Fragment shop = openTab(MALL);
        assertTrue(shop instanceof NewsTabFragment);
        // The mall URL gets the session id appended: MALL + "?sid=" + the current session's id.
        assertEquals(MALL + "?sid=" + XSBCoreApplication.getInstance().getSessionId().id, shadowOf(engine((IWebView) shop)).getLastLoadedUrl());
    }

    @Test
    public void webTabShowsItsPage() {
        ShadowWebView web = shadowOf(openWebTab());
        assertEquals(PAGE, web.getLastLoadedUrl());
        // The page's bridge must be registered under the name "xsb".
        assertNotNull(web.getJavascriptInterface("xsb"));
    }

    /** The page's app link (as the page itself writes it) opens the app's own screen. */
    @Test
    public void appLinkInThePageOpensTheAppsScreen() throws Exception {
        WebView engine = openWebTab();
        String link;
        // Reads the page's own HTML from the server and takes the first href using the xsb scheme.
        try (InputStream in = new URL(PAGE).openStream()) {
            Matcher m = Pattern.compile("href=\"(xsb://[^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            link = m.group(1);
        }
        // Robolectric's web view follows no links: a tap hands the link to the client as the engine would.
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, link));
        // A true return means the client took the link; running the driver lets the new screen
        // start.
        driver.run(500);
        // driver.opened is the failure message, so a wrong screen shows what was opened.
        assertTrue(driver.opened.toString(), driver.top() instanceof SettingsActivity);
    }

    /** The page opened by its link, as a browser would. */
    private BaseWebActivity openPage() {
        driver.launch(PAGE);
        driver.run(300);
        driver.agree();
        assertTrue(driver.top() instanceof BaseWebActivity);
        return (BaseWebActivity) driver.top();
    }

    private static ShadowWebView web(BaseWebActivity page) {
        return shadowOf((WebView) page.bwv_news_tab.getView());
    }

    /** The page calls on the bridge's own thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // Joining means the call has returned before the test runs the main looper, so anything it
        // posted is still pending.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
    }

    /** The screen's form: the views the stand-in lays out one under another. */
    private static ViewGroup form(Activity screen) {
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The driver hands no results back: the closed screen's result goes to the page's screen as the system would. */
    private static void handBack(BaseWebActivity page, int requestCode, Activity closed) {
        assertTrue(closed.isFinishing());
        // Forwards the closed screen's result code and intent to the page's screen under the
        // request code the bridge used.
        shadowOf(page).callOnActivityResult(requestCode, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
    }

    /** The page's scan opens the scanner; the code it reads is answered on the page's get_scan_qr. */
    @Test
    public void scanFromThePageAnswersTheCode() throws Exception {
        BaseWebActivity page = openPage();
        // needResult 1 asks for the code back, and _cp_event is echoed in the reply.
        fromPage(() -> page.getJavaScriptObjectInterface().zjrb_cp_show_scan_qr("{\"scanType\":\"qr\",\"needResult\":1,\"_cp_event\":\"scan\"}"));
        driver.run(300);
        Activity scanner = driver.top();
        assertTrue(scanner instanceof ScannerActivity);
        ((EditText) form(scanner).getChildAt(0)).setText("XSB-2026");
        // The second child confirms the typed code.
        form(scanner).getChildAt(1).performClick();
        handBack(page, NewsJavaScriptObjectInterface.zjrb_cp_ScannerQRCode, scanner);
        driver.run(100);
        // The reply is loaded as a script URL that triggers get_scan_qr with the code and the
        // echoed event.
        String reply = web(page).getLastLoadedUrl();
        assertTrue(reply, reply.contains("trigger('get_scan_qr'") && reply.contains("\"data\":\"XSB-2026\"") && reply.contains("\"_cp_event\":\"scan\""));
    }

    /** The page's OCR opens the collection screen with the camera granted; only a confirmed collection calls the page back. */
    @Test
    public void ocrFromThePageCallsBackOnceConfirmed() throws Exception {
        // The camera permission is granted first so the OCR screen opens without a request.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        BaseWebActivity page = openPage();
        Runnable ocr = () -> page.getJavaScriptObjectInterface().turnToCollectionOcrActivity("http://127.0.0.1:18080/api/ocr", "{\"apiparams\":\"{}\"}");
        MineTestSupport.resetClickGuard();
        fromPage(ocr);
        driver.run(300);
        Activity cancelled = driver.top();
        assertTrue(cancelled instanceof OcrActivity);
        // Back cancels the collection; the page then gets no script at all.
        cancelled.onBackPressed();
        handBack(page, NewsJavaScriptObjectInterface.zjrb_cp_CollectionOCRCode, cancelled);
        assertNull(web(page).getLastEvaluatedJavascript());

        MineTestSupport.resetClickGuard();
        fromPage(ocr);
        driver.run(300);
        Activity confirmed = driver.top();
        // The second child confirms the collection, and only then the page's callback is run.
        form(confirmed).getChildAt(1).performClick();
        handBack(page, NewsJavaScriptObjectInterface.zjrb_cp_CollectionOCRCode, confirmed);
        assertEquals("javascript:callback_turnToCollectionOcrActivity()", web(page).getLastEvaluatedJavascript());
    }

    /** The page's close runs on the main thread, not on the bridge's, and closes the screen. */
    @Test
    public void closeFromThePageRunsOnTheMainThread() throws Exception {
        BaseWebActivity page = openPage();
        // Right after the join the screen is not yet finishing, since the close is posted to the
        // main thread; running the driver then finishes it.
        fromPage(page.getJavaScriptObjectInterface()::zbccpaper_js_close);
        assertFalse(page.isFinishing());
        driver.run(100);
        assertTrue(page.isFinishing());
    }
}
