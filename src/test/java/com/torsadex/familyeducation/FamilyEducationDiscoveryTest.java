/*
 * Opens the family education discovery activity and follows its three kinds of entries. A course
 * in a block opens the course detail with the course id. A class opens the class detail, which
 * fills from two requests. An icon opens the course list of a category, with its child categories
 * as tabs. textView walks the view tree for a TextView with exact text and serves both to find
 * click targets and to wait for loaded data.
 */
package com.torsadex.familyeducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.torsadex.familyeducation.activity.FamilyEducationActivity;
import com.torsadex.familyeducation.activity.FamilyEducationClassDetailActivity;
import com.torsadex.familyeducation.activity.FamilyEducationCourseActivity;
import com.torsadex.familyeducation.activity.FamilyEducationCourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FamilyEducationDiscoveryTest {
    private Application app;
    private Activity discovery;

    @Before
    public void openDiscovery() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        discovery = Robolectric.buildActivity(FamilyEducationActivity.class, JumpUtils.getIntent(app, app.getString(R.string.FamilyEducationActivity))).setup().get();
        // Setup waits until a course title appears anywhere under the content view, as a sign that
        // the discovery data has loaded.
        await(() -> textView(discovery.findViewById(android.R.id.content), "培养专注力") != null);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void courseInABlockOpensItsDetail() {
        View root = discovery.findViewById(android.R.id.content);
        assertNotNull(textView(root, "精品课程"));
        // The position text is expected to show the first of two pages.
        assertEquals("1/2", ((TextView) root.findViewById(R.id.tv_position)).getText().toString());
        // The title's parent is the course item, and the click goes to that item's picture view.
        View course = (View) textView(root, "如何与孩子有效沟通").getParent();
        course.findViewById(R.id.fl_pic).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyEducationCourseDetailActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // JumpUtils.getString reads the course id from the started intent.
        assertEquals("fc1", JumpUtils.getString("id", opened));
    }

    @Test
    public void classInABlockOpensItsCourses() throws Exception {
        View root = discovery.findViewById(android.R.id.content);
        ((View) textView(root, "新手家长班").getParent().getParent()).findViewById(R.id.img_pic).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        Activity classroom = Robolectric.buildActivity(FamilyEducationClassDetailActivity.class, opened).setup().get();
        View classRoot = classroom.findViewById(android.R.id.content);
        // the class's details and its courses come by two requests
        TextView joinNum = classroom.findViewById(R.id.tv_joinNum);
        // Both conditions are needed because the class details and the course list come from
        // separate requests that can finish in either order.
        await(() -> textView(classRoot, "培养专注力") != null && joinNum.length() > 0);
        assertNotNull(textView(classRoot, "如何与孩子有效沟通"));
        assertEquals("32人在学习", joinNum.getText().toString());
    }

    @Test
    public void iconOpensCategoryWithItsChildCategories() throws Exception {
        ((View) textView(discovery.findViewById(android.R.id.content), "习惯养成").getParent()).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("k2", JumpUtils.getString("categoryId", opened));
        Activity courses = Robolectric.buildActivity(FamilyEducationCourseActivity.class, opened).setup().get();
        ViewPager pager = courses.findViewById(R.id.vp_classify);
        // Waits for two child category pages and for the course to appear.
        await(() -> pager.getAdapter().getCount() == 2 && textView(courses.findViewById(android.R.id.content), "培养专注力") != null);
        assertEquals(1, pager.getCurrentItem());
        ViewPagerTabLayout children = courses.findViewById(R.id.vtl_children);
        assertEquals("学习习惯", children.getTabAt(0).getText().toString());

        // The other child category has no course.
        children.getTabAt(1).performClick();
        await(() -> textView(courses.findViewById(android.R.id.content), "培养专注力") == null);
        assertEquals(1, children.getCurrentPos());
    }

    /**
     * Depth-first search in child order that returns the first match, or null if none. The text
     * must match exactly.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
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
