package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.xsb_mine.MineTestSupport;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsPicBrowseActivity;
import com.pribevan.xsb_news.activity.NewsPreviewFileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    final AppDriver driver = new AppDriver();

    @Before
    public void startServer() {
        StandInServer.start();
        MineTestSupport.resetClickGuard();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            driver.run(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a link from the app's start and waits for its screen. */
    private <T> T open(String link, Class<T> screen) {
        driver.launch(link);
        driver.run(300);
        driver.agree();
        until(() -> screen.isInstance(driver.top()));
        return screen.cast(driver.top());
    }

    private NewsDetailActivity openArticle(String id) {
        NewsDetailActivity detail = open("xsb://app.xsb/news/detail?id=" + id, NewsDetailActivity.class);
        until(() -> detail.article != null);
        return detail;
    }

    /** A picture tapped in an article opens the browser at it; it swipes to the page's other pictures, and a tap on one closes it. */
    @Test
    public void articlePictureOpensTheBrowserAtIt() {
        NewsDetailActivity detail = openArticle("n1");
        // What the article page's script hands the bridge on a tap: all its pictures and the tapped one.
        detail.getJavaScriptObjectInterface().openImage("HEADER:http://127.0.0.1:18080/img/p1.png@:@http://127.0.0.1:18080/img/p2.png@:@", "http://127.0.0.1:18080/img/p2.png", 1);
        driver.run(300);
        NewsPicBrowseActivity browser = (NewsPicBrowseActivity) driver.top();
        View screen = browser.getWindow().getDecorView();
        ViewPager pager = browser.findViewById(R.id.vp_pic);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(screen, R.id.tv_index));
        pager.setCurrentItem(0);
        assertEquals("1/2", text(screen, R.id.tv_index));

        View picture = pager.getChildAt(0);
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        driver.run(200);
        assertEquals(detail, driver.top());
    }

    /** An article's appendix opens its file in the preview, titled with its name. */
    @Test
    public void appendixOpensItsFile() {
        NewsDetailActivity detail = openArticle("n1");
        until(() -> detail.findViewById(R.id.rcv_appendix) != null && ((RecyclerView) detail.findViewById(R.id.rcv_appendix)).getChildCount() == 1);
        RecyclerView appendices = detail.findViewById(R.id.rcv_appendix);
        assertEquals("改造清单", text(appendices.getChildAt(0), R.id.rtv_title));
        appendices.getChildAt(0).findViewById(R.id.ll_appendix).performClick();
        driver.run(300);
        NewsPreviewFileActivity preview = (NewsPreviewFileActivity) driver.top();
        assertEquals("改造清单", text(preview.titleView, R.id.tv_title));
        assertEquals("http://127.0.0.1:18080/pages/n1_list.html", preview.bwv_news_tab.getUrl());
    }
}
