/*
 * Tests the home ad dialog on the main screen, against StandInServer. startServer keeps the
 * server's home_ad object itself in ad, so a test can change it before the app asks for it, and
 * resets the click guard so the first tap counts. startMain launches, accepts the first-run
 * dialogs only when asked, and polls up to five seconds for a dialog to appear. Each test restarts
 * the app to check what happens on the next start.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsb_mine.MineTestSupport.logout;
import static com.pribevan.xsb_mine.MineTestSupport.resetClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeAdTest {
    final AppDriver driver = new AppDriver();
    /**
     * The live home_ad object inside the server's data: a put here changes what later requests
     * return.
     */
    JSONObject ad;

    @Before
    public void startServer() {
        ad = StandInServer.start().data("main").getJSONObject("home_ad");
        resetClickGuard();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** Starts the app; on the first start accepts the dialogs; waits for the ad. */
    private MainActivity startMain(boolean first) {
        driver.launch(null);
        driver.run(300);
        if (first) driver.agree();
        for (int i = 0; i < 50 && AppDriver.dialog() == null; i++) driver.run(100);
        return (MainActivity) driver.top();
    }

    /** The home ad pops up with its picture on the first start, a tap opens its link, and the next start shows it no more. */
    @Test
    public void homeAdShowsOnceWithItsPictureAndOpensItsLink() {
        MainActivity main = startMain(true);
        Dialog dialog = AppDriver.dialog();
        ImageView pic = dialog.findViewById(R.id.img_pic);
        // A BitmapDrawable in the view shows the ad's picture was loaded and set.
        assertTrue(pic.getDrawable() instanceof BitmapDrawable);
        pic.performClick();
        driver.run(300);
        assertFalse(dialog.isShowing());
        assertTrue(driver.top() instanceof BaseWebActivity);
        // The web screen is opened with the ad's jump_url as its intent data.
        assertEquals(ad.getString("jump_url"), driver.top().getIntent().getDataString());

        driver.top().finish();
        driver.run(100);
        // Two back presses in a row on the main screen end this run before the relaunch.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.run(200);
        driver.launch(null);
        // The relaunched main screen gets 1500 ms to load; no dialog then means the ad already
        // shown is not offered again.
        driver.run(1500);
        assertTrue(driver.top() instanceof MainActivity);
        assertNull(AppDriver.dialog());
    }

    /** An ad that needs login sends a logged-out user to login first; close only dismisses. */
    @Test
    public void adNeedingLoginOpensLoginAndCloseDismisses() {
        // need_login is set and the user logged out before the app starts, so its first request
        // already carries the flag.
        ad.put("need_login", true);
        logout();
        MainActivity main = startMain(true);
        AppDriver.dialog().findViewById(R.id.img_pic).performClick();
        driver.run(300);
        assertTrue(driver.top() instanceof LoginPasswordActivity);
        // While login is open, the main screen holds the ad's link in adRouterUrl.
        assertEquals(ad.getString("jump_url"), main.adRouterUrl);

        // A new id makes the next start treat it as a different ad, so the dialog shows again even
        // though one was shown before.
        ad.put("id", "ad2");
        driver.top().finish();
        driver.run(100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.run(200);
        main = startMain(false);
        Dialog dialog = AppDriver.dialog();
        // The earlier taps were recent, so the guard is reset again before the close tap.
        resetClickGuard();
        dialog.findViewById(R.id.img_close).performClick();
        driver.run(200);
        assertFalse(dialog.isShowing());
        // Closing only dismisses: the main screen stays on top and nothing is opened.
        assertTrue(driver.top() instanceof MainActivity);
    }
}
