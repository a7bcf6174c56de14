/*
 * Tests the local channel, the news fragment's second tab, and its local-number features against
 * StandInServer. localView selects that tab and polls the channel's page fragment until a view
 * with the given id exists; startAndTap launches fresh and taps such a view, and text reads a
 * TextView inside a row. Following and live reminders are checked twice, once after the tap and
 * once after the data is loaded again from the server, so the state must be kept by the server,
 * not only by the view. There is no setup method: the logged-out tests start the server
 * themselves, and @After stops it after every test.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.resetClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.activity.NewsLocalNumberDetailActivity;
import com.pribevan.xsb_news.activity.NewsLocalNumberListActivity;
import com.pribevan.xsb_news.adapter.NewsLocalNumberDetailViewPagerAdapter;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LocalNumberTest {
    final AppDriver driver = new AppDriver();

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** Opens the local channel and waits for the view with this id in its list. */
    private View localView(MainActivity main, int id) {
        // Right after start the main screen is expected to show the news fragment; the cast fails
        // otherwise.
        NewsFragment news = (NewsFragment) main.currentShowFragment;
        ViewPagerTabLayout tabs = news.getView().findViewById(R.id.vtl_newsTab);
        // Tab 1 may not exist yet when the fragment first shows, so it is polled for before the
        // click.
        for (int i = 0; i < 100 && tabs.getTabAt(1) == null; i++) driver.run(100);
        tabs.getTabAt(1).performClick();
        View row = null;
        // The page fragment's view may still be null after the click, or its list may not yet hold
        // the row; after about ten seconds row stays null and the caller fails on it.
        for (int i = 0; i < 100 && row == null; i++) {
            driver.run(100);
            View list = news.pagerAdapter.getFragment(1).getView();
            row = list == null ? null : list.findViewById(id);
        }
        return row;
    }

    /** Starts the app and taps the view with this id in the local channel's list. */
    private void startAndTap(int id) {
        // The guard is reset before launch so the single tap below is not dropped.
        resetClickGuard();
        driver.launch(null);
        driver.run(300);
        driver.agree();
        localView((MainActivity) driver.top(), id).performClick();
        driver.run(300);
    }

    private View localNumberRow(MainActivity main) {
        // ll_localNumber lies inside the local-number row; its parent is the row holding the
        // follow button and the subscription count.
        return (View) localView(main, R.id.ll_localNumber).getParent();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Following a local number is kept by the server: the button and the count change, and after a restart the list shows it followed. */
    @Test
    public void followingALocalNumberIsStoredAndShown() {
        login("u1", "小新");
        resetClickGuard();
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        View row = localNumberRow(main);
        // The server's count starts at 12; following raises it by one to 13.
        assertEquals("订阅数：12", text(row, R.id.rtv_dingYue));
        row.findViewById(R.id.rtv_attention).performClick();
        // The button label changes only after the follow request answers, so it is polled for up
        // to five seconds.
        for (int i = 0; i < 50 && !"已关注".equals(text(row, R.id.rtv_attention)); i++) driver.run(100);
        assertEquals("已关注", text(row, R.id.rtv_attention));
        assertEquals("订阅数：13", text(row, R.id.rtv_dingYue));

        // Back twice and a restart: the new main screen's list comes from the server again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.run(200);
        driver.launch(null);
        // The new main screen gets 500 ms; localNumberRow then waits again for the reloaded list.
        driver.run(500);
        row = localNumberRow((MainActivity) driver.top());
        assertEquals("已关注", text(row, R.id.rtv_attention));
        assertEquals("订阅数：13", text(row, R.id.rtv_dingYue));
    }

    /** "More" on the local numbers row opens the list of the channel's local numbers, titled with its name. */
    @Test
    public void moreOpensTheLocalNumberList() {
        StandInServer.start();
        startAndTap(R.id.ll_more);
        NewsLocalNumberListActivity list = (NewsLocalNumberListActivity) driver.top();
        assertEquals("本地号", text(list.titleView, R.id.tv_title));
        RecyclerView rows = list.findViewById(R.id.rv_localNumber);
        // Three rows are laid out, and the one at index 1 is checked by name and synopsis.
        assertEquals(3, rows.getChildCount());
        assertEquals("城东发布", text(rows.getChildAt(1), R.id.rtv_Name));
        assertEquals("城东街道的新鲜事", text(rows.getChildAt(1), R.id.rtv_synopsis));
    }

    /** The live reminder shown on a coming live is set on the server: the button changes, and the reloaded list shows it set. */
    @Test
    public void liveReminderIsStoredAndShown() {
        login("u1", "小新");
        resetClickGuard();
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        localView(main, R.id.ll_localNumber);
        TextView remind = reminder(main);
        assertEquals("开播提醒", remind.getText().toString());
        remind.performClick();
        for (int i = 0; i < 50 && !"已设置提醒".equals(remind.getText().toString()); i++) driver.run(100);
        assertEquals("已设置提醒", remind.getText().toString());

        // Clearing the label lets the poll below tell when the reloaded list has bound the button
        // again; otherwise the old text would pass at once.
        remind.setText("");
        ((NewsFragment) main.currentShowFragment).pagerAdapter.getFragment(1).onFlash();
        // reminder is looked up again every round because the reload can replace the row views.
        for (int i = 0; i < 100 && reminder(main).getText().length() == 0; i++) driver.run(100);
        assertEquals("已设置提醒", reminder(main).getText().toString());
    }

    /** Scrolls the local channel to its last item, the coming live, and returns its reminder button. */
    private TextView reminder(MainActivity main) {
        RecyclerView list = ((NewsFragment) main.currentShowFragment).pagerAdapter.getFragment(1).getView().findViewById(R.id.xrv_news_tab);
        // Scrolling to the last position and running 200 ms lays out the last items; the first
        // laid-out child with a visible tv_liveAttention is the reminder, and null is returned
        // when none is found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.run(200);
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.tv_liveAttention);
            if (button != null && button.getVisibility() == View.VISIBLE) return (TextView) button;
        }
        return null;
    }

    /** A local number's name opens its detail: its name and synopsis, its tabs from the server, each listing its news. */
    @Test
    public void localNumberNameOpensItsDetail() {
        StandInServer.start();
        startAndTap(R.id.ll_localNumber);
        NewsLocalNumberDetailActivity detail = (NewsLocalNumberDetailActivity) driver.top();
        assertEquals("城区发布", text(detail.titleView, R.id.tv_title));
        ViewPager pager = detail.findViewById(R.id.vp_localNumber);
        // The detail's pager gets its adapter only after its tabs come from the server.
        for (int i = 0; i < 50 && pager.getAdapter() == null; i++) driver.run(100);
        assertEquals("最新", pager.getAdapter().getPageTitle(0));
        assertEquals("活动", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        RecyclerView news = null;
        // Page 1's fragment view is itself the RecyclerView; it is fetched again every round
        // because the fragment's view may not exist yet, and polled until it has rows.
        for (int i = 0; i < 50 && (news == null || news.getChildCount() == 0); i++) {
            driver.run(100);
            news = (RecyclerView) ((NewsLocalNumberDetailViewPagerAdapter) pager.getAdapter()).getFragment(1).getView();
        }
        assertEquals("城区发布：周末市集报名", text(news.getChildAt(0), R.id.tv_title));
    }

    /** In the list of local numbers a row opens its detail, and the follow icon follows it once logged in. */
    @Test
    public void localNumberListOpensAndFollowsANumber() {
        login("u1", "小新");
        startAndTap(R.id.ll_more);
        NewsLocalNumberListActivity list = (NewsLocalNumberListActivity) driver.top();
        RecyclerView rows = list.findViewById(R.id.rv_localNumber);
        // Each row carries its bean as a tag; the test waits on the bean's attention field rather
        // than on the icon.
        NewsLocalNumberBean east = (NewsLocalNumberBean) rows.getChildAt(1).getTag(R.id.xsb_view_tag_item);
        rows.getChildAt(1).findViewById(R.id.img_attention).performClick();
        for (int i = 0; i < 50 && !east.attention; i++) driver.run(100);
        assertTrue(east.attention);

        // The same row that was followed opens the detail, which must show that number's name and
        // synopsis.
        rows.getChildAt(1).performClick();
        driver.run(300);
        assertEquals("城东发布", text(((NewsLocalNumberDetailActivity) driver.top()).titleView, R.id.tv_title));
        assertEquals("城东街道的新鲜事", text(driver.top().getWindow().getDecorView(), R.id.rtv_synopsis));
    }
}
