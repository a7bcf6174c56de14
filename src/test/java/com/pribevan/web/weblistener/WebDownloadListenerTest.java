/*
 * Checks that a download started in a web page is never fetched in the app. With no app to view an
 * http link, nothing is started and a toast is shown. Once a browser activity with a matching
 * filter is registered, the link is sent to it as an ACTION_VIEW intent.
 */
package com.pribevan.web.weblistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.pribevan.xsb.settings.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebDownloadListenerTest {

    @Test
    public void downloadLinkGoesToTheAppThatViewsIt() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String apk = "http://127.0.0.1:18080/pages/app.apk";

        // Nothing handles http yet, so nothing is started and the toast text is the only outcome.
        WebDownloadListener.createForView(screen).onDownloadStart(apk, "ua", "", "application/vnd.android.package-archive", 1024);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("请使用载浏览器下载", ShadowToast.getTextOfLatestToast());

        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed for the filter to match an implicit ACTION_VIEW intent
        // started by an activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, filter);
        WebDownloadListener.createForView(screen).onDownloadStart(apk, "ua", "", "application/vnd.android.package-archive", 1024);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(apk), started.getData());
        // The only registered viewer is chosen, so the intent resolves straight to it with the
        // download link as its data.
        assertEquals(browser, started.getComponent());
    }
}
