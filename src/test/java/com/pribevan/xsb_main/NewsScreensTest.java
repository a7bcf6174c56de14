/*
 * Drives the app's news screens end to end against StandInServer: article pictures and appendices,
 * topic pages with group tabs, the live channel's status headers, and video albums. Before each
 * test the server starts and MineTestSupport's click guard is reset; after each test the server
 * stops. Helpers carry most of the flow. open launches a link, accepts the agreement and polls
 * until the wanted screen is on top. until polls the app in run(100) steps. row and find search
 * the laid-out view tree for a text. tapNewsRow scrolls the first channel's list until a titled
 * row appears and taps it.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_mine.MineTestSupport;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsPicBrowseActivity;
import com.pribevan.xsb_news.activity.NewsPreviewFileActivity;
import com.pribevan.xsb_news.activity.NewsTopicActivity;
import com.pribevan.xsb_news.adapter.NewsTopicTabAdapter;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    /**
     * JUnit builds a new instance per test, so launches and opened screens never carry over from
     * another test.
     */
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
        // The condition is checked before each step, at most 100 steps of run(100), and the loop
        // stops as soon as it holds; the final assert fails the test if it never did.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            driver.run(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View root, int id) {
        // This throws ClassCastException if the id is not a TextView, and NullPointerException if
        // no view under root has it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a link from the app's start and waits for its screen. */
    private <T> T open(String link, Class<T> screen) {
        driver.launch(link);
        driver.run(300);
        driver.agree();
        // The screen is polled for, not asserted at once, because it may not be on top after the
        // first run.
        until(() -> screen.isInstance(driver.top()));
        return screen.cast(driver.top());
    }

    /** The row of a news list that shows this text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the list's current children are searched, so only rows that are laid out can be
            // found; rows scrolled away return null.
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    private static View find(View view, String text) {
        // contentEquals compares characters, so styled or Spanned text matches the plain string
        // too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The search is depth-first in child order, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private MainActivity startMain() {
        // A null link starts the app at its launcher screen.
        driver.launch(null);
        driver.run(300);
        driver.agree();
        // The cast assumes MainActivity is on top once the agreement is accepted.
        return (MainActivity) driver.top();
    }

    /** Starts the app and taps the row of the first channel that shows this title, scrolling to it. */
    private void tapNewsRow(String title) {
        // On start the shown fragment is expected to be the news tab.
        NewsFragment news = (NewsFragment) startMain().currentShowFragment;
        // The adapter and the first channel's view are made after loading, so both are awaited
        // before the list is read.
        until(() -> news.pagerAdapter != null && news.pagerAdapter.getFragment(0).getView() != null);
        RecyclerView list = news.pagerAdapter.getFragment(0).getView().findViewById(R.id.xrv_news_tab);
        // row sees only laid-out rows, so the list scrolls 300 pixels per pass, at most 30 times;
        // if the title never appears, row returns null and performClick below throws.
        for (int i = 0; i < 30 && row(list, title) == null; i++) {
            list.smoothScrollBy(0, 300);
            driver.run(300);
        }
        row(list, title).performClick();
        driver.run(300);
    }

    private NewsDetailActivity openArticle(String id) {
        NewsDetailActivity detail = open("xsb://app.xsb/news/detail?id=" + id, NewsDetailActivity.class);
        // The article is filled in after its detail loads from the server, so it is awaited before
        // use.
        until(() -> detail.article != null);
        return detail;
    }

    /**
     * A picture tapped in an article opens the browser at it; it swipes to the page's other pictures, and a tap on one closes it.
     * The article page loads the script of the detail's content_js_list; Robolectric's WebView runs no script, so the page's
     * "xsb" bridge is called as that script calls it on a tap.
     */
    @Test
    public void articlePictureOpensTheBrowserAtIt() {
        NewsDetailActivity detail = openArticle("n1");
        ShadowWebView page = shadowOf((WebView) detail.getWebView());
        // The article HTML is loaded with loadDataWithBaseURL, so the page is read only once that
        // call has happened.
        until(() -> page.getLastLoadDataWithBaseURL() != null);
        // The page must reference the first script of content_js_list as a script src.
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("src=\"" + detail.article.content_js_list.get(0) + "\""));
        // What the article page's script hands the bridge on a tap: all its pictures and the tapped one.
        ((NewsJavaScriptObjectInterface<?>) page.getJavascriptInterface("xsb")).openImage("HEADER:http://127.0.0.1:18080/img/p1.png@:@http://127.0.0.1:18080/img/p2.png@:@", "http://127.0.0.1:18080/img/p2.png", 1);
        // The first argument lists every picture after a HEADER: prefix, each followed by @:@; the
        // second is the tapped picture, and 1 is its index among the two.
        driver.run(300);
        NewsPicBrowseActivity browser = (NewsPicBrowseActivity) driver.top();
        View screen = browser.getWindow().getDecorView();
        ViewPager pager = browser.findViewById(R.id.vp_pic);
        // The browser opens at the tapped picture, index 1, and the counter shows position plus
        // one over the count, 2/2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(screen, R.id.tv_index));
        // The counter follows the page change at once, without running the app.
        pager.setCurrentItem(0);
        assertEquals("1/2", text(screen, R.id.tv_index));

        View picture = pager.getChildAt(0);
        // A down and an up at the same point, 50 ms apart by event time, form a tap; the browser
        // then finishes and the article is on top again.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        driver.run(200);
        assertEquals(detail, driver.top());
    }

    /** An article's appendix opens its file in the preview, titled with its name. */
    @Test
    public void appendixOpensItsFile() {
        NewsDetailActivity detail = openArticle("n1");
        // Appendix rows appear after the detail loads, so the list is awaited until it holds its
        // single row.
        until(() -> detail.findViewById(R.id.rcv_appendix) != null && ((RecyclerView) detail.findViewById(R.id.rcv_appendix)).getChildCount() == 1);
        RecyclerView appendices = detail.findViewById(R.id.rcv_appendix);
        assertEquals("改造清单", text(appendices.getChildAt(0), R.id.rtv_title));
        // The tap goes to the row's ll_appendix view, not to the row itself.
        appendices.getChildAt(0).findViewById(R.id.ll_appendix).performClick();
        driver.run(300);
        NewsPreviewFileActivity preview = (NewsPreviewFileActivity) driver.top();
        assertEquals("改造清单", text(preview.titleView, R.id.tv_title));
        // The preview's web view holds the appendix file's address on the server.
        assertEquals("http://127.0.0.1:18080/pages/n1_list.html", preview.bwv_news_tab.getUrl());
    }

    /** The view of the topic's group tab at this position, once made. */
    private static View groupTab(NewsTopicActivity topic, int position) {
        // Tabs are matched by the position stored in their arguments; a tab whose view is not made
        // yet is skipped, so null means "not ready".
        for (Fragment tab : topic.getSupportFragmentManager().getFragments()) {
            if (tab.getArguments().getInt(NewsTopicTabAdapter.POSITION_KEY) == position && tab.getView() != null) return tab.getView();
        }
        return null;
    }

    /** A topic row opens the topic: each of its groups from the server is a tab titled with its name, listing the group's news, which open, or the empty or error view. */
    @Test
    public void topicRowOpensItsGroups() {
        // The topic row sits further down the first channel, so tapNewsRow scrolls to it.
        tapNewsRow("专题：乡村振兴进行时");
        NewsTopicActivity topic = (NewsTopicActivity) driver.top();
        ViewPager pager = topic.findViewById(R.id.vp_topic);
        // The group tabs exist only once the groups are loaded and the adapter is set.
        until(() -> pager.getAdapter() != null);
        assertEquals("专题：乡村振兴进行时", text(topic.titleView, R.id.tv_title));
        // Page 1 is the second group, titled with that group's name.
        assertEquals("各地动态", pager.getAdapter().getPageTitle(1));
        // A group without news and one that the server no longer has show the news lists' empty and error views.
        pager.setCurrentItem(3);
        // Selecting page 3 also makes its neighbour, page 2, because a ViewPager keeps one page on
        // each side by default; this lets both loading messages be read in one wait.
        until(() -> groupTab(topic, 3) != null && "内容不存在".equals(text(groupTab(topic, 3), R.id.tv_loadingMsg)) && "暂无数据".equals(text(groupTab(topic, 2), R.id.tv_loadingMsg)));
        pager.setCurrentItem(1);
        // A tab's view holds the news list as child 0 and the status view as child 1; the wait
        // ends once the list has a row.
        until(() -> groupTab(topic, 1) != null && ((RecyclerView) ((ViewGroup) groupTab(topic, 1)).getChildAt(0)).getChildCount() > 0);
        RecyclerView list = (RecyclerView) ((ViewGroup) groupTab(topic, 1)).getChildAt(0);
        // Once news are shown, the status view is hidden.
        assertEquals(View.GONE, ((ViewGroup) groupTab(topic, 1)).getChildAt(1).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("各地动态：山区学校新校舍启用", text(list.getChildAt(0), R.id.tv_title));
        list.getChildAt(0).performClick();
        driver.run(300);
        // The row opens a screen whose link carries the news id t201.
        assertEquals("t201", driver.top().getIntent().getData().getQueryParameter("id"));
    }

    /** A live channel, added in the channel editor, lists its lives grouped under their status, live ones first. */
    @Test
    public void liveChannelGroupsItsLivesByStatus() {
        MainActivity main = startMain();
        NewsFragment news = (NewsFragment) main.currentShowFragment;
        until(() -> main.findViewById(R.id.imb_editTab) != null);
        // imb_editTab opens the channel editor as a dialog.
        main.findViewById(R.id.imb_editTab).performClick();
        driver.run(300);
        // Tapping the live channel's name in the editor adds it; dismissing the editor lets the
        // tab bar show it.
        find(AppDriver.dialog().getWindow().getDecorView(), "直播").performClick();
        AppDriver.dialog().dismiss();
        driver.run(300);
        find(main.findViewById(R.id.vtl_newsTab), "直播").performClick();
        // Selecting a tab builds its fragment and loads its lives later, so the wait covers the
        // fragment type, its view and the first live row.
        until(() -> news.pagerAdapter.getPrimaryFragment() instanceof NewsLiveTabFragment && news.pagerAdapter.getPrimaryFragment().getView() != null
                && row(news.pagerAdapter.getPrimaryFragment().getView().findViewById(R.id.xrv_news_tab), "直播：环湖马拉松") != null);
        RecyclerView lives = news.pagerAdapter.getPrimaryFragment().getView().findViewById(R.id.xrv_news_tab);
        // Tall enough for every row.
        lives.measure(View.MeasureSpec.makeMeasureSpec(lives.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // With a 4000-pixel height, the list lays out and binds all four rows, so row finds each
        // of them.
        lives.layout(0, 0, lives.getWidth(), 4000);
        String[] titles = {"直播：环湖马拉松", "直播：江边龙舟赛", "直播预告：元宵灯会", "直播回顾：新年音乐会"};
        // A null entry expects a hidden header: only the first row of each status shows one, so
        // the second live row, under the same status as the first, shows none.
        String[] headers = {"正在直播", null, "直播预告", "直播回顾"};
        for (int i = 0; i < titles.length; i++) {
            View row = row(lives, titles[i]);
            TextView header = row.findViewById(R.id.tv_Sticky);
            // The assertion message is the title, so a failure names the row.
            assertEquals(titles[i], headers[i] == null ? View.GONE : View.VISIBLE, header.getVisibility());
            if (headers[i] != null) assertEquals(headers[i], header.getText().toString());
        }
    }

    /** A video album's detail lists its videos; a tap on one plays it over the cover and marks it chosen. */
    @Test
    public void videoAlbumPlaysTheChosenVideo() {
        // The video album row is in the first channel, so it is reached by scrolling there.
        tapNewsRow("视频集：一周要闻");
        NewsDetailActivity detail = (NewsDetailActivity) driver.top();
        // The two videos appear after the detail loads.
        until(() -> detail.findViewById(R.id.rcv_videoAlbum) != null && ((RecyclerView) detail.findViewById(R.id.rcv_videoAlbum)).getChildCount() == 2);
        RecyclerView videos = detail.findViewById(R.id.rcv_videoAlbum);
        TextView second = videos.getChildAt(1).findViewById(R.id.rtv_name);
        assertEquals("第二集：跨海大桥", second.getText().toString());
        second.performClick();
        driver.run(300);
        View cover = detail.findViewById(R.id.civ_cover);
        // The player is the cover's sibling at index 1 of their parent, which places it over the
        // cover.
        VideoPlayerView player = (VideoPlayerView) ((ViewGroup) cover.getParent()).getChildAt(1);
        // The player's current item must be the second video's address.
        assertEquals("http://127.0.0.1:18080/v/10-2.mp4", ((PlayerView) player.findViewById(R.id.exo_player_view)).getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // The chosen video's name takes the theme colour.
        assertEquals(detail.getColor(R.color.color_normal_theme), ((TextView) videos.getChildAt(1).findViewById(R.id.rtv_name)).getCurrentTextColor());
    }
}
