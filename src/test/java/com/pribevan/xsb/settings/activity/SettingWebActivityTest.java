/*
 * Verifies that the web page screen shows the right title and loads HTML supplied by the server
 * for each of its three load types. pageOf builds the activity with a LOAD_TYPE extra and checks
 * the title bar. It then waits until the WebView's shadow records a loadDataWithBaseURL call and
 * returns that HTML. The static await here is shared by the other settings tests in this package.
 */
package com.pribevan.xsb.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pribevan.xsb.settings.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingWebActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Each pass advances the main looper by 100 ms of simulated time and sleeps 10 ms of real time
     * so server threads can answer. After 10000 ms of wall clock it stops polling and fails with
     * the message, so a missing result cannot hang the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one that became true on the last
        // pass still passes.
        assertTrue("no result in time", done.getAsBoolean());
    }

    private String pageOf(int type, String title) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingWebActivity.class)
                .putExtra(SettingWebActivity.LOAD_TYPE, type);
        SettingWebActivity screen = Robolectric.buildActivity(SettingWebActivity.class, intent).setup().get();
        assertNull(screen.getSupportActionBar());
        assertEquals(title, ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = shadowOf(screen.mWebView);
        // getLastLoadDataWithBaseURL stays null until the page data has come from the server, so
        // this wait is what makes the value returned below non-null.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void agreementPrivacyAndCopyrightShowTheServersTexts() throws Exception {
        assertTrue(pageOf(SettingWebActivity.LOAD_AGREEMENT, "用户协议").startsWith("<h3>用户协议</h3>"));
        assertTrue(pageOf(SettingWebActivity.LOAD_PRIVACY, "隐私政策").startsWith("<h3>隐私政策</h3>"));
        assertTrue(pageOf(SettingWebActivity.LOAD_COPYRIGHT, "版权声明").startsWith("<h3>版权声明</h3>"));
    }
}
