/*
 * Checks JumpUtils route strings. A path with a query opens the activity that the manifest maps it
 * to, and its query values can be read back from the intent. Passing a request code starts the
 * activity for a result instead.
 */
package com.pribevan.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.pribevan.NewsOpenMiniProgramActivity;
import com.pribevan.mvp.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {

    @Test
    public void routeOpensTheActivityTheManifestDeclares() {
        Application app = RuntimeEnvironment.getApplication();
        // The route comes from a string resource, with query parameters appended.
        JumpUtils.activityJump(app, app.getString(R.string.news_open_mini_program_path) + "?originalId=gh_1&appId=wx1");

        Intent intent = shadowOf(app).getNextStartedActivity();
        // The target class is found by resolving the intent, so this depends on the manifest entry
        // for the route.
        assertEquals(NewsOpenMiniProgramActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // getString reads the originalId query parameter from the intent.
        assertEquals("gh_1", JumpUtils.getString("originalId", intent));

        Activity screen = Robolectric.buildActivity(NewsOpenMiniProgramActivity.class, intent).setup().get();
        // Set up with that intent, the activity finishes on its own.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void requestCodeStartsForResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(activity, R.string.news_open_mini_program_path, 7);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        // The intent's data is the route string as a URI, with no query added.
        assertEquals("xsb://app.xsb/news/open_mini_program", started.intent.getDataString());
    }
}
