/*
 * Drives the app end to end through AppDriver to check the member centre against a server that is
 * stopped after every test. The checks cover the login gate when logged out, the head with grade,
 * points and the week's sign calendar, and the daily sign-in with how it shows on the Mine tab and
 * at the next start. They also cover invitation codes, task buttons and the points detail list.
 * Most tests enter through openFromMineTab, which logs in as u1, starts the app, opens the Mine
 * tab and taps its member entry. waitUntil then advances the driver in 100 ms steps until a
 * condition holds, and resetClickGuard goes before taps that the app's double-tap guard would
 * otherwise drop.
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
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.community.activity.CommunityVideoHorizontalListActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineEditAvatarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pribevan.com.xsb_vip.activity.InviteFriendsActivity;
import pribevan.com.xsb_vip.activity.MemberActivity;
import pribevan.com.xsb_vip.activity.PointDetailActivity;
import standin.StandInServer;

/** A tall screen, so the centre's head and all its tasks are laid out at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MemberCentreTest {
    /**
     * JUnit builds a new instance for every test method, so each test drives its own AppDriver.
     */
    final AppDriver driver = new AppDriver();

    /**
     * Runs after every test, passed or failed, so the server is stopped between tests.
     */
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** Logged out, the member centre sends to login, and closes when login is cancelled. */
    @Test
    public void loggedOutCentreSendsToLoginAndClosesOnCancel() {
        logout();
        driver.launch("xsb://app.xsb/member/main");
        // Gives the launch 300 ms of driver time before the agreement is accepted.
        driver.run(300);
        driver.agree();
        waitUntil(() -> driver.top() instanceof LoginPasswordActivity);
        Activity login = driver.top();
        // The entry just below the top of driver.activities is the screen that opened login, and
        // it must be the member centre.
        Activity member = driver.activities.get(driver.activities.size() - 2).get();
        assertTrue(member instanceof MemberActivity);
        login.onBackPressed();
        // The driver hands no results back: the login's result goes to the centre as the system would.
        shadowOf(member).callOnActivityResult(1003, shadowOf(login).getResultCode(), null);
        // Back on login leaves RESULT_CANCELED; handed to the centre with request code 1003, that
        // result makes it finish.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertTrue(member.isFinishing());
    }

    /** Logged in, the Mine tab's member entry shows the grade, the points, this week's sign calendar and the tasks; the mall link carries the session; 会员权益 opens the benefits page. */
    @Test
    public void centreShowsGradePointsCalendarAndTasks() {
        MemberActivity member = openFromMineTab();
        List<String> texts = driver.texts();
        // containsAll ignores order and any other texts on screen; the message prints every
        // collected text when it fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("小新", "Lv3", "120", "我的任务", "每日签到", "阅读新闻", "已完成", "使用服务", "去使用", "完善头像")));
        RecyclerView calendar = member.findViewById(R.id.rcv_sign);
        // Seven cells, one for each day of the week.
        assertEquals(7, calendar.getAdapter().getItemCount());
        // getDayOfWeek runs from 1 for Monday to 7 for Sunday, so minus one gives the cell index:
        // a Wednesday gives 3 - 1 = 2, the third cell.
        assertEquals("今天", cellText(member, LocalDate.now().getDayOfWeek().getValue() - 1));
        assertEquals("已连续签到", text(member, R.id.tv_signDayType));
        assertEquals("2天", text(member, R.id.tv_signDay));
        // The mall opens at the configured address with the session added.
        member.findViewById(R.id.tv_mall).performClick();
        // matches needs the whole string to fit, so the sid parameter must be present and
        // non-empty.
        assertTrue(shadowOf(driver.app).peekNextStartedActivity().getDataString().matches("http://127\\.0\\.0\\.1:18080/pages/mall\\.html\\?sid=.+"));
        assertEquals(View.VISIBLE, member.findViewById(R.id.img_toBenefits).getVisibility());
        member.findViewById(R.id.img_toBenefits).performClick();
        assertEquals("http://127.0.0.1:18080/pages/benefits.html", shadowOf(driver.app).peekNextStartedActivity().getDataString());
    }

    /** Sign-in marks today and adds the points; a second sign-in the same day is refused by the server. */
    @Test
    public void signInAddsPointsOnceADay() {
        MemberActivity member = openFromMineTab();
        // The cell index of today, worked out as in the calendar check above.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        // The button's description changes with its state, so it tells signed from unsigned
        // without reading the art.
        assertEquals("签到", member.findViewById(R.id.img_signBtn).getContentDescription().toString());
        member.findViewById(R.id.img_signBtn).performClick();
        // The sign result layout shows only once the server has answered the sign-in.
        waitUntil(() -> member.findViewById(R.id.signLayout).isShown());
        // The signed button's art carries its own word.
        assertEquals("已签到", member.findViewById(R.id.img_signBtn).getContentDescription().toString());
        // The seeded 120 points plus today's sign-in give 125, and the streak grows from 2 to 3
        // days.
        assertEquals("125", text(member, R.id.tv_score));
        assertEquals("3天", text(member, R.id.tv_signDay));
        assertEquals("3", text(member, R.id.day));
        // Today's cell is dimmed to half opacity once signed; a delta of 0 demands the exact
        // value.
        assertEquals(0.5f, cell(member, today).getAlpha(), 0);

        // Closing the result layout and running 500 ms lets it go before the second sign-in is
        // tried.
        member.findViewById(R.id.close).performClick();
        driver.run(500);
        resetClickGuard();
        // The task row's own button sends a second sign-in for the same day.
        status(member, "每日签到").performClick();
        waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refused sign-in leaves the points at 125.
        assertEquals("125", text(member, R.id.tv_score));
    }

    /** A sign-in is one state on every screen: the Mine header's points, the centre's sign task opened again, and the home's sign status at the next start. */
    @Test
    public void signInShowsOnEveryScreen() {
        MemberActivity member = openFromMineTab();
        member.findViewById(R.id.img_signBtn).performClick();
        waitUntil(() -> member.findViewById(R.id.signLayout).isShown());
        // Finishing the centre returns to the home screen below it.
        member.finish();
        driver.run(300);
        MainActivity main = (MainActivity) driver.top();
        // Leaving for the first tab and coming back to Mine makes the header show the points
        // again, now 125.
        main.tab_container.getChildView(0).performClick();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        waitUntil(() -> "Lv3 | 积分 125".equals(text(main, R.id.rtv_msg)));

        resetClickGuard();
        main.findViewById(R.id.ll_mvMv_vip).performClick();
        // Requires a new centre, not the finished one, with its calendar laid out.
        waitUntil(() -> driver.top() != member && driver.top() instanceof MemberActivity && driver.top().findViewById(R.id.rcv_sign) != null);
        // The times view sits beside the status button in the same task row and reads 1/1 after
        // today's sign-in.
        assertEquals("1/1", ((TextView) ((View) status((MemberActivity) driver.top(), "每日签到").getParent()).findViewById(R.id.times)).getText().toString());

        driver.top().finish();
        // Two back key presses from the home, then a fresh launch with no link, start the app's
        // entry again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.run(200);
        driver.launch(null);
        // The application tag member_has_sign, read with default false, must turn true from the
        // sign status fetched at this start.
        waitUntil(() -> Boolean.TRUE.equals(XSBCoreApplication.getInstance().getTag(R.id.member_has_sign, false)));
    }

    /**
     * Invitations: the news page's 填写邀请码 bar sends another account's code, shows the inviter and goes for
     * the account; the inviter, logged in from the Mine tab, opens 邀请好友 from the centre's task and sees
     * its own code, link and the one account it invited.
     */
    @Test
    public void invitationCodeIsEnteredAndCountedForTheInviter() {
        // u2 is the account that enters the code; XSB001 belongs to the u1 account, as the
        // inviter's page shows at the end.
        login("u2", "读者");
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        View bar = main.findViewById(R.id.fl_inputCode);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        AlertDialog entry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(entry).getView()).setText("XSB001");
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The bar hides once the server accepts the code.
        waitUntil(() -> bar.getVisibility() == View.GONE);
        assertEquals("邀请人：小新（XSB001）", ShadowToast.getTextOfLatestToast());

        // Logs u2 out so the inviter can log in through the real login screen from the Mine
        // header.
        logout();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        driver.run(300);
        resetClickGuard();
        main.findViewById(R.id.rtv_nickName).performClick();
        waitUntil(() -> driver.top() instanceof LoginPasswordActivity);
        Activity login = driver.top();
        ((TextView) login.findViewById(R.id.et_name)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("xsb123456");
        resetClickGuard();
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen itself.
        waitUntil(login::isFinishing);
        resetClickGuard();
        main.findViewById(R.id.ll_mvMv_vip).performClick();
        waitUntil(() -> driver.top() instanceof MemberActivity && driver.top().findViewById(R.id.rcv_sign) != null);
        resetClickGuard();
        status((MemberActivity) driver.top(), "邀请好友").performClick();
        waitUntil(() -> driver.top() instanceof InviteFriendsActivity);
        assertEquals("我的邀请码：XSB001", text(driver.top(), R.id.tv_code));
        // The one invited account is the u2 entry made above.
        assertEquals("已邀请 1 人", text(driver.top(), R.id.tv_number));
    }

    /** A task's button opens the screen that its type names. */
    @Test
    public void taskButtonOpensItsScreen() {
        MemberActivity member = openFromMineTab();
        status(member, "完善头像").performClick();
        waitUntil(() -> driver.top() instanceof MineEditAvatarActivity);
    }

    /** The community tasks open the community home: the post tasks by the member-centre route, the forum tasks by the forum route. */
    @Test
    public void communityTasksOpenTheCommunityHome() {
        MemberActivity member = openFromMineTab();
        status(member, "帖子点赞").performClick();
        waitUntil(() -> driver.top() instanceof CommunityVideoHorizontalListActivity);
        // The post-like task opens the community home with its task type and tenant as query
        // parameters.
        assertEquals("15", driver.top().getIntent().getData().getQueryParameter("task_type"));
        assertEquals("1", driver.top().getIntent().getData().getQueryParameter("tenant_id"));
        driver.top().finish();
        driver.run(300);
        resetClickGuard();
        status(member, "浏览社区").performClick();
        waitUntil(() -> driver.top() instanceof CommunityVideoHorizontalListActivity);
        // The forum task opens the same screen by the forum route instead.
        assertEquals("/forum/home", driver.top().getIntent().getData().getPath());
    }

    /** The points detail lists the account's records newest first, page after page, and its footer then shows the end. */
    @Test
    public void pointsDetailListsRecordsPageByPage() {
        MemberActivity member = openFromMineTab();
        member.findViewById(R.id.tv_score).performClick();
        // Waits until all seven records have arrived across the pages.
        waitUntil(() -> driver.top() instanceof PointDetailActivity && rows(driver.top()).size() == 7);
        List<String> rows = rows(driver.top());
        // Newest first: the latest like is at the top and the registration points at the bottom.
        assertEquals("点赞新闻 +15", rows.get(0));
        assertEquals("注册会员 +50", rows.get(6));
        // after the last page the footer shows the end
        waitUntil(() -> "没有更多了".equals(text(driver.top(), R.id.tv_loadMore)));
    }

    /**
     * Logs in as u1, starts the app, opens the Mine tab and taps its member entry. It returns the
     * centre once its calendar exists, with the click guard reset so the caller's first tap is not
     * dropped.
     */
    private MemberActivity openFromMineTab() {
        login("u1", "小新");
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        // The entry can be absent until the Mine fragment has inflated, so null is checked before
        // isShown.
        waitUntil(() -> main.findViewById(R.id.ll_mvMv_vip) != null && main.findViewById(R.id.ll_mvMv_vip).isShown());
        resetClickGuard();
        main.findViewById(R.id.ll_mvMv_vip).performClick();
        // A non-null calendar means the centre's content is laid out, not just the activity
        // created.
        waitUntil(() -> driver.top() instanceof MemberActivity && driver.top().findViewById(R.id.rcv_sign) != null);
        resetClickGuard();
        return (MemberActivity) driver.top();
    }

    /**
     * Runs up to 100 rounds of 100 ms, 10 s of driver time, then checks once more and asserts, so
     * a condition that never holds fails the test.
     */
    private void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) driver.run(100);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Throws if the view is missing or not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View cell(MemberActivity member, int position) {
        // findViewHolderForAdapterPosition is null for cells not laid out; the tall screen
        // configured on the class keeps all seven in view.
        return ((RecyclerView) member.findViewById(R.id.rcv_sign)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String cellText(MemberActivity member, int position) {
        return ((TextView) cell(member, position).findViewById(R.id.tv_signDay)).getText().toString();
    }

    /** The status button of the task row with that title. */
    private static View status(MemberActivity member, String title) {
        // Only rows attached to the list are searched, so the task must be laid out on screen.
        ViewGroup list = member.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_title);
            if (name != null && title.contentEquals(name.getText())) return list.getChildAt(i).findViewById(R.id.status);
        }
        // Fails the test when no laid-out row has that title.
        throw new AssertionError("no task " + title);
    }

    /** Each points row as "title points". */
    private static List<String> rows(Activity detail) {
        ViewGroup list = detail.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a title view, such as the load-more footer, are skipped.
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) rows.add(title.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.point)).getText());
        }
        return rows;
    }
}
