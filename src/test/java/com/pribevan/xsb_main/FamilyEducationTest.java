/*
 * Robolectric tests that drive the family-education service from a fresh app start against
 * StandInServer. The server is started before and stopped after every test, so each test begins
 * from the server's initial data. openFamilyEducation walks from launch through the agreement
 * dialogs, the service tab and the service grid to the family-education page, and both tests start
 * from that page. Every wait goes through until, which advances the driver's scheduled work in 100
 * ms steps until a condition holds.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsb_main.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsadex.familyeducation.activity.FamilyEducationActivity;
import com.torsadex.familyeducation.activity.FamilyEducationCompleteDataActivity;
import com.torsadex.familyeducation.activity.FamilyEducationCourseDetailActivity;
import com.torsadex.familyeducation.activity.FamilyEductionTeacherDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Every test lays out on a 360 by 1200 dp screen; a RecyclerView only creates child views for rows
 * that fit, so child counts and text searches below depend on this height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FamilyEducationTest {
    final AppDriver driver = new AppDriver();

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void completeDataSavesFollowedCategoriesAndThePageRecommendsTheirCourses() {
        FamilyEducationActivity page = openFamilyEducation();
        ViewGroup recommend = (ViewGroup) page.findViewById(R.id.tv_completeData).getParent();
        // Before any category is followed, the recommendation grid beside the complete-data button
        // has no rows.
        assertEquals(0, ((RecyclerView) recommend.findViewById(R.id.rlv_grid)).getChildCount());

        page.findViewById(R.id.tv_completeData).performClick();
        // The complete-data screen must be on top and its categories loaded; the 习惯养成 box
        // appearing is the sign that the list has arrived.
        until(() -> driver.top() instanceof FamilyEducationCompleteDataActivity && find(driver.top().getWindow().getDecorView(), "习惯养成") != null);
        Activity completeData = driver.top();
        ((CheckBox) find(completeData.getWindow().getDecorView(), "亲子沟通")).setChecked(true);
        completeData.findViewById(R.id.tv_save).performClick();
        // Saving finishes the screen, and the result code is only read once it is finishing.
        until(completeData::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(completeData).getResultCode());
        // The driver hands no results back: the result goes to the page that asked, as the system would.
        shadowOf(page).callOnActivityResult(10, shadowOf(completeData).getResultCode(), null);
        // After the result the page shows the followed category's course under the complete-data
        // button's parent, which proves the saved choice reached the recommendations.
        until(() -> find((View) page.findViewById(R.id.tv_completeData).getParent(), "如何与孩子有效沟通") != null);

        // Opened again, the followed category is checked and the other is not.
        page.findViewById(R.id.tv_completeData).performClick();
        // The check against completeData makes sure a new screen is read, not the finished one
        // whose box the test checked by hand, so the ticked box must come from saved data.
        until(() -> driver.top() instanceof FamilyEducationCompleteDataActivity && driver.top() != completeData
                && ((CheckBox) find(driver.top().getWindow().getDecorView(), "亲子沟通")).isChecked());
        assertFalse(((CheckBox) find(driver.top().getWindow().getDecorView(), "习惯养成")).isChecked());
    }

    @Test
    public void teacherOfACourseOpensWithTheIntroduction() {
        FamilyEducationActivity page = openFamilyEducation();
        ((View) find(page.findViewById(R.id.rlv_discovery), "如何与孩子有效沟通").getParent()).findViewById(R.id.fl_pic).performClick();
        until(() -> driver.top() instanceof FamilyEducationCourseDetailActivity && find(driver.top().getWindow().getDecorView(), "王老师") != null);
        ((View) find(driver.top().getWindow().getDecorView(), "王老师").getParent().getParent()).performClick();
        until(() -> driver.top() instanceof FamilyEductionTeacherDetailActivity
                && "十年家庭教育经验。".equals(((TextView) driver.top().findViewById(R.id.tv_introduce)).getText().toString()));
        assertEquals("王老师", ((TextView) driver.top().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("家庭教育指导师", ((TextView) driver.top().findViewById(R.id.tv_msg)).getText().toString());
    }

    /** From the app's start: the 服务 tab, then its 家庭教育 service. */
    private FamilyEducationActivity openFamilyEducation() {
        // Launch, let start-up work run for 300 ms, then accept the first-run dialogs.
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        // The service tab's index is read from the tag the main screen keeps on its tab container
        // instead of being fixed in the test.
        int position = (Integer) main.tab_container.getTag(R.id.id_serviceFragmentPosition);
        main.tab_container.getChildView(position).performClick();
        until(() -> main.findViewById(R.id.rv_service) != null && find(main.findViewById(R.id.rv_service), "家庭教育") != null);
        RecyclerView grid = main.findViewById(R.id.rv_service);
        // findContainingItemView climbs from the matched text to its whole grid item, so the click
        // lands on the item rather than on the label.
        grid.findContainingItemView(find(grid, "家庭教育")).performClick();
        until(() -> driver.top() instanceof FamilyEducationActivity && find(driver.top().getWindow().getDecorView(), "精品课程") != null);
        return (FamilyEducationActivity) driver.top();
    }

    private void until(BooleanSupplier done) {
        // At most 100 rounds of 100 ms, about ten seconds of simulated time; a condition that
        // already holds costs no rounds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) driver.run(100);
        // The condition is tested once more, so a timeout fails with "not in time".
        assertTrue("not in time", done.getAsBoolean());
    }
}
