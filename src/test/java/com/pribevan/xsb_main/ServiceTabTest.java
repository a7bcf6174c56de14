/*
 * Checks the main screen's service tab against StandInServer: the banner with its dots and link,
 * the category tabs and the service grid. The test launches the app, accepts the agreement and
 * taps the tab whose position MainActivity keeps as a tag on tab_container. It then polls until
 * rv_service has rows. The grid found by that loop is reused at the end to read the service names.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_service.fragment.ServiceFragment;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {
    /**
     * JUnit makes one instance per test, so the driver starts with nothing opened.
     */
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
    public void serviceTabShowsBannersCategoryTabsAndServices() {
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        // The tag holds the service tab's position; if the tag is missing, unboxing null throws
        // here.
        int position = (Integer) main.tab_container.getTag(R.id.id_serviceFragmentPosition);
        main.tab_container.getChildView(position).performClick();
        RecyclerView grid = null;
        // The grid is looked up again on each pass because it may not exist yet; the loop makes at
        // most 100 steps of run(100).
        for (int i = 0; i < 100 && (grid == null || grid.getChildCount() == 0); i++) {
            driver.run(100);
            grid = main.findViewById(R.id.rv_service);
        }
        assertTrue(main.currentShowFragment instanceof ServiceFragment);

        // Banners are sorted by sort_number, so the page shown first is b1's.
        MyViewPager banner = main.findViewById(R.id.vp_banner);
        // Three dots, one per banner.
        assertEquals(3, ((BannerIndicatorLayout) main.findViewById(R.id.banner_dot)).getChildCount());
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll position is the one shown, and
            // only that page is tapped.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        // peekNextStartedActivity reads the intent started by the tap without consuming it.
        assertEquals("/h5/service/social_security", shadowOf(driver.app).peekNextStartedActivity().getData().getPath());

        ServiceTabLayout tabs = main.findViewById(R.id.stl_service_tab);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabs_container).getVisibility());
        List<String> tabTitles = new ArrayList<>();
        // Titles are read from every tab the layout holds, in order.
        for (int i = 0; i < tabs.getTabCount(); i++) tabTitles.add(tabs.getTabAt(i).getText().toString());
        // The category without an online service is left out (a history tab may come first).
        assertEquals(List.of("政务办事", "生活缴费", "交通出行"), tabTitles.subList(tabTitles.size() - 3, tabTitles.size()));
        // Only laid-out rows are read, and rows without tv_name, such as headers, are skipped.
        List<String> services = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) services.add(name.getText().toString());
        }
        // containsAll ignores order and extra entries, and the message prints what was found.
        assertTrue(services.toString(), services.containsAll(List.of("社保查询", "公积金", "办事指南")));
    }
}
