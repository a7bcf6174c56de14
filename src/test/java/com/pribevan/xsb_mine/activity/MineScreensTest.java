/*
 * Robolectric tests of the mine list screens against the StandInServer: a logged-in account opens
 * the notification list, follows its first row into the detail and deletes its own comment there.
 * Helpers find which activity an intent resolves to, build a list screen and wait until its data
 * arrives, and confirm the latest alert dialog, then wait for the list to shrink. Each test starts
 * with a cleared click guard and stops the server when it ends.
 */
package com.pribevan.xsb_mine.activity;

import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.resetClickGuard;
import static com.pribevan.xsb_mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_mine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    @Before
    public void setUp() {
        // The guard is static, so it is cleared before each test as well as after.
        resetClickGuard();
    }

    @After
    public void tearDown() {
        // The server is stopped first, then the guard is cleared, so neither leaks into the next
        // test.
        StandInServer.stop();
        resetClickGuard();
    }

    /**
     * Asks the package manager which activity the intent resolves to. It returns null when nothing
     * matches, and the equality assertion then fails.
     */
    private static String screenOf(Intent intent) {
        ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    private static <T extends MineListActivity<?>> T open(Class<T> screen) throws InterruptedException {
        return open(screen, null);
    }

    private static <T extends MineListActivity<?>> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume. Waiting for data to become
        // non-null covers the asynchronous first load.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> activity.data != null);
        return activity;
    }

    private static void confirmAndWait(MineListActivity<?> activity, int before) throws InterruptedException {
        // Takes the dialog shown last, so it must be called right after the tap that opens the
        // confirmation.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // before is the row count prior to the delete. With 3 rows, this waits until the list
        // holds 2 or fewer after the positive button is pressed.
        waitFor(() -> activity.data.size() < before);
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
        // Three rows: the title followed by two comments.
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 is the account's own comment, so its delete button shows.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.rtv_del).getVisibility());
        // Row 2 belongs to another account, so its delete button is hidden.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.rtv_del).getVisibility());
        list.getChildAt(1).findViewById(R.id.rtv_del).performClick();
        confirmAndWait(detail, 3);
        // Reopening with the same intent loads again from the server, so a count of 2 shows the
        // deletion was stored, not just removed from the screen.
        assertEquals(2, open(MineMessageNotifyDetailActivity.class, intent).data.size());
    }
}
