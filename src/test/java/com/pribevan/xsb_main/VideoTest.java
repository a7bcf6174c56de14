package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pribevan.view.MultipleViewPager;
import com.pribevan.xsb_news.activity.NewsDetailVerticalVideoActivity;
import com.pribevan.xsb_news.activity.NewsDetailVerticalVideoFragment;
import com.pribevan.xsb_news.adapter.NewsDetailVerticalVideoViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    final AppDriver driver = new AppDriver();

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            driver.run(100);
        }
    }

    private String shownTitle(NewsDetailVerticalVideoViewPagerAdapter adapter) {
        NewsDetailVerticalVideoFragment page = adapter.getCurrentFragment();
        return ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * The channel's videos come a page at a time: the one before last loads the next page, an
     * empty page ends it; the shown page is the one selected; back closes the screen.
     */
    @Test
    public void verticalVideoPagerPagesThroughVideos() {
        driver.launch("xsb://app.xsb/news/vertical_video?channel_id=c3");
        driver.run(300);
        driver.agree();
        FragmentActivity screen = (FragmentActivity) driver.top();
        assertTrue(screen instanceof NewsDetailVerticalVideoActivity);
        MultipleViewPager pager = screen.findViewById(R.id.vvp_video);
        until(() -> pager.getAdapter() != null);
        NewsDetailVerticalVideoViewPagerAdapter adapter = (NewsDetailVerticalVideoViewPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("江边晨跑", shownTitle(adapter));

        pager.setCurrentItem(1);
        until(() -> adapter.getCount() == 5);
        assertEquals("老街早市", shownTitle(adapter));
        assertEquals("v5", adapter.data.get(4).id);

        pager.setCurrentItem(3);
        TextView more = screen.findViewById(R.id.lv_more);
        until(() -> more.getText().toString().equals(screen.getString(R.string.xsb_view_xRecyclerView_load_more_no)));
        assertEquals("夜市灯火", shownTitle(adapter));
        assertEquals(5, adapter.getCount());

        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
