/*
 * Checks that opening the mini-program link makes the app query an outside package's content
 * provider with a launch request built from the link. The test installs a package with the name
 * and signature the SDK checks, registers WeChat as the provider at the authority the SDK queries,
 * and starts StandInServer. It then drives the app through AppDriver: it launches with the link,
 * runs, and accepts the agreement. Finally it inspects which activities opened and what the
 * provider was asked. WeChat's static fields carry the query from the provider back to the test.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.pribevan.NewsOpenMiniProgramActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own driver and its own list
     * of opened activities.
     */
    final AppDriver driver = new AppDriver();

    /** WeChat, an outside app: its package, signed as the SDK expects, and the provider the SDK asks. */
    public static class WeChat extends ContentProvider {
        /**
         * These are static so the test can read them after the SDK has queried the provider; only
         * query sets them and nothing resets them, so they hold the last query made.
         */
        static Uri asked;
        static String[] args;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            asked = uri;
            args = selectionArgs;
            // No cursor is needed, because the test checks only the uri and the arguments recorded
            // above.
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @After
    public void stopServer() {
        // This runs after each test, even a failed one, so every test starts from a stopped
        // StandInServer.
        StandInServer.stop();
    }

    /** The mini-program link hands WeChat a launch request with the link's ids and decoded path, then closes. */
    @Test
    public void linkAsksWeChatToLaunchTheMiniProgram() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The signature is read by reflection from the SDK's own class, so the installed package
        // passes the SDK's signature check whatever that value is.
        String signature = ReflectionHelpers.getStaticField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
        wechat.signatures = new Signature[]{new Signature(signature)};
        shadowOf(driver.app.getPackageManager()).installPackage(wechat);
        // The SDK asks the outside app through this authority; registering WeChat here captures
        // the launch query instead of reaching a real package.
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        StandInServer.start();

        // The path parameter is URL-encoded, so %2F, %3F and %3D must come out as /, ? and = for
        // the provider to receive pages/index?id=1.
        driver.launch(driver.app.getString(R.string.default_scheme) + "://" + driver.app.getString(R.string.default_host)
                + driver.app.getString(R.string.news_open_mini_program_path) + "?originalId=gh_1&appId=wx01&path=pages%2Findex%3Fid%3D1");
        // Start-up runs first and the agreement is accepted, and only then is the link handled.
        driver.run(300);
        driver.agree();
        // The link's screen is expected as the third activity started.
        assertEquals(NewsOpenMiniProgramActivity.class, driver.opened.get(2));
        // The link screen has closed itself, so MainActivity is back on top.
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram", WeChat.asked.toString());
        // Only the first four selection arguments are compared: the appId, the originalId, the
        // decoded path and "0". If fewer arrived, copyOf pads with null and the assertion fails.
        assertArrayEquals(new String[]{"wx01", "gh_1", "pages/index?id=1", "0"}, java.util.Arrays.copyOf(WeChat.args, 4));
    }
}
