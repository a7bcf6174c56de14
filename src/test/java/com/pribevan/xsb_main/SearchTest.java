/*
 * Drives the search screens, opened by the search and search_new links, against StandInServer's
 * news data. It covers hot words and history, highlighted suggestions, the 20-character limit,
 * results, the empty view, the channel filter, clearing history and service links. Before each
 * test the server starts, the click guard is reset, and ButterKnife's DebouncingOnClickListener is
 * switched on through its static enabled field. Helpers read the screen by collecting visible,
 * non-empty TextViews from a RecyclerView's laid-out rows in tree order. until polls the app, and
 * search types a word and waits for results or the empty view.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.xsb_mine.MineTestSupport;
import com.pribevan.xsb_news.activity.NewsSearchActivity;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    static final String SEARCH = "xsb://app.xsb/news/search";
    static final String SEARCH_NEW = "xsb://app.xsb/news/search_new";
    final AppDriver driver = new AppDriver();

    @Before
    public void startServer() {
        StandInServer.start();
        MineTestSupport.resetClickGuard();
        // The field is static and shared by every ButterKnife listener, and a click leaves it
        // false until a posted reset runs; a false value left by an earlier test would drop this
        // test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** Opens the search link from the app's start and waits for the hot words. */
    private Activity open(String link) {
        driver.launch(link);
        driver.run(300);
        driver.agree();
        // Hot words arrive from the server after the screen opens, so open returns only once they
        // are listed.
        until(() -> list(R.id.xrv_hotSearch).getChildCount() > 0);
        return driver.top();
    }

    private void until(BooleanSupplier done) {
        // This makes at most 100 steps of run(100) and fails with "not in time" if the condition
        // still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) driver.run(100);
        assertTrue("not in time", done.getAsBoolean());
    }

    private <T extends View> T view(int id) {
        // The generic return lets callers assign any view type; a wrong type throws
        // ClassCastException at the caller.
        return driver.top().findViewById(id);
    }

    private RecyclerView list(int id) {
        return view(id);
    }

    /** The texts shown in a list's rows. */
    private List<String> rows(int listId) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> found = new ArrayList<>();
            collect(list.getChildAt(i), found);
            for (TextView text : found) texts.add(text.getText().toString());
        }
        return texts;
    }

    private static void collect(View view, List<TextView> found) {
        // Hidden and empty TextViews are left out, so a row contributes only what it shows, and it
        // may contribute several texts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) found.add((TextView) view);
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), found);
    }

    /** Types the word, lets the suggestions arrive and presses the keyboard's search key. */
    private void search(String word) {
        EditText box = view(R.id.rev_search);
        box.setText(word);
        driver.run(500);
        // IME_ACTION_SEARCH on the box acts like the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is done when the result area shows, loading is hidden, and either result rows
        // or the empty view are visible.
        until(() -> view(R.id.ll_result).getVisibility() == View.VISIBLE && view(R.id.lv_loading).getVisibility() != View.VISIBLE
                && (list(R.id.xrv_result).getChildCount() > 0 || view(R.id.trv_empty).getVisibility() == View.VISIBLE));
    }

    private View row(int listId, String text) {
        RecyclerView list = list(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> found = new ArrayList<>();
            collect(list.getChildAt(i), found);
            // The matching TextView is returned, not its row, so a click goes to that text.
            for (TextView t : found) if (t.getText().toString().equals(text)) return t;
        }
        // The failure message lists the texts present, to show what was on screen instead.
        throw new AssertionError(text + " not in " + rows(listId));
    }

    @Test
    public void opensWithHotWordsAndHistory() {
        Activity first = open(SEARCH);
        assertTrue(first instanceof NewsSearchActivity);
        // The most read articles' titles, the most read first; no history yet.
        List<String> hot = rows(R.id.xrv_hotSearch);
        assertEquals(List.of("热门搜索", "科技新闻3", "科技新闻2", "科技新闻1", "视频新闻3", "视频新闻2", "视频新闻1"), hot);
        // Searching saves 城市 to the history; cancelling and opening search again should show it.
        search("城市");
        view(R.id.fl_cancel).performClick();
        driver.run(200);
        // Opening from the current top starts a new search screen, which the wait tells apart from
        // the first.
        JumpUtils.activityJump(driver.top(), SEARCH);
        driver.run(200);
        until(() -> driver.top() instanceof NewsSearchActivity && driver.top() != first && list(R.id.xrv_hotSearch).getChildCount() > 0);
        // The history block comes first: its header, the clear action, the saved word, then the
        // hot header.
        assertEquals(List.of("搜索历史", "清空", "城市", "热门搜索"), rows(R.id.xrv_hotSearch).subList(0, 4));
    }

    @Test
    public void typingShowsHighlightedSuggestionsAndLongInputIsCut() {
        open(SEARCH);
        EditText box = view(R.id.rev_search);
        box.setText("本地新闻");
        until(() -> list(R.id.xrv_keyWordSearch).getChildCount() > 0);
        // While suggestions show, the hot words are hidden.
        assertEquals(View.GONE, view(R.id.xrv_hotSearch).getVisibility());
        assertEquals(List.of("本地新闻1", "本地新闻2", "本地新闻3", "本地新闻4", "本地新闻5"), rows(R.id.xrv_keyWordSearch).subList(0, 5));
        // The typed characters are coloured, the rest not.
        Spanned first = (Spanned) ((TextView) row(R.id.xrv_keyWordSearch, "本地新闻1")).getText();
        // 本地新闻1 carries four colour spans, one for each typed character; its trailing 1 has none.
        assertEquals(4, first.getSpans(0, first.length(), ForegroundColorSpan.class).length);

        // This is 21 characters: the box keeps 20 and a toast states the limit.
        box.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals("最多输入20个字", ShadowToast.getTextOfLatestToast());
        assertEquals(20, box.length());
    }

    @Test
    public void searchListsMatchingNewsAndSavesTheWord() {
        open(SEARCH);
        search("本地新闻");
        // Titles come from the adapter's data, not the views, so results off screen count too.
        assertEquals(List.of("本地新闻1", "本地新闻2", "本地新闻3", "本地新闻4", "本地新闻5"), titles());
        ((EditText) view(R.id.rev_search)).setText("");
        driver.run(100);
        assertEquals(View.VISIBLE, view(R.id.xrv_hotSearch).getVisibility());
        assertEquals(List.of("搜索历史", "清空", "本地新闻", "热门搜索"), rows(R.id.xrv_hotSearch).subList(0, 4));
    }

    /** The titles of the listed results. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // The adapter is read from the activity's listAdapter field by reflection; null data
        // before any result yields an empty list.
        List<NewsBean> data = ((NewsBeanListAdapter) ReflectionHelpers.getField(driver.top(), "listAdapter")).getData();
        if (data != null) for (NewsBean bean : data) titles.add(bean.list_title);
        return titles;
    }

    @Test
    public void noMatchShowsTheEmptyView() {
        open(SEARCH);
        search("没有这个词");
        assertEquals(View.VISIBLE, view(R.id.trv_empty).getVisibility());
        assertEquals(List.of(), titles());
    }

    @Test
    public void aChannelFilterNarrowsTheResults() {
        open(SEARCH_NEW);
        search("视频");
        // Unfiltered, 视频 matches seven news; the channel filter should narrow this to three.
        assertEquals(7, titles().size());
        // The search_new screen shows the channel condition bar with its results.
        assertEquals(View.VISIBLE, view(R.id.ll_searchCondition).getVisibility());
        view(R.id.rtv_allChannel).performClick();
        driver.run(300);
        // The channel choices open in a popup window, read as the latest one shown.
        PopupWindow popup = shadowOf(driver.app).getLatestPopupWindow();
        RecyclerView conditions = popup.getContentView().findViewById(R.id.rcl_newsSearchCondition);
        assertTrue(popup.isShowing());
        List<TextView> found = new ArrayList<>();
        collect(conditions, found);
        List<String> names = new ArrayList<>();
        for (TextView t : found) names.add(t.getText().toString());
        // Every channel is listed, including one with no news, after the "all channels" entry.
        assertEquals(List.of("全部频道", "推荐", "本地", "视频", "空频道"), names);
        ((View) found.get(3).getParent().getParent()).performClick();
        // The filter reloads results, so the wait covers both the new label and the narrowed
        // count.
        until(() -> ((TextView) view(R.id.rtv_allChannel)).getText().toString().equals("视频") && titles().size() == 3);
        assertEquals(List.of("视频新闻1", "视频新闻2", "视频新闻3"), titles());
        // Choosing a channel closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void clearingHistoryAsksOnceThenClears() {
        open(SEARCH);
        search("城市");
        ((EditText) view(R.id.rev_search)).setText("");
        driver.run(100);
        // The first tap on 清空 only turns it into 确认清空; nothing is cleared yet.
        row(R.id.xrv_hotSearch, "清空").performClick();
        driver.run(100);
        assertEquals(List.of("搜索历史", "确认清空", "城市", "热门搜索"), rows(R.id.xrv_hotSearch).subList(0, 4));
        row(R.id.xrv_hotSearch, "确认清空").performClick();
        driver.run(100);
        // After confirming, the whole history block is gone and the hot words come first.
        assertEquals("热门搜索", rows(R.id.xrv_hotSearch).get(0));
        assertFalse(rows(R.id.xrv_hotSearch).contains("城市"));
    }

    @Test
    public void newSearchShowsServiceLinksAboveResultsAndOpensOne() {
        open(SEARCH_NEW);
        search("视频");
        // Service links load separately from results, so they are awaited on their own.
        until(() -> list(R.id.rcv_service).getChildCount() > 0);
        // The first service row is the 服务 header, so the link is child 1.
        assertEquals(List.of("服务", "视频直播"), rows(R.id.rcv_service));
        int[] service = new int[2];
        int[] results = new int[2];
        view(R.id.rcv_service).getLocationInWindow(service);
        view(R.id.xrv_result).getLocationInWindow(results);
        // Index 1 holds the y coordinate; the service list's bottom edge must be at or above the
        // results' top.
        assertTrue(service[1] + view(R.id.rcv_service).getHeight() <= results[1]);
        list(R.id.rcv_service).getChildAt(1).performClick();
        driver.run(300);
        // The last activity opened by the tap is the web screen.
        assertEquals(BaseWebActivity.class, driver.opened.get(driver.opened.size() - 1));
        // The web screen's link path is that of the tapped service.
        assertEquals("/h5/service/guide", driver.top().getIntent().getData().getPath());
    }
}
