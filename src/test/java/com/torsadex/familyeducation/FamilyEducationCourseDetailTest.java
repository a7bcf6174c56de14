/*
 * Opens a family education course detail page as a logged-in user and checks the lessons, the
 * progress text after lessons are opened, and the appraisal flow. openCourse creates a
 * non-anonymous session on StandInServer, installs its id as the app's session, routes to the
 * activity through JumpUtils with course id fc1, and waits until a lesson row appears. The tall
 * screen qualifier gives the list room to lay out more rows, since row finds only laid-out
 * children.
 */
package com.torsadex.familyeducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.torsadex.familyeducation.activity.FamilyEducationCourseDetailActivity;
import com.torsadex.familyeducation.dialog.CourseAppraiseDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FamilyEducationCourseDetailTest {

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private RecyclerView openCourse() throws Exception {
        // The session comes from the server started here, so the app's session id is one that
        // server knows. Each test calls openCourse, which starts the server that stopServer stops.
        StandInServer.SessionState loggedIn = StandInServer.start().newSession(false);
        Session session = new Session();
        session.id = loggedIn.id;
        session.anonymous = false;
        XSBCoreApplication.getInstance().setSessionId(session);

        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("id", "fc1");
        // activityJump starts the page from the application. The started intent is taken from the
        // shadow application, its resolution is checked, and then the activity is built from that
        // intent.
        JumpUtils.activityJump(app, R.string.FamilyEducationCourseDetailActivity, bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyEducationCourseDetailActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        FamilyEducationCourseDetailActivity activity = Robolectric.buildActivity(FamilyEducationCourseDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_course_detail);
        // Waits until the lessons have loaded and a row with this name is laid out.
        await(() -> row(list, "学会倾听") != null);
        return list;
    }

    @Test
    public void courseOpensWithLessonsAndFinishedLessonIsShown() throws Exception {
        RecyclerView list = openCourse();

        assertEquals("如何与孩子有效沟通", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("王老师", ((TextView) row(list, "王老师").findViewById(R.id.tv_name)).getText().toString());
        // Before the lesson is studied, its status badge is hidden.
        assertEquals(View.GONE, row(list, "学会倾听").findViewById(R.id.rtv_studyStatus).getVisibility());

        row(list, "学会倾听").performClick();
        // Opening a lesson is expected to update the course progress text and then show the
        // lesson's status badge; both are polled, since they change after network calls.
        await(() -> "学习进度：33%".equals(((TextView) list.findViewById(R.id.tv_progress)).getText().toString()));
        await(() -> row(list, "学会倾听").findViewById(R.id.rtv_studyStatus).getVisibility() == View.VISIBLE);
        TextView status = row(list, "学会倾听").findViewById(R.id.rtv_studyStatus);
        assertEquals("已完成", status.getText().toString());
    }

    @Test
    public void appraisalNeedsHalfTheCourseThenStoresTheRating() throws Exception {
        RecyclerView list = openCourse();
        TextView appraise = list.findViewById(R.id.tv_appraise);
        assertEquals("去评价", appraise.getText().toString());
        appraise.performClick();
        // With no lesson studied yet, tapping appraise only shows a toast and opens no dialog.
        assertEquals("请在学习后进行课程评价", ShadowToast.getTextOfLatestToast());

        row(list, "学会倾听").performClick();
        await(() -> "学习进度：33%".equals(((TextView) list.findViewById(R.id.tv_progress)).getText().toString()));
        row(list, "表达与鼓励").performClick();
        await(() -> "学习进度：66%".equals(((TextView) list.findViewById(R.id.tv_progress)).getText().toString()));
        // After two lessons, progress has passed half the course, so the same tap is expected to
        // open the appraisal dialog.
        list.findViewById(R.id.tv_appraise).performClick();
        // Running the main looper lets the dialog fragment's transaction commit before the lookup
        // by the tag "tag".
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity activity = (FragmentActivity) list.getContext();
        CourseAppraiseDialog dialog = (CourseAppraiseDialog) activity.getSupportFragmentManager().findFragmentByTag("tag");
        ((RatingBar) dialog.getView().findViewById(R.id.rb_appraise)).setRating(4);
        dialog.getView().findViewById(R.id.tv_submit).performClick();
        // The stored rating comes back as a score text, so a rating of 4 is expected as "4.0".
        await(() -> "4.0".equals(((TextView) list.findViewById(R.id.tv_score)).getText().toString()));
        assertEquals("已评价", ((TextView) list.findViewById(R.id.tv_appraise)).getText().toString());
    }

    /**
     * Matches the exact text of a laid-out child's tv_name. Returns null when none matches, which
     * lets await poll it.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = list.getChildAt(i).findViewById(R.id.tv_name);
            if (nameView != null && name.equals(nameView.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Polls for at most 10 seconds. Each pass runs the main looper's queued tasks and sleeps 10
     * ms. The final assert makes a timeout fail the test.
     */
    private static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
