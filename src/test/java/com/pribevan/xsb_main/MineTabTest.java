package com.pribevan.xsb_main;

import static com.pribevan.xsb_mine.MineTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb_mine.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    final AppDriver driver = new AppDriver();

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** The mine tab shows the logged-in account's name and points, and the unread count on its badge and on the tab. */
    @Test
    public void mineTabShowsAccountAndUnreadCount() {
        login("u1", "小新");
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        for (int i = 0; i < 100 && !"3".contentEquals(textOf(main, R.id.tv_notify_point)); i++) driver.run(100);
        assertTrue(main.currentShowFragment instanceof MineFragment);
        assertEquals("小新", textOf(main, R.id.rtv_nickName));
        assertEquals("Lv3 | 积分 120", textOf(main, R.id.rtv_msg));
        assertEquals("3", textOf(main, R.id.tv_notify_point));
        assertEquals(View.VISIBLE, main.tab_container.findViewById(R.id.main_tab_mine).findViewById(R.id.v_tabPoint).getVisibility());
    }

    private static String textOf(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
