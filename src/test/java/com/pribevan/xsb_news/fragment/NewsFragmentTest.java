/*
 * Hosts NewsFragment in a bare FragmentActivity against the StandInServer and checks the channel
 * strip, the channel lists and the header colour that follows the focus pictures. Setup adds the
 * fragment and pumps the main looper until the current channel's adapter has items, so every test
 * starts with the first channel loaded. The channel editor is opened by its button, and its grid
 * is found by searching the dialog's view tree, so tests can move channels and see the strip
 * rebuilt.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.editnewstab.EditNewsTabAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private FragmentActivity activity;
    private NewsFragment fragment;
    /**
     * The channel strip, read as comma-joined tab texts by tabNames.
     */
    private ViewPagerTabLayout tabs;

    /**
     * Polls every 10 ms for up to 15 seconds, then drains the looper once more. A timeout does not
     * fail here; the assertions that follow do.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the type, the starting view included, or
     * null if none is found. The tests use it to reach the editor's grid inside the dialog's decor
     * view.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String tabNames() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Puts a comma before every name but the first, giving for example 推荐,本地,视频,空频道.
            names.append(i == 0 ? "" : ",").append(tabs.getTabAt(i).getText());
        }
        return names.toString();
    }

    @Before
    public void showHomeTab() throws InterruptedException {
        StandInServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new NewsFragment();
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        tabs = fragment.getView().findViewById(R.id.vtl_newsTab);
        // The first channel's list loads from the server after the fragment attaches, and the
        // tests assume it is already filled.
        until(() -> fragment.getCurrentFragment() != null && fragment.getCurrentFragment().mAdapter != null
                && fragment.getCurrentFragment().mAdapter.getItemCount() > 0);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private int headerColour() {
        // The header background is a plain ColorDrawable, so its colour can be read directly.
        return ((ColorDrawable) fragment.img_headerBg.getBackground()).getColor();
    }

    /**
     * The strip holds the server's channels; the first channel shows its focus pictures and first
     * page, under a header of the shown picture's colour at the top, and a tapped row opens the
     * route it names. Back on it from a channel without focus pictures, the header takes its own
     * fade again.
     */
    @Test
    public void homeTabShowsServerTabsAndFirstList() throws InterruptedException {
        assertEquals("推荐,本地,视频,空频道", tabNames());
        NewsTabFragment first = fragment.getCurrentFragment();
        // Ten items make one page.
        assertEquals(10, first.mAdapter.getItemCount());
        // One header view, holding the first channel's focus pictures.
        assertEquals(1, first.xrv_news_tab.getheaderViews().size());
        // A short idle lets the header take the colour of the picture shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Color.parseColor("#2A6FDB"), headerColour());
        tabs.getTabAt(1).performClick();
        // Waits until a different channel fragment is current and has loaded.
        until(() -> fragment.getCurrentFragment() != first && fragment.getCurrentFragment().mAdapter != null
                && fragment.getCurrentFragment().mAdapter.getItemCount() > 0);
        // That channel has no focus pictures, so the header is white.
        assertEquals(Color.WHITE, headerColour());
        tabs.getTabAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Back on the first channel, the header returns to its picture's colour.
        assertEquals(Color.parseColor("#2A6FDB"), headerColour());

        // Position 2 is the row whose route is the n1 link asserted below.
        RecyclerView.ViewHolder row = first.xrv_news_tab.findViewHolderForAdapterPosition(2);
        row.itemView.performClick();
        // The started intent's data string is the route that the row names.
        assertEquals("xsb://app.xsb/news/detail?id=n1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Scrolling to the end appends the next page; a refresh of the tab brings back the first page;
     * an empty channel shows the loading view, whose reload asks again, under a header that only the
     * shown channel's focus pictures colour.
     */
    @Test
    public void moreRefreshAndEmptyChannel() throws InterruptedException {
        NewsTabFragment first = fragment.getCurrentFragment();
        // A large scroll reaches the end of the list, which asks for the next page.
        first.xrv_news_tab.scrollBy(0, 100000);
        // scrolled past the focus pictures, the header has faded to white
        assertEquals(Color.WHITE, headerColour());
        // Two pages of ten. Index 10, the eleventh item, is n11, the first of page two.
        until(() -> first.mAdapter.getItemCount() == 20);
        assertEquals("n11", first.mAdapter.getNewsBean(10).id);
        // Refreshing replaces the list with the first page, so the count drops back to 10.
        fragment.notifyFragmentFlash();
        // 300 ms of looper time lets delayed refresh work run before the poll starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        until(() -> first.mAdapter.getItemCount() == 10);
        assertEquals(10, first.mAdapter.getItemCount());
        // Kept so the first channel's pictures can be turned after the strip has moved to another
        // channel.
        MyViewPager banners = first.xrv_news_tab.getheaderViews().get(0).findViewById(R.id.vp_pager);

        // Tab 3 is 空频道, the channel with no items.
        tabs.getTabAt(3).performClick();
        // The reload button showing marks the end of the empty load.
        until(() -> fragment.getCurrentFragment().lv_loading.findViewById(com.pribevan.view.R.id.tv_reload).getVisibility() == View.VISIBLE);
        // the first channel's focus pictures turning off screen leave the header white
        banners.setCurrentItem(banners.getCurrentItem() + 1);
        assertEquals(Color.WHITE, fragment.currentColor);
        LoadingView loadingView = fragment.getCurrentFragment().lv_loading;
        TextView msg = loadingView.findViewById(com.pribevan.view.R.id.tv_loadingMsg);
        assertEquals("暂无数据", msg.getText().toString());
        loadingView.findViewById(com.pribevan.view.R.id.tv_reload).performClick();
        // Reload shows the progress bar at once, before the answer arrives.
        assertEquals(View.VISIBLE, loadingView.findViewById(com.pribevan.view.R.id.pb_loading).getVisibility());
        // The second load also comes back empty, bringing back the reload button and the same
        // message.
        until(() -> loadingView.findViewById(com.pribevan.view.R.id.tv_reload).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", msg.getText().toString());
    }

    /**
     * A channel added in the editor and chosen there, the last of the strip: the strip scrolls it into view
     * beside 我的频道 once the rebuilt strip is laid out (real text widths make the strip overflow).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void channelChosenInTheEditorIsScrolledIntoTheStrip() {
        // NATIVE graphics mode gives real text widths, so the strip becomes wider than its view
        // and has to scroll.
        fragment.getView().findViewById(R.id.imb_editTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor's grid is the first RecyclerView in the dialog window.
        RecyclerView editor = find(fragment.editTabDialog.getWindow().getDecorView(), RecyclerView.class);
        // 科技, the first other channel after both headers and the four of mine, joins mine and is chosen
        editor.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.id_channel_title).performClick();
        // 500 ms lets the move finish and the grid rebind before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the move, the positions are header, 推荐, 本地, 视频, 空频道, 科技, so position 5 is 科技, now
        // the last of my channels. Tapping it chooses it.
        editor.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.id_channel_title).performClick();
        // A longer idle lets the strip rebuild, lay out and scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Index 4 follows the four earlier channels.
        TextView chosen = tabs.getTabAt(4);
        assertEquals("科技", chosen.getText().toString());
        assertTrue(chosen.isSelected());
        // scrolled to the end: the tab ends where the strip does, at 我的频道
        assertEquals(chosen.getRight(), tabs.getScrollX() + tabs.getWidth());
    }

    /**
     * A channel dragged in the editor takes its new place in the strip when the editor closes.
     */
    @Test
    public void editingTabsReordersStrip() {
        fragment.getView().findViewById(R.id.imb_editTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor is shown directly by the button tap.
        assertTrue(fragment.editTabDialog.isShowing());
        EditNewsTabAdapter adapter = (EditNewsTabAdapter) find(fragment.editTabDialog.getWindow().getDecorView(), RecyclerView.class).getAdapter();
        // Positions 2 and 3 are 本地 and 视频 after the header and 推荐, so moving 3 to 2 swaps them.
        adapter.onItemMove(3, 2);
        // Dismissing, then idling, lets the strip rebuild from the edited order.
        fragment.editTabDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("推荐,视频,本地,空频道", tabNames());
    }
}
