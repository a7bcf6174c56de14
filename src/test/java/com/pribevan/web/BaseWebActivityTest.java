/*
 * Robolectric tests that open BaseWebActivity from links against a local server, started before
 * and stopped after each test. They drive its JavaScript bridge the way a page would, and read
 * each reply as the last "javascript:" URL loaded into the shadow web view. Bridge calls run on a
 * separate thread that is joined before the main looper is idled, so a reply posted to the main
 * thread is loaded before it is checked. The tests cover the title, an invalid link, back
 * navigation, sharing, closing, login, location, uploads, page storage, media picking and the mall
 * screen opened from a server-given URL.
 */
package com.pribevan.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb_mine.MineTestSupport;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {
    /**
     * The bridge page is served by the local server on port 18080; most tests open it.
     */
    static final String LINK = "http://127.0.0.1:18080/pages/bridge.html";

    @Before
    public void setUp() {
        // Links, uploads and the mall address are all answered by this server, so it must be
        // running before any screen is opened.
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The page's own title, as the server serves it. */
    private static String servedTitle() throws Exception {
        // The title is read from the served page itself, so the expected title on the screen
        // matches whatever the server really serves; the non-greedy group takes the first title
        // only.
        try (InputStream in = new URL(LINK).openStream()) {
            Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    @Test
    public void linkOpensTheWebPageWithItsTitle() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The http link goes through the app's router, and resolving the started intent shows
        // which activity it would land on.
        JumpUtils.activityJump(from, LINK);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), from.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        BaseWebActivity screen = Robolectric.buildActivity(BaseWebActivity.class, started).setup().get();
        // Loads are posted to the main looper; it is idled here so the last loaded URL is set
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView engine = (WebView) screen.bwv_news_tab.getView();
        ShadowWebView web = shadowOf(engine);
        assertEquals(LINK, web.getLastLoadedUrl());

        // Robolectric's web view renders nothing: it hands on the served page's title as the engine would.
        web.getWebChromeClient().onReceivedTitle(engine, servedTitle());
        assertEquals("网页互动", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    private static BaseWebActivity open(String link) {
        // The intent is built from an activity that is created but not set up, and its class is
        // pinned to BaseWebActivity in the main app package, so the tests do not depend on route
        // resolution.
        Intent intent = JumpUtils.getIntent(Robolectric.buildActivity(Activity.class).get(), link);
        intent.setClassName("com.pribevan.xsb_main", BaseWebActivity.class.getName());
        return Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(BaseWebActivity screen) {
        // The shadow is looked up again on every call, so each assertion reads the most recent
        // load.
        return shadowOf((WebView) screen.bwv_news_tab.getView());
    }

    /** The page calls on the bridge's own thread; replies are loaded on the main thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // join waits until the call has posted its reply, and only then is the main looper idled;
        // idling first could run before the reply is queued.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bridgeCallRepliesToThePage() throws Exception {
        BaseWebActivity screen = open(LINK);
        fromPage(screen.getJavaScriptObjectInterface()::zbccpaper_js_isUserLogin);
        // No account is logged in, so the login check answers 'false' through its named callback.
        assertEquals("javascript:callback_zbccpaper_js_isUserLogin('false')", web(screen).getLastLoadedUrl());
        // With no account, both bind-status calls answer "not bound".
        fromPage(screen.getJavaScriptObjectInterface()::zbccpaper_js_isUserBindMobile);
        assertEquals("javascript:callback_zbccpaper_js_bindmobile('0')", web(screen).getLastLoadedUrl());
        fromPage(screen.getJavaScriptObjectInterface()::zjrb_cp_isbindmobile);
        // The URL is given as the assertion message, so a failure shows the whole reply.
        assertTrue(web(screen).getLastLoadedUrl(), web(screen).getLastLoadedUrl().contains("is_bindmobile") && web(screen).getLastLoadedUrl().contains("\"is_binded\":0"));
    }

    @Test
    public void invalidLinkShowsError804() {
        // The space in the path makes the link invalid: nothing is loaded, and the loading view
        // shows the "address invalid" message instead of a page.
        BaseWebActivity screen = open("http://127.0.0.1:18080/pages/no page.html");
        assertNull(web(screen).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.lv_loading.getVisibility());
        assertEquals("地址无效", ((TextView) screen.findViewById(R.id.tv_loadingMsg)).getText().toString());
    }

    @Test
    public void backWalksThePageHistory() {
        BaseWebActivity screen = open(LINK);
        // With two entries, the first back press goes back once and keeps the screen; after that
        // nothing is left behind, so the second press finishes it.
        web(screen).pushEntryToHistory(LINK);
        web(screen).pushEntryToHistory(LINK + "?page=2");
        screen.onBackPressed();
        assertEquals(1, web(screen).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** Picks the sheet's first platform (WeChat) and answers what was shared. */
    private static String[] shareOnWeChat() {
        // The share call shows the sheet as a dialog, so it is the latest dialog shown.
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The count is taken before the click, so the new share is the entry at that index in the
        // list.
        int shares = UMengTools.getShares().size();
        RecyclerView platforms = sheet.getTopRecyclerView();
        // The list is measured and laid out by hand so that its first view holder exists to be
        // clicked.
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1080, 400);
        shadowOf(Looper.getMainLooper()).idle();
        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each recorded share is the platform name followed by the title, link, image and summary,
        // as the assertions below expect.
        return UMengTools.getShares().get(shares);
    }

    /** The page's share is shared in (title, link, image, summary) order; a share with a callback is answered. */
    @Test
    public void shareFromThePageSharesThePagesInfo() throws Exception {
        BaseWebActivity screen = open(LINK);
        // A package named like WeChat is installed in the shadow package manager before sharing,
        // so the sheet has WeChat to share to.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(screen.getPackageManager()).installPackage(weChat);
        String img = "http://127.0.0.1:18080/img/p1.png";
        // zbccpaper_js_reweet takes the title, image, summary and link in that order, and two
        // empty strings; the share comes out reordered as title, link, image, summary.
        fromPage(() -> screen.getJavaScriptObjectInterface().zbccpaper_js_reweet("网页互动", img, "互动摘要", LINK, "", ""));
        assertArrayEquals(new String[]{"微信", "网页互动", LINK, img, "互动摘要"}, shareOnWeChat());

        // zjrb_cp_show_share takes one JSON string; its share is answered on the page through a
        // get_share_result trigger.
        fromPage(() -> screen.getJavaScriptObjectInterface().zjrb_cp_show_share("{\"title\":\"网页互动\",\"shareSummary\":\"互动摘要\",\"link\":\"" + LINK + "\",\"imgUrl\":\"" + img + "\"}"));
        assertArrayEquals(new String[]{"微信", "网页互动", LINK, img, "互动摘要"}, shareOnWeChat());
        String reply = web(screen).getLastLoadedUrl();
        // After a successful WeChat share the reply carries result "success" and shareTo
        // "AppMessage".
        assertTrue(reply, reply.contains("trigger('get_share_result'") && reply.contains("\"result\":\"success\"") && reply.contains("\"shareTo\":\"AppMessage\""));
    }

    @Test
    public void closeFromThePageClosesTheScreen() throws Exception {
        BaseWebActivity screen = open(LINK);
        // zjrb_cp_close first answers the page with a close trigger carrying close "1", then
        // finishes the screen.
        fromPage(screen.getJavaScriptObjectInterface()::zjrb_cp_close);
        assertTrue(web(screen).getLastLoadedUrl().contains("trigger('close', '{\"close\":\"1\"}'"));
        assertTrue(screen.isFinishing());

        BaseWebActivity other = open(LINK);
        // A second screen is used because the first one is already finishing; the older close call
        // must finish it too.
        fromPage(other.getJavaScriptObjectInterface()::zbccpaper_js_close);
        assertTrue(other.isFinishing());
    }

    /** Login from a page opens the login route; its result is answered on the page's callback. */
    @Test
    public void loginFromThePageOpensTheLoginRouteAndAnswersItsResult() throws Exception {
        BaseWebActivity screen = open(LINK);
        fromPage(screen.getJavaScriptObjectInterface()::zbccpaper_js_login);
        // Login is started for a result, and the started intent must resolve to the password login
        // screen.
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginPasswordActivity.class.getName(), screen.getPackageManager().resolveActivity(login.intent, 0).activityInfo.name);
        // An OK result from the login screen is turned into 'SUCCESS' on the page's login
        // callback.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:callback_zbccpaper_js_login('SUCCESS')", web(screen).getLastLoadedUrl());
    }

    @Test
    public void locationFromThePageIsAnsweredWithTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions, an enabled GPS provider and a simulated fix are all set up before the
        // screen opens, so a fix is available when the page asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // 30.25 and 120.5 are exact in binary floating point, so the reply can be matched as the
        // plain texts "30.25" and "120.5".
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        BaseWebActivity screen = open(LINK);
        fromPage(screen.getJavaScriptObjectInterface()::zjrb_cp_get_location_info);
        String reply = web(screen).getLastLoadedUrl();
        assertTrue(reply, reply.contains("trigger('address_change'") && reply.contains("\"lat\":30.25") && reply.contains("\"lon\":120.5"));
    }

    /** A file the page uploads is stored by the server as its bytes (a line starting "--" among them), and an address that fetches it (its Chinese name encoded) is answered on the page's callback. */
    @Test
    public void fileUploadFromThePageIsAnsweredWithTheStoredAddress() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "笔记.txt");
        // The bytes mix text, a CRLF followed by "--", a NUL and 0xff, so the byte comparison
        // below catches any change from text decoding or multipart framing.
        byte[] content = {'h', 'i', (byte) 0xe4, (byte) 0xbd, (byte) 0xa0, '\r', '\n', '-', '-', (byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff};
        Files.write(file.toPath(), content);
        BaseWebActivity screen = open(LINK);
        fromPage(() -> screen.getJavaScriptObjectInterface().zbccpaper_js_fileUpload(null, file.getPath(), null, null));
        // The upload finishes after the bridge call returns, so the test polls until a reply
        // naming fileUpload has been loaded.
        MineTestSupport.waitFor(() -> web(screen).getLastLoadedUrl().contains("fileUpload"));
        // The stored address is the server's uploads path, a generated prefix, "_", then the
        // percent-encoded UTF-8 file name with ".txt" kept.
        Matcher stored = Pattern.compile("callback_zbccpaper_js_fileUpload\\('SUCCESS', '(http://127.0.0.1:18080/uploads/[^']+_%E7%AC%94%E8%AE%B0.txt)'\\)").matcher(web(screen).getLastLoadedUrl());
        assertTrue(web(screen).getLastLoadedUrl(), stored.find());
        // Fetching the answered address back and comparing it byte for byte shows that the server
        // stored exactly what was sent.
        try (InputStream in = new URL(stored.group(1)).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }

        // The bridge's other upload sends a picked file (in shared storage) to the address that the page names.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.txt");
        Files.write(picked.toPath(), content);
        // zjrb_cp_fileUpload takes JSON naming the local file, the name to upload under, the form
        // field and the service URL; the answer comes back as a file_upload reply.
        fromPage(() -> screen.getJavaScriptObjectInterface().zjrb_cp_fileUpload("{\"uploadMode\":\"default\",\"localfile\":\"" + picked.getPath()
                + "\",\"filename\":\"up.txt\",\"inputname\":\"file\",\"serviceurl\":\"http://127.0.0.1:18080/api/advice/politics-api/api/file/android/upload\"}"));
        MineTestSupport.waitFor(() -> web(screen).getLastLoadedUrl().contains("file_upload"));
        assertTrue(web(screen).getLastLoadedUrl(), web(screen).getLastLoadedUrl().contains("/uploads/") && web(screen).getLastLoadedUrl().contains("up.txt"));
    }

    /** What a page stores comes back to it, and leaves the app's own settings (here the font size) as they were. */
    @Test
    public void pageDataIsStoredApartFromTheAppsSettings() throws Exception {
        BaseWebActivity screen = open(LINK);
        // The page stores "large" under the key font_size with storage 1, then reads it back with
        // the same storage and key.
        fromPage(() -> screen.getJavaScriptObjectInterface().zjrb_cp_setdata("{\"storage\":1,\"key\":\"font_size\",\"value\":\"large\"}"));
        fromPage(() -> screen.getJavaScriptObjectInterface().zjrb_cp_getdata("{\"storage\":1,\"key\":\"font_size\"}"));
        String reply = web(screen).getLastLoadedUrl();
        assertTrue(reply, reply.contains("get_data") && reply.contains("large"));
        // getInt falls back to 1, so this passes when the app's font_size is absent or still 1;
        // any other int written there fails it.
        assertEquals(1, SPUtil.get().getInt("font_size", 1));
    }

    /** Media picked in the system picker are answered to the page with their address, type and scaled image. */
    @Test
    public void pickedMediaAreAnsweredToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40 by 30 PNG is written so that the picked file can be decoded and scaled
            // into an image for the reply.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BaseWebActivity screen = open(LINK);
        // Empty options still open the system content picker for a result.
        fromPage(() -> screen.getJavaScriptObjectInterface().zjrb_cp_select_media("{}"));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A second pick with no file behind it is left out, and the page is still answered.
        Intent result = new Intent();
        // The first item is a file uri to the PNG written above; the second names a media row that
        // does not exist.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(picked));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/999")));
        result.setClipData(clip);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, result);
        MineTestSupport.waitFor(() -> web(screen).getLastLoadedUrl().contains("select_media"));
        String reply = web(screen).getLastLoadedUrl();
        // Splitting on "\"address\"" gives 2 parts only when the key appears once, so just the
        // real file is answered.
        assertTrue(reply, reply.contains("\"code\":\"1\"") && reply.contains("\"address\":\"" + picked.getPath() + "\"")
                && reply.contains("\"mediaType\":\"png\"") && reply.contains("data:image/png;base64,") && reply.split("\"address\"").length == 2);
    }

    /** The mall asks the server's mall login for its address and loads the page it answers, again after a login. */
    @Test
    public void mallOpensTheUrlTheServerAnswers() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route is given as a string resource rather than a link, and it must resolve to
        // ShoppingActivity.
        JumpUtils.activityJump(from, R.string.xsb_mine_activity_ShoppingActivity);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ShoppingActivity.class.getName(), from.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        ShoppingActivity mall = Robolectric.buildActivity(ShoppingActivity.class, started).setup().get();
        // The mall first asks the server for its address, so the test polls until any page has
        // been loaded; with no login the uid is "not_login".
        MineTestSupport.waitFor(() -> web(mall).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:18080/pages/mall.html?uid=not_login", web(mall).getLastLoadedUrl());

        // A login asks again, and the page is loaded for the account.
        MineTestSupport.login("u1", "小新");
        // The login broadcast is sent locally, which makes the mall ask the server again and load
        // a page for uid u1 with a redirect parameter.
        LocalBroadcastManager.getInstance(mall).sendBroadcast(new Intent(LoginBasePresenter.LOGIN_ACTION));
        MineTestSupport.waitFor(() -> web(mall).getLastLoadedUrl().contains("uid=u1"));
        assertTrue(web(mall).getLastLoadedUrl(), web(mall).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/pages/mall.html?uid=u1&redirect="));
    }
}
