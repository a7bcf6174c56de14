/*
 * Drives the settings screen through cache clearing and logout, with StandInServer running for
 * each test. Unlike the other settings tests, this one keeps the started server so a test can
 * create a session on it. openSettings builds SettingsActivity from the intent that JumpUtils
 * resolves for the settings_path string, so routing is exercised too. Both tests poll with
 * SettingWebActivityTest.await because the cache size and the logout result arrive asynchronously.
 */
package com.pribevan.xsb.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Kept so logoutEndsTheSession can register a session state on the server and read the fields
     * the server changes later.
     */
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class,
                JumpUtils.getIntent(context, context.getString(R.string.settings_path))).setup().get();
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        // A 2048-byte file makes the expected size exactly 2.00KB: 2048 / 1024 = 2, shown with two
        // decimals.
        File cached = new File(context.getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SettingsActivity screen = openSettings();
        // its own title bar, no action bar from the theme
        assertNull(screen.getSupportActionBar());
        assertEquals("设置", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        TextView size = screen.findViewById(R.id.tv_cacheSize);
        assertEquals("2.00KB", size.getText().toString());

        screen.findViewById(R.id.ll_clearCache).performClick();
        // The size view reads 0B only once clearing has finished, and only then is the file
        // checked as deleted.
        SettingWebActivityTest.await(() -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        // A non-anonymous server session with an account id is what makes isLogin true and the
        // logout button visible.
        StandInServer.SessionState state = server.newSession(false);
        state.accountId = "u1";
        Session session = new Session();
        session.id = state.id;
        XSBCoreApplication.getInstance().setSessionId(session);
        assertTrue(XSBCoreApplication.getInstance().isLogin());
        SettingsActivity screen = openSettings();
        View logout = screen.findViewById(R.id.tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // Logout ends by finishing the screen, so isFinishing shows that the whole flow, including
        // the server call, has completed.
        SettingWebActivityTest.await(screen::isFinishing);
        assertFalse(XSBCoreApplication.getInstance().isLogin());
        // The server-side state turning anonymous shows the logout reached the server, while the
        // app still holds some session id afterwards.
        assertTrue(state.anonymous);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotEquals(null, XSBCoreApplication.getInstance().getSessionId());
    }
}
