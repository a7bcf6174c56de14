/*
 * Checks the Mine tab end to end through AppDriver. It covers the account header and unread
 * badges, the login gate with its tap replay, and each menu entry opening its screen with the
 * account's items or an empty view. It also covers the points mall, deleting messages and
 * comments, broke news with attachments, and avatar and nickname edits. openMineTab logs in or
 * out, starts the app and opens the tab. tapTo resets the click guard, taps and waits for the
 * expected screen on top, and listShown waits until a list screen holds items or shows its empty
 * view. Account u1 has items on the server and u2 has none, so the same entries show filled lists
 * for one and empty views for the other.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.logout;
import static com.pribevan.xsb_mine.MineTestSupport.resetClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.ShoppingActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineAssociateActivity;
import com.pribevan.xsb_mine.activity.MineBrokeNewsActivity;
import com.pribevan.xsb_mine.activity.MineBrokeNewsDetailActivity;
import com.pribevan.xsb_mine.activity.MineBrokeNewsPreviewActivity;
import com.pribevan.xsb_mine.activity.MineCommentActivity;
import com.pribevan.xsb_mine.activity.MineEditAvatarActivity;
import com.pribevan.xsb_mine.activity.MineFavouriteActivity;
import com.pribevan.xsb_mine.activity.MineInfoActivity;
import com.pribevan.xsb_mine.activity.MineInvitationActivity;
import com.pribevan.xsb_mine.activity.MineMessageActivity;
import com.pribevan.xsb_mine.activity.MineMessageNotifyActivity;
import com.pribevan.xsb_mine.activity.MineMyCoursesActivity;
import com.pribevan.xsb_mine.activity.MineMyStudyActivity;
import com.pribevan.xsb_mine.activity.MinePushNotifiesActivity;
import com.pribevan.xsb_mine.activity.MineReadHistoryActivity;
import com.pribevan.xsb_mine.activity.MineSubmitNewActivity;
import com.pribevan.xsb_mine.adapter.MineBrokeNewsAdapter;
import com.pribevan.xsb_mine.adapter.MineNewsListAdapter;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_news.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import pribevan.com.xsb_vip.activity.MemberActivity;
import standin.StandInServer;

/**
 * The unchecked warning comes from casting the Class values in entries to Class<? extends
 * Activity>.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MineTabTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own driver.
     */
    final AppDriver driver = new AppDriver();

    /**
     * Stops the server after every test, passed or failed.
     */
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** The mine tab shows the logged-in account's name and points, its menu and mall, no 返回, and the unread count on its badge and on the tab, until 我的消息 is opened. */
    @Test
    public void mineTabShowsAccountAndUnreadCount() {
        MainActivity main = openMineTab("u1");
        // Waits until the badge shows the account's two unread messages.
        runUntil(() -> "2".contentEquals(textOf(main, R.id.tv_notify_point)));
        assertTrue(main.currentShowFragment instanceof MineFragment);
        assertEquals("小新", textOf(main, R.id.rtv_nickName));
        assertEquals("Lv3 | 积分 120", textOf(main, R.id.rtv_msg));
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_message_unread).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mvMv_mall).getVisibility());
        // Six menu rows, matching the indices 0 to 5 used in entries.
        assertEquals(6, ((LinearLayout) main.findViewById(R.id.ll_layoutContent)).getChildCount());
        assertEquals(View.VISIBLE, main.tab_container.findViewById(R.id.main_tab_mine).findViewById(R.id.v_tabPoint).getVisibility());
        // The tab's fragment hides its left header button, so no 返回 is offered.
        assertEquals(View.GONE, main.currentShowFragment.getView().findViewById(R.id.imb_left_one).getVisibility());

        // Opening 我的消息 and waiting for its list is what clears the unread badges checked below.
        listShown(tapTo(main.findViewById(R.id.fl_message), MineMessageActivity.class));
        driver.top().finish();
        resetClickGuard();
        // Switching to the first tab and back to Mine makes the header show the unread state
        // again.
        main.tab_container.getChildView(0).performClick();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        runUntil(() -> main.findViewById(R.id.fl_notify_point).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.v_message_unread).getVisibility());
        assertEquals(View.GONE, main.tab_container.findViewById(R.id.main_tab_mine).findViewById(R.id.v_tabPoint).getVisibility());
    }

    /** Logged out, the header asks for login and opens it; a tap on a row behind login opens login and, once logged in, the tap is replayed. */
    @Test
    public void loggedOutHeaderOpensLoginThenReplaysTheTap() {
        MainActivity main = openMineTab(null);
        // Logged out, the header asks for login and no unread badge is shown.
        assertEquals("点击登录", textOf(main, R.id.rtv_nickName));
        assertEquals(View.GONE, main.findViewById(R.id.fl_notify_point).getVisibility());
        tapTo(main.findViewById(R.id.rtv_nickName), LoginPasswordActivity.class).finish();
        // The comment row is behind login, so its tap opens login instead of the comments.
        Activity loginScreen = tapTo(main.findViewById(R.id.rtv_comment), LoginPasswordActivity.class);

        // Logs in directly, closes the login screen and delivers RESULT_OK with the comment
        // request code by hand. The fragment then replays the tap and opens the comments.
        login("u1", "小新");
        loginScreen.finish();
        resetClickGuard();
        main.currentShowFragment.onActivityResult(MineFragment.TO_LOGIN_REQUEST_COMMENT, Activity.RESULT_OK, new Intent());
        runUntil(() -> driver.top() instanceof MineCommentActivity);
    }

    /** Each entry of the mine tab opens its screen, and each list shows the account's items (a favourite or history row opens its article, which 阅读历史 then lists first, once); logged out, a row behind login opens login and feedback does not ask for it. */
    @Test
    public void functionRowsOpenTheirScreensWithTheAccountsItems() {
        MainActivity main = openMineTab("u1");
        for (Object[] entry : entries(main)) {
            Activity screen = tapTo((View) entry[0], (Class<? extends Activity>) entry[1]);
            // The submit screen has no list; it must be opened with extra type 2, and 0 means the
            // extra is missing.
            if (screen instanceof MineSubmitNewActivity) assertEquals(2, screen.getIntent().getIntExtra("type", 0));
            else assertEquals(screen.getLocalClassName(), View.GONE, listShown(screen).getVisibility());
            if (screen instanceof MineFavouriteActivity || screen instanceof MineReadHistoryActivity) {
                RecyclerView rows = screen.findViewById(R.id.recyclerView);
                // the favourite n2, read just before, comes before the seeded n3
                if (screen instanceof MineReadHistoryActivity) assertEquals("n3", ((MineNewsListAdapter) rows.getAdapter()).getNewsBean(1).id);
                // The first row in both the favourites and the history is article n2.
                View row = rows.getChildAt(0);
                NewsDetailActivity article = tapTo(row, NewsDetailActivity.class);
                assertEquals("n2", article.getIntent().getData().getQueryParameter("id"));
                // Waits until the article has loaded, which puts n2 at the head of 阅读历史.
                runUntil(() -> article.article != null);
                // the long press that asks to delete a favourite takes the touch, so its release is no tap
                if (screen instanceof MineFavouriteActivity) assertTrue(row.performLongClick());
            }
            screen.finish();
        }
        // 我的课程 has no menu row, so it is opened through its route like a link from outside.
        assertEquals(View.GONE, listShown(openLink(R.string.xsb_mine_activity_MineMyCoursesActivity, MineMyCoursesActivity.class)).getVisibility());
        // The seeded n3 plus n2, opened twice but listed once, give 2 history rows.
        assertEquals(2, listSize(tapTo(((LinearLayout) main.findViewById(R.id.ll_layoutContent)).getChildAt(1), MineReadHistoryActivity.class)));

        logout();
        // Logged out, the broke news row is behind login.
        tapTo(((LinearLayout) main.findViewById(R.id.ll_layoutContent)).getChildAt(0), LoginPasswordActivity.class).finish();
        // The submit row opens its screen without login.
        tapTo(((LinearLayout) main.findViewById(R.id.ll_layoutContent)).getChildAt(5), MineSubmitNewActivity.class);
    }

    /** An account without items sees each list's empty view. */
    @Test
    public void listScreensShowEmptyViewWithoutItems() {
        MainActivity main = openMineTab("u2");
        for (Object[] entry : entries(main)) {
            Activity screen = tapTo((View) entry[0], (Class<? extends Activity>) entry[1]);
            // u2 has no items, so every list screen must show its empty view.
            if (!(screen instanceof MineSubmitNewActivity)) assertEquals(screen.getLocalClassName(), View.VISIBLE, listShown(screen).getVisibility());
            screen.finish();
        }
        assertEquals(View.VISIBLE, listShown(openLink(R.string.xsb_mine_activity_MineMyCoursesActivity, MineMyCoursesActivity.class)).getVisibility());
    }

    /** The points mall entry opens the mall through the server's mall login, for the logged-in account. */
    @Test
    public void mallEntryOpensThePointsMallForTheAccount() {
        MainActivity main = openMineTab("u1");
        ShoppingActivity mall = tapTo(main.findViewById(R.id.ll_mvMv_mall), ShoppingActivity.class);
        // The mall's web view wraps a platform WebView, whose last loaded address the shadow
        // records.
        WebView page = (WebView) ((BaseWebView) mall.getWebView()).getView();
        runUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The mall page opens for uid u1 with a redirect parameter, which shows it came through
        // the server's mall login.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/pages/mall.html?uid=u1&redirect="));
    }

    /** Deleting a message (long press) or a comment (tap on it) removes it from the list and from the server. */
    @Test
    public void deletingMessageOrCommentRemovesIt() {
        MainActivity main = openMineTab("u1");
        Activity messages = tapTo(main.findViewById(R.id.fl_message), MineMessageActivity.class);
        listShown(messages);
        ((RecyclerView) messages.findViewById(R.id.recyclerView)).getChildAt(0).performLongClick();
        // The account's two messages drop to one once the delete is confirmed.
        assertEquals(1, confirmDelete(messages));
        messages.finish();
        // Reopening loads the list again from the server, so one item left there proves the delete
        // was stored.
        assertEquals(1, listSize(tapTo(main.findViewById(R.id.fl_message), MineMessageActivity.class)));

        Activity comments = tapTo(main.findViewById(R.id.rtv_comment), MineCommentActivity.class);
        listShown(comments);
        ((RecyclerView) comments.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.rtv_content).performClick();
        assertEquals(1, confirmDelete(comments));
        comments.finish();
        assertEquals(1, listSize(tapTo(main.findViewById(R.id.rtv_comment), MineCommentActivity.class)));
    }

    /** The mine tab's entries in order with the screens they open. */
    private static Object[][] entries(MainActivity main) {
        LinearLayout menu = main.findViewById(R.id.ll_layoutContent);
        return new Object[][]{
                {main.findViewById(R.id.rtv_comment), MineCommentActivity.class},
                {main.findViewById(R.id.rtv_collection), MineFavouriteActivity.class},
                {main.findViewById(R.id.fl_message), MineMessageActivity.class},
                {main.findViewById(R.id.rtv_study), MineMyStudyActivity.class},
                {main.findViewById(R.id.fl_tongZhi), MineMessageNotifyActivity.class},
                {menu.getChildAt(0), MineBrokeNewsActivity.class},
                {menu.getChildAt(1), MineReadHistoryActivity.class},
                {menu.getChildAt(2), MineInvitationActivity.class},
                {menu.getChildAt(3), MineAssociateActivity.class},
                {menu.getChildAt(4), MinePushNotifiesActivity.class},
                {menu.getChildAt(5), MineSubmitNewActivity.class},
        };
    }

    /** Waits for a list screen's answer: its empty view, shown only when the list has no items. */
    private View listShown(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View empty = screen.findViewById(R.id.tv_empty);
        runUntil(() -> list.getAdapter().getItemCount() > 0 || empty.getVisibility() == View.VISIBLE);
        assertEquals(list.getAdapter().getItemCount() == 0, empty.getVisibility() == View.VISIBLE);
        return empty;
    }

    /**
     * Returns the item count once listShown has settled the screen.
     */
    private int listSize(Activity screen) {
        listShown(screen);
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Confirms the delete dialog and answers the list's size once the server has removed the item. */
    private int confirmDelete(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        int before = list.getAdapter().getItemCount();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> list.getAdapter().getItemCount() < before);
        return list.getAdapter().getItemCount();
    }

    /** Opens a route of the app as a link from outside would. */
    private <T extends Activity> T openLink(int path, Class<T> screen) {
        driver.launch(driver.app.getString(R.string.default_scheme) + "://" + driver.app.getString(R.string.default_host) + driver.app.getString(path));
        runUntil(() -> screen.isInstance(driver.top()));
        return screen.cast(driver.top());
    }

    /** The mine tab of the account (null: logged out), its menu rows loaded. */
    private MainActivity openMineTab(String account) {
        if (account == null) logout();
        else login(account, "u1".equals(account) ? "小新" : "读者");
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        // The menu rows load after the tab opens, so tests wait for at least one before using
        // them.
        runUntil(() -> ((LinearLayout) main.findViewById(R.id.ll_layoutContent)).getChildCount() > 0);
        return main;
    }

    /**
     * Runs up to 100 rounds of 100 ms, then asserts the condition so a timeout fails the test.
     */
    private void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) driver.run(100);
        assertTrue(condition.getAsBoolean());
    }

    /** Taps a view once the double-tap guard lets it through, and waits for the screen it opens. */
    private <T extends Activity> T tapTo(View view, Class<T> screen) {
        resetClickGuard();
        view.performClick();
        runUntil(() -> screen.isInstance(driver.top()));
        return screen.cast(driver.top());
    }

    /** Broke news from the mine menu: empty content is refused; a report with a picked photo and video is uploaded, stored, listed, opened in its detail and previewed. */
    @Test
    public void brokeNewsWithAttachmentsIsStoredAndListed() {
        MainActivity main = openMineTab("u1");
        View brokeNewsRow = ((LinearLayout) main.findViewById(R.id.ll_layoutContent)).getChildAt(0);
        MineBrokeNewsActivity list = tapTo(brokeNewsRow, MineBrokeNewsActivity.class);
        MineSubmitNewActivity submit = tapTo(list.findViewById(R.id.tv_right_one), MineSubmitNewActivity.class);
        // Submitting with no content is refused with a toast.
        submit.findViewById(R.id.tv_right_one).performClick();
        assertEquals(submit.getString(R.string.xsb_mine_broke_news_empty), ShadowToast.getTextOfLatestToast());

        // The system picker answers the add cell with a photo, then a video.
        ShadowContentResolver.registerProviderInternal("picker", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
            // The MIME type marks the attachment: a path ending in video is treated as an mp4
            // video, anything else as a png image.
            public String getType(Uri uri) { return uri.getPath().endsWith("video") ? "video/mp4" : "image/png"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        RecyclerView photos = submit.findViewById(R.id.rv_photos);
        // Each round feeds a stream holding the name's bytes, taps the last cell, which adds an
        // attachment, and answers the picker request with that URI.
        for (String name : new String[]{"photo", "video"}) {
            Uri uri = Uri.parse("content://picker/" + name);
            shadowOf(submit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(name.getBytes()));
            photos.getChildAt(photos.getChildCount() - 1).performClick();
            // receiveResult hands the result to the activity that started a matching intent, here
            // ACTION_GET_CONTENT for any type.
            shadowOf(submit).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), Activity.RESULT_OK, new Intent().setData(uri));
            driver.run(100);
        }
        // Two attachments plus the add cell give three cells.
        assertEquals(3, photos.getAdapter().getItemCount());
        // The second cell is the video; the preview opens on page 1 of its two pages.
        MineBrokeNewsPreviewActivity preview = tapTo(photos.getChildAt(1), MineBrokeNewsPreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        preview.finish();

        ((EditText) submit.findViewById(R.id.et_content)).setText("桥下发现流浪猫");
        ((EditText) submit.findViewById(R.id.et_phone)).setText("13800000001");
        resetClickGuard();
        submit.findViewById(R.id.tv_right_one).performClick();
        // The submit screen finishes itself once the server has stored the report.
        runUntil(submit::isFinishing);
        list.finish();
        // Reopening loads the list from the server, so the new report must come from storage.
        list = tapTo(brokeNewsRow, MineBrokeNewsActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        runUntil(() -> rows.getChildCount() == 2);
        // The new report is first; the photo's attachment has fileType 0 and the video's 1, in the
        // order picked, and the video keeps its mp4 name.
        MineBrokeNewsBean first = ((MineBrokeNewsAdapter) rows.getAdapter()).getData().get(0);
        assertEquals("桥下发现流浪猫", first.articleContent);
        assertEquals(2, first.appendixMsg.size());
        assertEquals(0, first.appendixMsg.get(0).fileType);
        assertEquals(1, first.appendixMsg.get(1).fileType);
        assertTrue(first.appendixMsg.get(1).url.endsWith(".mp4"));
        // The row opens the report's detail: its text, time and attachments; an attachment opens the preview at it.
        MineBrokeNewsDetailActivity detail = tapTo(rows.getChildAt(0), MineBrokeNewsDetailActivity.class);
        assertEquals("桥下发现流浪猫", ((TextView) detail.findViewById(R.id.rtv_content)).getText().toString());
        // The detail shows the same time text as the list row.
        assertEquals(((TextView) rows.getChildAt(0).findViewById(R.id.rtv_time)).getText().toString(), ((TextView) detail.findViewById(R.id.rtv_time)).getText().toString());
        RecyclerView appendix = detail.findViewById(R.id.recyclerView);
        runUntil(() -> appendix.getChildCount() == 2);
        preview = tapTo(appendix.getChildAt(1), MineBrokeNewsPreviewActivity.class);
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** From the header: the avatars show their pictures; a chosen avatar and a new nickname are stored by the server and shown when the mine tab is opened again. */
    @Test
    public void avatarAndNicknameChangesAreStored() {
        MainActivity main = openMineTab("u1");
        MineInfoActivity info = tapTo(main.findViewById(R.id.rtv_nickName), MineInfoActivity.class);
        MineEditAvatarActivity avatars = tapTo(info.findViewById(R.id.iv_avatar), MineEditAvatarActivity.class);
        RecyclerView grid = avatars.findViewById(R.id.recyclerView);
        // Waits for the three avatars, then for the third picture to load, so the grid is ready
        // before a choice is made.
        runUntil(() -> grid.getChildCount() == 3);
        runUntil(() -> ((ImageView) grid.getChildAt(2).findViewById(R.id.iv_avatar)).getDrawable() != null);
        // Picks the second avatar and confirms it with the header's right button.
        grid.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        avatars.findViewById(R.id.tv_right_one).performClick();
        runUntil(avatars::isFinishing);

        ((EditText) info.findViewById(R.id.et_nickName)).setText("新昵称");
        // Saving the nickname finishes the info screen once the server accepts it.
        info.findViewById(R.id.tv_right_one).performClick();
        runUntil(info::isFinishing);
        resetClickGuard();
        main.tab_container.getChildView(0).performClick();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        runUntil(() -> "新昵称".equals(textOf(main, R.id.rtv_nickName)));
        // The stored account's image_url now points at the second avatar's picture, the one chosen
        // above.
        assertEquals("http://127.0.0.1:18080/pages/avatar2.png", XSBCoreApplication.getInstance().getAccount().image_url);
        // The member centre, another area of the server, shows the new nickname too.
        MemberActivity member = tapTo(main.findViewById(R.id.ll_mvMv_vip), MemberActivity.class);
        // The nickname view may not exist until the centre has laid out, so null is checked first.
        runUntil(() -> member.findViewById(R.id.nickName) != null && "新昵称".equals(((TextView) member.findViewById(R.id.nickName)).getText().toString()));
    }

    /**
     * Returns an empty string when the view is absent, so waiting conditions do not throw before
     * the view exists.
     */
    private static String textOf(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
