package com.pribevan.xsb_mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MineMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.logout;
import static com.pribevan.xsb_mine.MineTestSupport.resetClickGuard;
import static com.pribevan.xsb_mine.MineTestSupport.waitFor;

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

    /** Logged in, the header shows the account's name, grade and points, and the unread count. */
    @Test
    public void headerShowsAccountPointsAndUnreadBadge() throws Exception {
        login("u1", "小新");
        MineMainActivity activity = Robolectric.buildActivity(MineMainActivity.class).setup().get();
        TextView msg = activity.findViewById(R.id.rtv_msg);
        TextView badge = activity.findViewById(R.id.tv_notify_point);
        LinearLayout menu = activity.findViewById(R.id.ll_layoutContent);
        waitFor(() -> msg.getVisibility() == View.VISIBLE && "3".contentEquals(badge.getText()) && menu.getChildCount() > 0);

        assertEquals("小新", ((TextView) activity.findViewById(R.id.rtv_nickName)).getText().toString());
        assertEquals("Lv3 | 积分 120", msg.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_notify_point).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_message_unread).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_mvMv_mall).getVisibility());
        assertEquals(6, menu.getChildCount());
    }

    /** Logged out, the header asks for login; a tap opens login and, once logged in, the tap is replayed. */
    @Test
    public void loggedOutHeaderOpensLoginThenReplaysTheTap() throws Exception {
        logout();
        MineMainActivity activity = Robolectric.buildActivity(MineMainActivity.class).setup().get();
        assertEquals("点击登录", ((TextView) activity.findViewById(R.id.rtv_nickName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_notify_point).getVisibility());

        activity.findViewById(R.id.rtv_comment).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(activity.getString(R.string.loginregister_login_path), login.intent.getData().getPath());

        login("u1", "小新");
        resetClickGuard();
        shadow.receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Intent replayed = shadow.getNextStartedActivity();
        assertEquals(activity.getString(R.string.xsb_mine_activity_MineCommentActivity), replayed.getData().getPath());
    }

    /** The title's right button opens the settings screen. */
    @Test
    public void settingsButtonOpensSettings() {
        logout();
        MineMainActivity activity = Robolectric.buildActivity(MineMainActivity.class).setup().get();
        View settings = activity.findViewById(com.pribevan.mvp.R.id.tv_right_one);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getData().getPath().equals(activity.getString(R.string.settings_path)));
    }
}
