/*
 * Checks the settings entry in the title of the mine screen as hosted by MineMainActivity, with
 * the app holding an anonymous session. Tapping the right-hand title button must start an intent
 * whose data path equals the settings_path string resource.
 */
package com.pribevan.xsb_mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MineMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pribevan.xsb_mine.MineTestSupport.logout;
import static com.pribevan.xsb_mine.MineTestSupport.resetClickGuard;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Before
    public void setUp() {
        resetClickGuard();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        resetClickGuard();
    }

    /** The title's right button opens the settings screen; hosted by MineMainActivity, the title shows 返回. */
    @Test
    public void settingsButtonOpensSettings() {
        // An anonymous session is enough, since the settings button is expected while logged out.
        logout();
        MineMainActivity activity = Robolectric.buildActivity(MineMainActivity.class).setup().get();
        View settings = activity.findViewById(com.pribevan.mvp.R.id.tv_right_one);
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.pribevan.mvp.R.id.imb_left_one).getVisibility());
        settings.performClick();
        // Robolectric records started activities instead of launching them. This call takes the
        // one the click started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Only the path is compared, so the route's scheme and host are not checked.
        assertTrue(intent.getData().getPath().equals(activity.getString(R.string.settings_path)));
    }
}
