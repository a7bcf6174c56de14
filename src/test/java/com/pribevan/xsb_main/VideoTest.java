/*
 * Exercises the video screens: the vertical video pager opened by a link, the community video
 * pager with likes, comments, reports and hiding an author, a vertical video opened from the video
 * channel, the live detail with notices and comments, and a list video with full screen. Screens
 * are opened through AppDriver links, and since their data arrives later from StandInServer, tests
 * poll with until before asserting. Setup turns ButterKnife's click guard back on and teardown
 * resets MineTestSupport's guard, so clicks in one test are not swallowed by state left by
 * another.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.pribevan.community.activity.CommunityVideoHorizontalListActivity;
import com.pribevan.community.activity.CommunityReportVideoActivity;
import com.pribevan.community.adapter.VerticalViewPagerAdapter;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_mine.MineTestSupport;
import com.pribevan.xsb_news.activity.NewsDetailCommentActivity;
import com.pribevan.xsb_news.activity.NewsDetailLiveActivity;
import com.pribevan.xsb_news.activity.NewsDetailVerticalVideoActivity;
import com.pribevan.xsb_news.activity.NewsDetailVerticalVideoFragment;
import com.pribevan.xsb_news.adapter.NewsDetailVerticalVideoViewPagerAdapter;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    final AppDriver driver = new AppDriver();

    @Before
    public void startServer() {
        StandInServer.start();
        // ButterKnife's click guard is enabled again by a post that the end of an earlier test drops.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
        // Reset after each test so a click guard left disabled does not carry into the next test.
        MineTestSupport.resetClickGuard();
    }

    /**
     * Checks the condition before each step and runs the driver 100 at a time, at most 100 times;
     * it gives up silently and leaves the failure to the next assert.
     */
    private void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            driver.run(100);
        }
    }

    /** Opens a link as a browser or a push would and answers the screen it shows. */
    private FragmentActivity openLink(String link, Class<? extends FragmentActivity> screen) {
        driver.launch(link);
        driver.run(300);
        // Answering the consent dialogs is needed before the linked screen can reach the top.
        driver.agree();
        assertTrue(screen.isInstance(driver.top()));
        return (FragmentActivity) driver.top();
    }

    private String shownTitle(NewsDetailVerticalVideoViewPagerAdapter adapter) {
        // The title is read from the fragment the adapter reports as current, i.e. the selected
        // page.
        NewsDetailVerticalVideoFragment page = adapter.getCurrentFragment();
        return ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * The channel's videos come a page at a time: the one before last loads the next page, an
     * empty page ends it; the shown page is the one selected; back closes the screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verticalVideoPagerPagesThroughVideos() {
        // channel_id selects the channel whose videos the pager pages through.
        FragmentActivity screen = openLink("xsb://app.xsb/news/vertical_video?channel_id=c3", NewsDetailVerticalVideoActivity.class);
        MultipleViewPager pager = screen.findViewById(R.id.vvp_video);
        until(() -> pager.getAdapter() != null);
        NewsDetailVerticalVideoViewPagerAdapter adapter = (NewsDetailVerticalVideoViewPagerAdapter) pager.getAdapter();
        // The first page brings three videos, and the first one is shown.
        assertEquals(3, adapter.getCount());
        assertEquals("江边晨跑", shownTitle(adapter));
        // the title ends above 上拉加载更多, which stays above the 40dp control bar
        TextView more = screen.findViewById(R.id.lv_more);
        // Positions are compared only once the footer shows its load-more text, so the layout is
        // settled.
        until(() -> more.getText().toString().equals("上拉加载更多"));
        View title = adapter.getCurrentFragment().getView().findViewById(R.id.tv_title);
        int[] titleAt = new int[2], moreAt = new int[2];
        title.getLocationOnScreen(titleAt);
        more.getLocationOnScreen(moreAt);
        // The title's bottom edge must not go below the footer's top.
        assertTrue(titleAt[1] + title.getHeight() <= moreAt[1]);
        // The footer's bottom must stay at least 40dp above the window's bottom; dp becomes pixels
        // by multiplying by density, e.g. 40 × 2.0 = 80 px.
        assertTrue(moreAt[1] + more.getHeight() <= screen.getWindow().getDecorView().getHeight() - 40 * screen.getResources().getDisplayMetrics().density);

        // Index 1 of 3 is the one before last, so selecting it loads the next page and the count
        // grows from 3 to 5.
        pager.setCurrentItem(1);
        until(() -> adapter.getCount() == 5);
        assertEquals("老街早市", shownTitle(adapter));
        // The new page is appended: index 4 is the last video of the second page.
        assertEquals("v5", adapter.data.get(4).id);

        // Index 3 of 5 is again the one before last; the next page is empty, so the footer
        // switches to its no-more text and the count stays 5.
        pager.setCurrentItem(3);
        until(() -> more.getText().toString().equals(screen.getString(R.string.xsb_view_xRecyclerView_load_more_no)));
        assertEquals("夜市灯火", shownTitle(adapter));
        assertEquals(5, adapter.getCount());

        screen.findViewById(R.id.img_back).performClick();
        // The back button finishes the screen directly.
        assertTrue(screen.isFinishing());
    }

    /**
     * The community videos page vertically; off Wi-Fi a page plays once continuing is confirmed and
     * a tap pauses it; a like is counted once, a second tap only says it was given.
     */
    @Test
    public void communityVideosPageAndLikeOne() {
        ViewPager pager = openCommunityVideos();
        assertEquals(3, pager.getAdapter().getCount());
        // The pager tags each page view with its position, so findViewWithTag(0) is the first
        // video.
        assertEquals("清晨的西湖", ((TextView) pager.findViewWithTag(0).findViewById(R.id.rtv_title)).getText().toString());

        pager.setCurrentItem(1);
        driver.run(300);
        View page = pager.findViewWithTag(1);
        assertEquals("巷口阿婆", ((TextView) page.findViewById(R.id.rtv_name)).getText().toString());
        // On this video the content text is hidden and the extra row fully opaque.
        assertEquals(View.GONE, page.findViewById(R.id.rtv_content).getVisibility());
        assertEquals(1f, page.findViewById(R.id.ll_videoExtra).getAlpha(), 0);
        // Playback starts only after the continue prompt is confirmed; the page's second child
        // then is the player.
        page.findViewById(R.id.rtv_VideoContinue).performClick();
        driver.run(300);
        assertTrue(((android.view.ViewGroup) page).getChildAt(1) instanceof VideoPlayerView);
        // The play icon is hidden while playing; a tap on the click area pauses and shows it
        // again.
        assertEquals(0f, page.findViewById(R.id.img_play).getAlpha(), 0);
        page.findViewById(R.id.view_click).performClick();
        driver.run(300);
        assertEquals(1f, page.findViewById(R.id.img_play).getAlpha(), 0);

        ImgTextLayout zan = page.findViewById(R.id.itl_zan);
        // With no likes the counter shows its label; after a like the text becomes "1" and the
        // bean's is_like is set.
        assertEquals("点赞", zan.getRtv_text().getText().toString());
        zan.performClick();
        until(() -> zan.getRtv_text().getText().toString().equals("1"));
        assertTrue(((VerticalViewPagerAdapter) pager.getAdapter()).data.get(1).is_like);
        // The second tap adds nothing and only shows a toast.
        zan.performClick();
        assertEquals("你已经点过赞了", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the community videos by their link and answers the pager once it has its videos. */
    private ViewPager openCommunityVideos() {
        FragmentActivity screen = openLink("xsb://app.xsb/community/video_horizontal_list", CommunityVideoHorizontalListActivity.class);
        ViewPager pager = screen.findViewById(R.id.vvp_video);
        until(() -> pager.getAdapter() != null);
        return pager;
    }

    /** The share sheet of the pager's first video, with its lower row (copy link, report, not interested) laid out. */
    private RecyclerView shareSheetOthers(ViewPager pager) {
        // The share sheet of the first video, position 0.
        pager.findViewWithTag(0).findViewById(R.id.itl_share).performClick();
        RecyclerView others = ((ShareDialog) ShadowDialog.getLatestDialog()).getBottomRecyclerView();
        // Measuring with unspecified specs and laying out at a fixed 1080 by 400 box gives the row
        // its item views, so tests can click them by adapter position.
        others.measure(0, 0);
        others.layout(0, 0, 1080, 400);
        driver.run(100);
        return others;
    }

    /**
     * A video's comment button lists its comments, the latest first; a comment written from there
     * is posted on the video and listed first.
     */
    @Test
    public void communityVideoCommentsAreListedAndOneIsPosted() {
        // Logged in so a comment can be posted.
        MineTestSupport.login("u1", "小新");
        ViewPager pager = openCommunityVideos();
        // The comment counter shows the server's two comments before the list is opened.
        assertEquals("2", ((ImgTextLayout) pager.findViewWithTag(0).findViewById(R.id.itl_pingLun)).getRtv_text().getText().toString());
        pager.findViewWithTag(0).findViewById(R.id.itl_pingLun).performClick();
        driver.run(300);
        NewsDetailCommentActivity screen = (NewsDetailCommentActivity) driver.top();
        RecyclerView comments = screen.findViewById(R.id.xrv_comment);
        // Waits until both rows are attached, then checks their order, latest first.
        until(() -> rowTexts(comments, R.id.rtv_content).size() == 2);
        assertEquals(List.of("清晨去过一次，确实安静", "雾里的断桥真美"), rowTexts(comments, R.id.rtv_content));
        // The hot comments header's container is hidden on this list.
        assertEquals(View.GONE, ((View) screen.findViewById(R.id.rtv_hot).getParent()).getVisibility());

        screen.findViewById(R.id.rtv_bottom_comment).performClick();
        driver.run(300);
        FragmentActivity composer = (FragmentActivity) driver.top();
        ((EditText) composer.findViewById(R.id.et_content)).setText("下次带上相机");
        composer.findViewById(R.id.rtv_submit).performClick();
        // The list is reloaded only after the composer has finished, so the new comment is on the
        // server when loadComments asks.
        until(composer::isFinishing);
        screen.loadComments();
        List<String> listed = List.of("下次带上相机", "清晨去过一次，确实安静", "雾里的断桥真美");
        until(() -> rowTexts(comments, R.id.rtv_content).equals(listed));
        assertEquals(listed, rowTexts(comments, R.id.rtv_content));
    }

    /** The share sheet's report opens the report screen for the video; a report needs a reason and is then sent. */
    @Test
    public void reportFromTheShareSheetIsSentWithItsReason() {
        MineTestSupport.login("u1", "小新");
        ViewPager pager = openCommunityVideos();
        // Position 1 of the sheet's lower row is report.
        shareSheetOthers(pager).findViewHolderForAdapterPosition(1).itemView.performClick();
        driver.run(300);
        FragmentActivity report = (FragmentActivity) driver.top();
        assertTrue(report instanceof CommunityReportVideoActivity);
        report.findViewById(R.id.rtv_submit).performClick();
        // An empty reason is refused with a toast and the report screen stays open.
        until(() -> "请填写举报理由".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        ((EditText) report.findViewById(R.id.et_content)).setText("标题与内容不符");
        // With a reason the report is sent, the screen finishes and a success toast follows.
        report.findViewById(R.id.rtv_submit).performClick();
        until(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /** Not interested drops the author's videos from the pager, and the server leaves them out of a later list. */
    @Test
    public void notInterestedLeavesTheAuthorsVideosOut() {
        MineTestSupport.login("u1", "小新");
        ViewPager pager = openCommunityVideos();
        // Position 2 is not interested; the first video's author is dropped, so the count goes
        // from 3 to 2 and the second author's video becomes first.
        shareSheetOthers(pager).findViewHolderForAdapterPosition(2).itemView.performClick();
        until(() -> pager.getAdapter().getCount() == 2);
        assertEquals("巷口阿婆", ((TextView) pager.findViewWithTag(0).findViewById(R.id.rtv_name)).getText().toString());

        // A fresh open asks the server again, and its list already omits that author.
        ViewPager later = openCommunityVideos();
        assertEquals(2, later.getAdapter().getCount());
        assertEquals("巷口阿婆", ((VerticalViewPagerAdapter) later.getAdapter()).data.get(0).account_name);
    }

    /** A vertical video tapped in the video channel opens on that video, the channel's later videos after it. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void tappedVerticalVideoOpensFirst() {
        driver.launch(null);
        driver.run(300);
        driver.agree();
        NewsFragment news = (NewsFragment) ((MainActivity) driver.top()).currentShowFragment;
        ViewPagerTabLayout tabs = news.getView().findViewById(R.id.vtl_newsTab);
        // Tab index 2 is expected to be the video channel.
        until(() -> tabs.getTabAt(2) != null);
        tabs.getTabAt(2).performClick();
        until(() -> news.pagerAdapter.getFragment(2).getView() != null && rowTexts(news.pagerAdapter.getFragment(2).getView().findViewById(R.id.xrv_news_tab), R.id.tv_title).contains("老街早市"));
        RecyclerView list = news.pagerAdapter.getFragment(2).getView().findViewById(R.id.xrv_news_tab);
        // Reset just before the row click so the guard does not drop it.
        MineTestSupport.resetClickGuard();
        // Clicks the attached row whose title matches; rows without a title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().equals("老街早市")) list.getChildAt(i).performClick();
        }
        driver.run(300);
        FragmentActivity screen = (FragmentActivity) driver.top();
        assertTrue(screen instanceof NewsDetailVerticalVideoActivity);
        MultipleViewPager pager = screen.findViewById(R.id.vvp_video);
        until(() -> pager.getAdapter() != null);
        NewsDetailVerticalVideoViewPagerAdapter adapter = (NewsDetailVerticalVideoViewPagerAdapter) pager.getAdapter();
        assertEquals("老街早市", shownTitle(adapter));
        // The opened list starts at the tapped video and keeps only the later ones: v2 to v5.
        assertEquals(List.of("v2", "v3", "v4", "v5"), ids(adapter.data));
    }

    private static List<String> ids(List<NewsBean> beans) {
        List<String> ids = new ArrayList<>();
        for (NewsBean bean : beans) ids.add(bean.id);
        return ids;
    }

    /**
     * Only attached children are read, in layout order; rows lacking the id are skipped, so the
     * result can be shorter than the adapter.
     */
    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * A live opens on its comments with its menus as tabs; the account's notices show the host's
     * reply to its comment; a posted comment comes first in the comments.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void liveDetailShowsNoticesAndCommentsAndPostsAComment() {
        FragmentActivity screen = openLink("xsb://app.xsb/news/live_detail?id=L1", NewsDetailLiveActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tl_live);
        // The screen is ready once the three menu tabs exist; the first is comments, the second
        // news.
        until(() -> tabs.getTabCount() == 3);
        assertEquals("城市马拉松直播", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("评论", tabs.getTabAt(0).getText().toString());
        assertEquals("资讯", tabs.getTabAt(1).getText().toString());
        // The pager's first child is the comments page.
        RecyclerView comments = ((ViewPager) screen.findViewById(R.id.vp_live)).getChildAt(0).findViewById(R.id.xrv_list);
        until(() -> rowTexts(comments, R.id.tv_content).size() == 3);
        // The host's reply comes first, then the two viewer comments.
        assertEquals(List.of("谢谢支持，比赛马上开始", "天气不错", "加油！"), rowTexts(comments, R.id.tv_content));

        // Logged in before opening notices, since they are the account's notices.
        MineTestSupport.login("u1", "小新");
        screen.findViewById(R.id.tv_notice).performClick();
        Dialog notices = AppDriver.dialog();
        RecyclerView noticeRows = notices.findViewById(R.id.rcv_noticeContent);
        until(() -> rowTexts(noticeRows, R.id.rtv_content).size() == 1);
        assertEquals("谢谢支持，比赛马上开始", rowTexts(noticeRows, R.id.rtv_content).get(0));
        // rtv_original shows the comment the host replied to, and rtv_userName the replier.
        assertEquals("加油！", rowTexts(noticeRows, R.id.rtv_original).get(0));
        assertEquals("主持人", rowTexts(noticeRows, R.id.rtv_userName).get(0));
        notices.findViewById(R.id.img_close).performClick();

        // Reset before the comment button so the earlier close click does not block it.
        MineTestSupport.resetClickGuard();
        screen.findViewById(R.id.tv_comment).performClick();
        Dialog input = AppDriver.dialog();
        ((EditText) input.findViewById(R.id.edt_content)).setText("最后一公里冲刺");
        input.findViewById(R.id.img_send).performClick();
        // Waits for both the input dialog to close and a fourth row, then the new comment must be
        // first with the account's name.
        until(() -> !input.isShowing() && rowTexts(comments, R.id.tv_content).size() == 4);
        assertEquals("最后一公里冲刺", rowTexts(comments, R.id.tv_content).get(0));
        assertEquals("小新", rowTexts(comments, R.id.tv_name).get(0));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * player found, or null.
     */
    private static VideoPlayerView player(View view) {
        if (view instanceof VideoPlayerView) return (VideoPlayerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoPlayerView found = player(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * On Wi-Fi a video row scrolled into the news list plays over its cover; full screen moves the
     * player to the window in landscape, back brings it to the row; scrolling the row away stops it.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void listVideoPlaysInTheRowGoesFullScreenAndStopsWhenScrolledAway() {
        ConnectivityManager network = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected Wi-Fi network before launch so list videos play without asking.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        NewsFragment news = (NewsFragment) main.currentShowFragment;
        until(() -> news.pagerAdapter != null && news.pagerAdapter.getFragment(0).getView() != null);
        RecyclerView list = news.pagerAdapter.getFragment(0).getView().findViewById(R.id.xrv_news_tab);
        // Scrolls 300 px at a time, at most 30 times, until a player is attached somewhere in the
        // list.
        for (int i = 0; i < 30 && player(list) == null; i++) {
            list.smoothScrollBy(0, 300);
            driver.run(600);
        }
        VideoPlayerView player = player(list);
        View cover = ((ViewGroup) player.getParent()).findViewById(R.id.civ_pic_with_tag);
        // The player must be loaded with the row's video from the local server.
        assertEquals("http://127.0.0.1:18080/v/9.mp4", ((PlayerView) player.findViewById(R.id.exo_player_view)).getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // The player takes the cover's exact size so it sits over it.
        assertEquals(cover.getWidth(), player.getLayoutParams().width);
        assertEquals(cover.getHeight(), player.getLayoutParams().height);

        // Full screen moves the player onto the window's decor view, turns the screen landscape
        // and relabels the button.
        player.getImg_full().performClick();
        assertSame(main.getWindow().getDecorView(), player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals("退出", player.getImg_full().getContentDescription());
        // Back is consumed by the player: it returns to the cover's parent in portrait and keeps
        // playing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertSame(cover.getParent(), player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals("全屏", player.getImg_full().getContentDescription());
        assertTrue(VideoPlayerViewManager.isPlaying(main));

        // Scrolling 2000 px back up takes the row out of view, which detaches the player and stops
        // playback.
        list.smoothScrollBy(0, -2000);
        driver.run(1000);
        assertNull(player.getParent());
        assertFalse(VideoPlayerViewManager.isPlaying(main));
    }
}
