package com.pribevan.xsb_mine.activity;

import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.logout;
import static com.pribevan.xsb_mine.MineTestSupport.resetClickGuard;
import static com.pribevan.xsb_mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_mine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private static final List<Class<? extends MineListActivity<?>>> LISTS = Arrays.asList(MineCommentActivity.class, MineFavouriteActivity.class,
            MineMessageActivity.class, MineMessageNotifyActivity.class, MineReadHistoryActivity.class, MineBrokeNewsActivity.class,
            MineInvitationActivity.class, MineMyStudyActivity.class, MineMyCoursesActivity.class, MineAssociateActivity.class, MinePushNotifiesActivity.class);

    @Before
    public void setUp() {
        resetClickGuard();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        resetClickGuard();
    }

    private static String screenOf(Intent intent) {
        ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    private static <T extends MineListActivity<?>> T open(Class<T> screen) throws InterruptedException {
        return open(screen, null);
    }

    private static <T extends MineListActivity<?>> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> activity.data != null);
        return activity;
    }

    /** Each entry of the mine tab opens its screen; a row that needs login sends a logged-out user to login. */
    @Test
    public void functionRowsOpenTheirScreens() throws Exception {
        login("u1", "小新");
        MineMainActivity main = Robolectric.buildActivity(MineMainActivity.class).setup().get();
        LinearLayout menu = main.findViewById(R.id.ll_layoutContent);
        waitFor(() -> menu.getChildCount() > 0 && ((TextView) main.findViewById(R.id.rtv_msg)).getText().length() > 0);
        Object[][] entries = {
                {main.findViewById(R.id.rtv_comment), MineCommentActivity.class},
                {main.findViewById(R.id.rtv_collection), MineFavouriteActivity.class},
                {main.findViewById(R.id.fl_message), MineMessageActivity.class},
                {main.findViewById(R.id.rtv_study), MineMyStudyActivity.class},
                {main.findViewById(R.id.fl_tongZhi), MineMessageNotifyActivity.class},
                {main.findViewById(R.id.rtv_nickName), MineInfoActivity.class},
                {menu.getChildAt(0), MineBrokeNewsActivity.class},
                {menu.getChildAt(1), MineReadHistoryActivity.class},
                {menu.getChildAt(2), MineInvitationActivity.class},
                {menu.getChildAt(3), MineAssociateActivity.class},
                {menu.getChildAt(4), MinePushNotifiesActivity.class},
                {menu.getChildAt(5), MineSubmitNewActivity.class},
        };
        for (Object[] entry : entries) {
            resetClickGuard();
            ((View) entry[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), screenOf(intent));
        }

        logout();
        resetClickGuard();
        menu.getChildAt(0).performClick();
        assertEquals(main.getString(R.string.loginregister_login_path), shadowOf(main).getNextStartedActivityForResult().intent.getData().getPath());
        resetClickGuard();
        menu.getChildAt(5).performClick();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(MineSubmitNewActivity.class.getName(), screenOf(feedback));
        assertEquals(2, feedback.getIntExtra("type", 0));
    }

    /** Every list screen shows the account's items, and the empty view for an account without any. */
    @Test
    public void listScreensShowItemsOrEmptyView() throws Exception {
        login("u1", "小新");
        for (Class<? extends MineListActivity<?>> screen : LISTS) {
            MineListActivity<?> activity = open(screen);
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            assertTrue(screen.getSimpleName(), list.getAdapter().getItemCount() > 0);
            assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        }
        login("u2", "读者");
        for (Class<? extends MineListActivity<?>> screen : LISTS) {
            MineListActivity<?> activity = open(screen);
            assertEquals(screen.getSimpleName(), 0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            assertEquals(screen.getSimpleName(), View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        }
    }

    private static void confirmAndWait(MineListActivity<?> activity, int before) throws InterruptedException {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.data.size() < before);
    }

    /** Deleting a message (long press) or a comment (tap on it) removes it here and on the server. */
    @Test
    public void deletingMessageOrCommentRemovesIt() throws Exception {
        login("u1", "小新");
        MineMessageActivity messages = open(MineMessageActivity.class);
        RecyclerView messageList = messages.findViewById(R.id.recyclerView);
        messageList.getChildAt(0).performLongClick();
        confirmAndWait(messages, 2);
        assertEquals(1, messageList.getAdapter().getItemCount());
        assertEquals(1, open(MineMessageActivity.class).data.size());

        MineCommentActivity comments = open(MineCommentActivity.class);
        RecyclerView commentList = comments.findViewById(R.id.recyclerView);
        commentList.getChildAt(0).findViewById(R.id.rtv_content).performClick();
        confirmAndWait(comments, 2);
        assertEquals(1, commentList.getAdapter().getItemCount());
        assertEquals("c2", ((com.pribevan.xsb_news_common.bean.NewsCommentBean) open(MineCommentActivity.class).data.get(0)).id);
    }

    /** A notification opens its detail: the title and its comments, where only the account's own comment can be deleted. */
    @Test
    public void notificationDetailDeletesOwnComment() throws Exception {
        login("u1", "小新");
        MineMessageNotifyActivity notifies = open(MineMessageNotifyActivity.class);
        ((RecyclerView) notifies.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent intent = shadowOf(notifies).getNextStartedActivity();
        assertEquals(MineMessageNotifyDetailActivity.class.getName(), screenOf(intent));

        MineMessageNotifyDetailActivity detail = Robolectric.buildActivity(MineMessageNotifyDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.data != null);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.rtv_del).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.rtv_del).getVisibility());
        list.getChildAt(1).findViewById(R.id.rtv_del).performClick();
        confirmAndWait(detail, 3);
        assertEquals(2, open(MineMessageNotifyDetailActivity.class, intent).data.size());
    }
}
