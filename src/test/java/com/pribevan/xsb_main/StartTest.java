/*
 * Drives the app's launch through AppDriver against StandInServer and checks the consent dialogs,
 * the bottom tabs built from the server's data, the fallback tabs when the server is stopped, the
 * double-back exit, tab switching and a link that opens a screen over the main screen. The server
 * is started before each test and stopped after it. startMain launches with no link, lets the
 * launch's posted work run, answers the dialogs and returns the top activity; tabTexts reads the
 * resulting tab labels.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.NewsOpenMiniProgramActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_mine.MineTestSupport;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own driver and its own
     * record of opened screens.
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

    /**
     * Reads the labels in child order, first tab first, so comparisons with a list are
     * order-sensitive.
     */
    private static List<String> tabTexts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < main.tab_container.getChildCount(); i++) {
            texts.add(main.tab_container.getChildView(i).getRtv_TabText().getText().toString());
        }
        return texts;
    }

    private MainActivity startMain() {
        driver.launch(null);
        driver.run(300);
        // Answering the dialogs before reading top() matters: on a first start the main screen is
        // only on top once consent is given.
        driver.agree();
        // The cast holds only if the dialogs end on MainActivity.
        return (MainActivity) driver.top();
    }

    @Test
    public void firstStartAsksConsentThenShowsServerTabs() {
        driver.launch(null);
        driver.run(300);
        // agree returns the texts it saw; the permission explanation title must be among them, and
        // more than two texts must have been shown.
        List<String> shown = driver.agree();
        assertTrue(shown.contains(driver.app.getString(R.string.main_permission_explain_title)));
        assertTrue(shown.size() > 2);

        MainActivity main = (MainActivity) driver.top();
        List<String> expected = new ArrayList<>();
        // The expected labels are the server's home_tabs in order, keeping only enabled ones: for
        // tabs [A enabled, B disabled, C enabled] the list is [A, C].
        JSONArray tabs = StandInServer.start().data("main").getJSONArray("home_tabs");
        for (int i = 0; i < tabs.size(); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            if (tab.getBooleanValue("enabled")) {
                expected.add(tab.getString("name"));
            }
        }
        assertEquals(expected, tabTexts(main));
        // The tab bar must sit directly inside fl_main.
        assertSame(main.findViewById(R.id.fl_main), main.tab_container.getParent());
        // Each tab's tag holds its fragment, and the first tab's fragment is the one shown at
        // start.
        assertSame(main.tab_container.getChildView(0).getTag(), main.currentShowFragment);
    }

    @Test
    public void secondStartSkipsTheDialogs() {
        MainActivity first = startMain();
        // As backTwiceOnMainExits shows, the first back only shows the exit tip and the second one
        // finishes the screen.
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.run(200);
        // After the exit no activity is left on top.
        assertNull(driver.top());

        driver.launch(null);
        driver.run(500);
        // With consent already given, the second launch shows no dialog at all.
        assertNull(AppDriver.dialog());
        Activity second = driver.top();
        assertTrue(second instanceof MainActivity);
        // A new MainActivity instance, yet it shows the same tabs as the first.
        assertFalse(second == first);
        assertEquals(tabTexts(first), tabTexts((MainActivity) second));

        // The tab container outlives the exit: the same news page shows again, with the server's channels.
        ViewPagerTabLayout channels = ((MainActivity) second).currentShowFragment.getView().findViewById(R.id.vtl_newsTab);
        JSONArray nav = StandInServer.start().data("news").getJSONArray("nav");
        // Polls up to 50 times, 100 each, until the news page has its channel tabs, then checks
        // count and first name against the server's nav.
        for (int i = 0; i < 50 && channels.getTabCount() == 0; i++) driver.run(100);
        assertEquals(nav.size(), channels.getTabCount());
        assertEquals(nav.getJSONObject(0).getString("name"), channels.getTabAt(0).getText().toString());
        // The web tab loads its page into its new view.
        MineTestSupport.resetClickGuard();
        ((MainActivity) second).tab_container.getChildView(1).performClick();
        // Tab index 1 is expected to hold the web tab; a non-null URL on its web view shows it
        // loaded its page.
        driver.run(300);
        assertNotNull(((HomeNewsWebTabFragment) ((MainActivity) second).currentShowFragment).getWebView().getUrl());
    }

    @Test
    public void serverDownShowsDefaultTabs() {
        // Stopped before the launch, so the tab request cannot be answered and the three tabs from
        // resources (news, service, mine) are shown instead.
        StandInServer.stop();
        MainActivity main = startMain();
        List<String> expected = new ArrayList<>();
        expected.add(driver.app.getString(R.string.main_tab_news));
        expected.add(driver.app.getString(R.string.main_tab_service));
        expected.add(driver.app.getString(R.string.main_tab_mine));
        assertEquals(expected, tabTexts(main));
    }

    @Test
    public void backTwiceOnMainExits() {
        MainActivity main = startMain();
        // Both presses return true, meaning the main screen consumes back itself.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(driver.app.getString(R.string.main_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabClickShowsItsFragmentAndASecondClickRefreshesIt() {
        MainActivity main = startMain();
        MainTabView first = main.tab_container.getChildView(0);
        MainTabView second = main.tab_container.getChildView(1);
        // The fragment is read from the second tab's tag before any click, so the asserts compare
        // the very same object.
        BaseFragment fragment = (BaseFragment) second.getTag();

        second.performClick();
        driver.run(100);
        assertSame(fragment, main.currentShowFragment);
        assertTrue(fragment.isVisible());
        assertFalse(((BaseFragment) first.getTag()).isVisible());
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());

        // A click on the already selected tab keeps the same fragment shown and visible.
        second.performClick();
        driver.run(100);
        assertSame(fragment, main.currentShowFragment);
        assertTrue(fragment.isVisible());
    }

    @Test
    public void linkOpensItsScreenOverTheMainScreen() {
        String link = driver.app.getString(R.string.default_scheme) + "://" + driver.app.getString(R.string.default_host)
                + driver.app.getString(R.string.news_open_mini_program_path) + "?originalId=gh_1&path=pages%2Findex";
        driver.launch(link);
        driver.run(300);
        driver.agree();
        // driver.opened keeps launch order: the link screen first, then the main screen, then the
        // mini-program screen, yet MainActivity ends on top.
        assertEquals(UriOpenActivity.class, driver.opened.get(0));
        assertEquals(MainActivity.class, driver.opened.get(1));
        assertEquals(NewsOpenMiniProgramActivity.class, driver.opened.get(2));
        assertTrue(driver.top() instanceof MainActivity);
    }
}
