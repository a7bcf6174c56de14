package com.pribevan.xsb_main;

import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.resetClickGuard;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.fragment.NewsFragment;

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

    /** Opens the local channel and waits for its local-number row. */
    private View localNumberRow(MainActivity main) {
        NewsFragment news = (NewsFragment) main.currentShowFragment;
        ViewPagerTabLayout tabs = news.getView().findViewById(R.id.vtl_newsTab);
        for (int i = 0; i < 100 && tabs.getTabAt(1) == null; i++) driver.run(100);
        tabs.getTabAt(1).performClick();
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            driver.run(100);
            View list = news.pagerAdapter.getFragment(1).getView();
            row = list == null ? null : list.findViewById(R.id.ll_localNumber);
        }
        return (View) row.getParent();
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
        assertEquals("订阅数：12", text(row, R.id.rtv_dingYue));
        row.findViewById(R.id.rtv_attention).performClick();
        for (int i = 0; i < 50 && !"已关注".equals(text(row, R.id.rtv_attention)); i++) driver.run(100);
        assertEquals("已关注", text(row, R.id.rtv_attention));
        assertEquals("订阅数：13", text(row, R.id.rtv_dingYue));

        // Back twice and a restart: the new main screen's list comes from the server again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.run(200);
        driver.launch(null);
        driver.run(500);
        row = localNumberRow((MainActivity) driver.top());
        assertEquals("已关注", text(row, R.id.rtv_attention));
        assertEquals("订阅数：13", text(row, R.id.rtv_dingYue));
    }
}
