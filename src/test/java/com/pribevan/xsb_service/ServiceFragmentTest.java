/*
 * Drives ServiceActivity's service page. Before each test, openServicePage clears the session,
 * resolves the activity from its route string, starts it and waits until the service grid has
 * items. The tests cover the banners, the category tabs, the grid, scrolling when a tab is tapped,
 * opening a service with or without a session id, the login round trip, and the first category
 * that a used service puts at the head of the list. serviceView and visibleTexts look only at
 * child views the grid has laid out, so services off screen are not found.
 */
package com.pribevan.xsb_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.adapter.NewsSearchResultServiceAdapter;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_service.activity.ServiceActivity;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    /**
     * Set by openServicePage before every test and shared by the test methods and helpers.
     */
    private Application app;
    private ActivityController<ServiceActivity> controller;
    private ServiceActivity activity;
    private RecyclerView grid;

    @Before
    public void openServicePage() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Each test starts logged out, with a new anonymous session.
        XSBCoreApplication.getInstance().clearSessionId();
        // The assertion confirms that the route string resolves to ServiceActivity, so a routing
        // change fails here and not in a later, less clear step.
        Intent intent = JumpUtils.getIntent(app, app.getString(R.string.service_activity_path));
        assertEquals(ServiceActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        controller = Robolectric.buildActivity(ServiceActivity.class, intent).setup();
        activity = controller.get();
        grid = activity.findViewById(R.id.rv_service);
        // await asserts at the end, so if the grid is still empty after 10 seconds, setup fails.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Advances the looper clock by 300 ms so work posted with a delay runs before the tests
        // read positions and views.
        idle(300);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void showsBannersCategoryTabsAndServiceGrid() {
        MyViewPager banner = activity.findViewById(R.id.vp_banner);
        // One indicator dot per banner, so three banners are expected.
        assertEquals(3, ((BannerIndicatorLayout) activity.findViewById(R.id.banner_dot)).getChildCount());
        // Banners are sorted by sort_number, so the page shown first is b1's.
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            // Only that child is clicked.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        assertEquals("/h5/service/social_security", shadowOf(app).getNextStartedActivity().getData().getPath());

        ServiceTabLayout tabs = activity.findViewById(R.id.stl_service_tab);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs_container).getVisibility());
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) tabTitles.add(tabs.getTabAt(i).getText().toString());
        // The category without an online service is left out (a history tab may come first).
        assertEquals(List.of("政务办事", "生活缴费", "交通出行"), tabTitles.subList(tabTitles.size() - 3, tabTitles.size()));
        assertTrue(visibleTexts().containsAll(List.of("社保查询", "公积金", "办事指南")));
    }

    @Test
    public void switchingCategoryScrollsToItsServices() {
        ServiceTabLayout tabs = activity.findViewById(R.id.stl_service_tab);
        // The traffic category is expected to be the last tab.
        int traffic = tabs.getTabCount() - 1;
        assertEquals("交通出行", tabs.getTabAt(traffic).getText().toString());
        tabs.getTabAt(traffic).performClick();
        idle(300);
        assertEquals(traffic, tabs.getCurrentPos());
        // After the tab click and the 300 ms idle, the first visible grid position is expected to
        // hold the category's title entry in the adapter data.
        int first = ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition();
        ServiceBean title = ((ServiceAdapter) grid.getAdapter()).getData().get(first);
        assertEquals("交通出行", title.name);
        assertTrue(visibleTexts().contains("实时公交"));
    }

    @Test
    public void tappingServiceOpensItsPageWithSession() {
        // Marks the current session as logged in before the tap, so its id is expected in the
        // opened page's sessionid parameter.
        Session session = XSBCoreApplication.getInstance().getSessionId();
        session.anonymous = false;
        XSBCoreApplication.getInstance().setSessionId(session);

        serviceView("社保查询").performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        Uri page = opened.getData();
        assertEquals("/h5/service/social_security", page.getPath());
        assertEquals(session.id, page.getQueryParameter("sessionid"));
        // The service id travels as an intent extra as well as in the URL path.
        assertEquals("s1", opened.getStringExtra("x_serviceID"));

        // The used service then heads the list as the first category.
        idle(1000);
        assertEquals("最近使用", ((ServiceAdapter) grid.getAdapter()).getData().get(0).name);
    }

    @Test
    public void loggedOutTapOnLoginServiceOpensLoginThenTheService() {
        // A service without login opens directly, without a session id.
        serviceView("办事指南").performClick();
        // Only the URL is checked here: a service that needs no login carries no sessionid
        // parameter while logged out.
        assertEquals(null, shadowOf(app).getNextStartedActivity().getData().getQueryParameter("sessionid"));

        serviceView("社保查询").performClick();
        // A service that needs login while anonymous starts the login screen for a result instead
        // of the service page.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The fragment's request code reaches the activity in its low 16 bits.
        assertEquals(1001, login.requestCode & 0xffff);
        assertEquals(app.getString(R.string.loginregister_login_path), login.intent.getData().getPath());

        // Back from a successful login, the same service opens with the session id.
        Session session = XSBCoreApplication.getInstance().getSessionId();
        session.anonymous = false;
        XSBCoreApplication.getInstance().setSessionId(session);
        // Delivers RESULT_OK for the login request to the activity. The test expects the pending
        // service to open next, now with the logged-in session's id.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(session.id, shadowOf(app).getNextStartedActivity().getData().getQueryParameter("sessionid"));
    }

    @Test
    public void serviceUsedFromSearchHeadsTheListOnReturn() {
        // A search hit built by hand, so only the adapter's click path is exercised.
        NewsSearchServiceItemBean hit = new NewsSearchServiceItemBean();
        hit.id = "s7";
        hit.name = "实时公交";
        hit.service_url = "http://127.0.0.1:18080/h5/service/bus";
        NewsSearchResultServiceAdapter adapter = new NewsSearchResultServiceAdapter();
        adapter.setData(List.of(hit));
        RecyclerView results = new RecyclerView(activity);
        results.setLayoutManager(new LinearLayoutManager(activity));
        results.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(results);
        idle(0);
        results.getChildAt(0).performClick();
        assertEquals("/h5/service/bus", shadowOf(app).getNextStartedActivity().getData().getPath());

        // Pausing and resuming stands for coming back from the opened page; the list is expected
        // to reload and show the new history.
        controller.pause().resume();
        idle(1000);
        List<ServiceBean> list = ((ServiceAdapter) grid.getAdapter()).getData();
        assertEquals("最近使用", list.get(0).name);
        // The entry after the heading carries useHistory, whose first item is the service used
        // from search.
        assertEquals("实时公交", list.get(1).useHistory.get(0).name);
    }

    /**
     * Throws with the visible names instead of returning null, so a failed lookup shows what the
     * grid did hold.
     */
    private View serviceView(String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            TextView nameView = child.findViewById(R.id.tv_name);
            if (nameView != null && name.equals(nameView.getText().toString())) return child;
        }
        throw new AssertionError("no service " + name + " in " + visibleTexts());
    }

    private List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView nameView = grid.getChildAt(i).findViewById(R.id.tv_name);
            if (nameView != null) texts.add(nameView.getText().toString());
        }
        return texts;
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs every task due by then.
        // With 0 it runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /**
     * Polls the condition for at most 10 seconds. Each pass runs the main looper's queued tasks,
     * then sleeps 10 ms so network threads can finish. The final assert makes a timeout fail the
     * test.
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
