/*
 * End-to-end Robolectric tests of the news article screen and the screens it opens, each run
 * against a StandInServer started before and stopped after every test. Screens are reached the way
 * the app reaches them: a route link becomes an intent through JumpUtils, and whatever activity
 * that intent resolves to is built. Results are awaited by advancing the main looper. Tests cover
 * the article content, likes, favouriting with a login round trip, the share sheet, posting and
 * replying to comments, comment like and delete, and reply notices. Many of them reopen a screen
 * to show that a change was stored on the server.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.dialog.PreviewImgDialog;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsCommentNoticeFragment;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    /**
     * Route of article n1, which most tests open. The share link and the favourites list also
     * expect id n1.
     */
    static final String LINK = "xsb://app.xsb/news/detail?id=n1";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Started before every test because the article loads from it. logIn calls start() again
        // to reach the server for a new session.
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Unlike the mine helper, this advances the looper clock by 100 ms per round so delayed posts
     * come due. It also fails the test after 30 seconds instead of returning quietly.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("no result in time", done.getAsBoolean());
    }

    /** Logs the app in as account (a session the stand-in server issues for it). */
    static void logIn(String account) {
        // The app gets the server's session id, and the account is attached only on the server
        // side. No Account object or anonymous flag is set in the app, unlike
        // MineTestSupport.login.
        StandInServer.SessionState state = StandInServer.start().newSession(false);
        state.accountId = account;
        Session session = new Session();
        session.id = state.id;
        XSBCoreApplication.getInstance().setSessionId(session);
    }

    /** Opens an intent that a screen started, on the screen its route names. */
    <T extends Activity> T open(Intent started) {
        // resolveActivity picks the screen from the intent's data, so a route link opens the class
        // the app would open. That class is then loaded by name.
        String name = app.getPackageManager().resolveActivity(started, 0).activityInfo.name;
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(name);
            return Robolectric.buildActivity(cls, started).setup().get();
        } catch (ClassNotFoundException e) {
            // A resolved name with no matching class fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    NewsDetailActivity openArticle() throws InterruptedException {
        NewsDetailActivity screen = open(JumpUtils.getIntent(app, LINK));
        // article stays null until the detail request has been answered.
        await(() -> screen.article != null);
        return screen;
    }

    /** The intent that a click on a screen starts. */
    static Intent startedBy(Activity screen, View view) {
        // Clearing first makes sure the returned intent comes from this click and not from one
        // still queued earlier.
        shadowOf(screen).clearNextStartedActivities();
        view.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The row of a comment in the list. */
    static View commentRow(NewsDetailCommentActivity list, int index) {
        // Rows exist only after a layout pass, so the list is measured and laid out before it is
        // searched.
        layout(list.xrv_comment);
        for (int i = 0; i < list.xrv_comment.getChildCount(); i++) {
            View child = list.xrv_comment.getChildAt(i);
            // Rows are matched by the identity of the bean tagged on them, which keeps the lookup
            // independent of child positions.
            if (child.getTag(R.id.xsb_view_tag_item) == list.comments.get(index))
                return child;
        }
        throw new AssertionError("no row for comment " + index);
    }

    static View header(NewsDetailActivity screen) {
        // The first header view holds the title and the web view with the body.
        return screen.xrv_newsDetail.getheaderViews().get(0);
    }

    static void layout(RecyclerView list) {
        // Exactly 1080 wide and at most 4000 tall, enough for several rows to be created in one
        // pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void articleShowsTitleBodyAndRecommendedNews() throws Exception {
        NewsDetailActivity screen = openArticle();

        assertEquals("单图新闻：城市更新进入新阶段", ((TextView) header(screen).findViewById(R.id.tv_title)).getText().toString());
        // The body is read from the last loadDataWithBaseURL call that the WebView shadow
        // recorded, since Robolectric does not render HTML.
        String body = shadowOf((android.webkit.WebView) header(screen).findViewById(R.id.bwv_news_detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("今年全市将完成一百个老旧小区改造"));
        List<String> titles = new ArrayList<>();
        // Recommended news are read from the adapter's beans, and their order is not checked.
        for (NewsBean bean : screen.adapter.getData())
            titles.add(bean.doc_title);
        assertTrue(titles.contains("三图新闻：春季花展开幕"));
        assertTrue(titles.contains("大图新闻：跨海大桥合龙"));
    }

    @Test
    public void likeAddsOne() throws Exception {
        NewsDetailActivity screen = openArticle();
        // Article n1 starts with 12 likes.
        assertEquals("12", screen.itl_bottom_zan.getRtv_text().getText().toString());

        screen.itl_bottom_zan.performClick();
        // The count rises as soon as the view is tapped, before any reply arrives, so the server
        // side is checked separately by reopening.
        assertEquals("13", screen.itl_bottom_zan.getRtv_text().getText().toString());
        // Each round reopens the article until the server reports it liked at 13. An interrupt
        // counts as not yet.
        await(() -> {
            try {
                NewsDetailActivity again = openArticle();
                return again.article.liked && again.article.like_count == 13;
            } catch (InterruptedException e) {
                return false;
            }
        });
        // a second tap on a liked article is a like again, not an unlike: reopened, it stays at 13
        shadowOf(Looper.getMainLooper()).idle();
        screen.itl_bottom_zan.performClick();
        assertEquals("13", screen.itl_bottom_zan.getRtv_text().getText().toString());
        // The second tap changes nothing on screen, so a fixed pause gives its request time to
        // arrive before the article is reopened.
        Thread.sleep(500);
        NewsDetailActivity again = openArticle();
        assertTrue(again.article.liked);
        assertEquals(13, again.article.like_count);
    }

    @Test
    public void favouriteAsksForLoginThenIsStored() throws Exception {
        NewsDetailActivity screen = openArticle();
        screen.itl_collection.performClick();
        // While logged out, the favourite tap starts the login route for a result instead of
        // storing anything.
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("/loginregister/login", login.intent.getData().getPath());
        // 1001 is the request code the returned result is matched on.
        assertEquals(1001, login.requestCode);

        // The session has to exist before the result is delivered, because the favourite is sent
        // once login returns OK.
        logIn("u1");
        // Feeding RESULT_OK back for the same intent resumes the pending favourite.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", screen.itl_collection.getRtv_text().getText().toString());
        assertTrue(openArticle().article.followed);
        // Mine > 我的收藏 lists it first, over the account's earlier favourite
        RecyclerView favourites = open(JumpUtils.getIntent(app, "xsb://app.xsb/mine/favourite")).findViewById(R.id.recyclerView);
        // Two items: n1 plus the one favourite that account u1 already holds on the server.
        await(() -> favourites.getAdapter().getItemCount() == 2);
        // The newest favourite comes first, so n1 must be at index 0.
        assertEquals("n1", ((NewsBeanListAdapter) favourites.getAdapter()).getData().get(0).id);
    }

    @Test
    public void shareOpensTheSheetWithTheArticleAndItsCardPreview() throws Exception {
        NewsDetailActivity screen = openArticle();
        // The title's right-hand view opens the share sheet.
        screen.titleView.getTv_right_one().performClick();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("单图新闻：城市更新进入新阶段", ((TextView) sheet.findViewById(R.id.tv_shareLinkTypeTitle)).getText().toString());
        // The share bean's link carries the article id n1.
        assertEquals("http://127.0.0.1:18080/share/n1.html", screen.shareBean.link);

        sheet.findViewById(R.id.fl_shareCard).performClick();
        // Tapping the card shows a preview dialog over the sheet, so the latest dialog changes
        // type.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewImgDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Writes text into the composer that the screen started and submits it. */
    NewsReplyNewsDetailActivity write(Intent started, String text) throws InterruptedException {
        NewsReplyNewsDetailActivity composer = open(started);
        ((EditText) composer.findViewById(R.id.et_content)).setText(text);
        // A disabled submit is left untapped, so callers can check the state the text left it in.
        // Only an enabled submit is pressed, and then the method waits until the composer closes.
        if (composer.rtv_submit.isEnabled()) {
            composer.rtv_submit.performClick();
            // The composer finishing is the sign that the post went through.
            await(composer::isFinishing);
        }
        return composer;
    }

    NewsDetailCommentActivity openComments(NewsDetailActivity screen) throws InterruptedException {
        // The comment view at the bottom starts the comment list. Waiting for a non-empty list
        // covers its load.
        NewsDetailCommentActivity list = open(startedBy(screen, screen.itl_comment));
        await(() -> !list.comments.isEmpty());
        return list;
    }

    @Test
    public void commentIsPostedUnlessTooShortAndRepliesShowUnderIt() throws Exception {
        logIn("u1");
        NewsDetailActivity screen = openArticle();
        // One intent is reused for every write. Each call builds a fresh composer from it, so
        // earlier text does not carry over.
        Intent composerIntent = startedBy(screen, screen.rtv_bottom_comment);
        // Two characters are under the minimum, so submit stays disabled and nothing is posted.
        NewsReplyNewsDetailActivity tooShort = write(composerIntent, "好文");
        assertFalse(tooShort.rtv_submit.isEnabled());
        assertEquals("/200", tooShort.rtv_textCount.getText().toString());
        // Text made only of spaces also leaves submit disabled.
        assertFalse(write(composerIntent, "          ").rtv_submit.isEnabled());
        write(composerIntent, "这篇报道很有用");
        // Mine > 我的评论 lists it first, with its article, over the account's earlier comments
        RecyclerView mine = open(JumpUtils.getIntent(app, "xsb://app.xsb/mine/comment")).findViewById(R.id.recyclerView);
        // Three comments: this one and the account's two earlier ones.
        await(() -> mine.getAdapter().getItemCount() == 3);
        NewsCommentBean own = ((NewsCommentAdapter) mine.getAdapter()).getData().get(0);
        assertEquals("这篇报道很有用", own.content);
        // The row in the mine list carries the title of the article the comment was made on.
        assertEquals("单图新闻：城市更新进入新阶段", own.title);

        NewsDetailCommentActivity list = openComments(screen);
        // Comments are listed newest first, so the post just made is row 0.
        assertEquals("这篇报道很有用", list.comments.get(0).content);

        // Tapping a comment row starts the composer as a reply to that comment.
        write(startedBy(list, commentRow(list, 0)), "谢谢大家的关注");
        // The list does not refresh by itself when the composer finishes, so it is reloaded.
        list.loadComments();
        await(() -> "谢谢大家的关注".equals(list.comments.get(0).content));
        NewsCommentBean reply = list.comments.get(0);
        assertEquals("谢谢大家的关注", reply.content);
        // parent_content holds the text of the comment that was answered.
        assertEquals("这篇报道很有用", reply.parent_content);
    }

    @Test
    public void commentLikeAndDeleteAreStored() throws Exception {
        logIn("u1");
        NewsDetailActivity screen = openArticle();
        write(startedBy(screen, screen.rtv_bottom_comment), "这篇报道很有用");
        NewsDetailCommentActivity list = openComments(screen);

        commentRow(list, 0).findViewById(R.id.itl_zan).performClick();
        // The count updates on tap, before the server answers.
        assertEquals("1", ((com.pribevan.view.item.ImgTextLayout) commentRow(list, 0).findViewById(R.id.itl_zan)).getRtv_text().getText().toString());
        NewsCommentBean liked = list.comments.get(0);
        list.loadComments();
        // A reload replaces the bean objects. A new instance at index 0 therefore shows that fresh
        // server data arrived.
        await(() -> list.comments.get(0) != liked);
        assertTrue(list.comments.get(0).liked);
        assertEquals(1, list.comments.get(0).like_count);

        // A long press opens the confirm dialog, and its right view confirms the delete.
        commentRow(list, 0).performLongClick();
        ((XSBDialog) ShadowDialog.getLatestDialog()).getRightView().performClick();
        await(() -> list.comments.isEmpty());
        // The article's comment count from the server falls to 0 once the only comment is gone.
        assertEquals(0, openArticle().article.comment_count);
    }

    @Test
    public void noticesListRepliesToTheAccountsComments() throws Exception {
        logIn("u1");
        NewsDetailActivity screen = openArticle();
        write(startedBy(screen, screen.rtv_bottom_comment), "这篇报道很有用");
        NewsDetailCommentActivity list = openComments(screen);
        // Switching the session to u2 makes the reply come from another account, which is what
        // should give u1 a notice.
        logIn("u2");
        write(startedBy(list, commentRow(list, 0)), "我也这么认为");

        // Back to u1, so the notices loaded are the replies to u1's comment.
        logIn("u1");
        // The notice panel is built on the article screen and shown directly.
        NewsCommentNoticeFragment notices = new NewsCommentNoticeFragment(screen);
        notices.show();
        RecyclerView rows = notices.findViewById(R.id.rcv_noticeContent);
        // Waits for an adapter to be set and filled, then lays the list out so rows exist.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layout(rows);
        // findViewById on the list searches its children, so each lookup below finds the view in
        // the first row.
        View row = rows;
        assertEquals("我也这么认为", ((TextView) row.findViewById(R.id.rtv_content)).getText().toString());
        assertEquals("这篇报道很有用", ((TextView) row.findViewById(R.id.rtv_original)).getText().toString());
        // 读者 is the name shown for the replying account u2.
        assertEquals("读者", ((TextView) row.findViewById(R.id.rtv_userName)).getText().toString());

        // a reply from the notice list goes under the reply it answers
        View item = row.findViewById(R.id.rtv_content);
        // Climbs from the text view to the row's root, the direct child of the list, which is the
        // view that takes the click.
        while (item.getParent() != rows)
            item = (View) item.getParent();
        item.performClick();
        // The click opens an input dialog rather than a new screen.
        com.pribevan.xsb_news.fragment.NewsCommentInputFragment input = (com.pribevan.xsb_news.fragment.NewsCommentInputFragment) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_content)).setText("感谢回复，已改正");
        input.findViewById(R.id.img_send).performClick();
        // The dialog closes once the reply has been sent.
        await(() -> !input.isShowing());
        list.loadComments();
        await(() -> "感谢回复，已改正".equals(list.comments.get(0).content));
        // The new reply's parent is u2's reply from the notice, not u1's original comment.
        assertEquals("我也这么认为", list.comments.get(0).parent_content);
    }
}
