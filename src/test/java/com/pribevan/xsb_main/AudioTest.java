/*
 * Robolectric tests that drive the whole app through AppDriver against a local server. They cover
 * album playback and sharing, the notification and float controls, the radio channel's play
 * toggle, and opening the audio detail from the notification. Robolectric does not run services
 * itself, so waitFor runs the app in steps and also creates, starts and destroys
 * MediaNotificationService from the queues of started and stopped services. It keeps the running
 * service in a field that tests read for the foreground notification. setUp clears the player
 * singleton and, when needed, the float helper's statics, so each test starts with no playback.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsb_main.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.xsb_mine.MineTestSupport;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsVoiceAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.MediaNotificationService;
import cn.torvavel.news.listen.SideFloatHelper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    final AppDriver driver = new AppDriver();
    /**
     * The service field is null while the service is not running, and startId counts start
     * commands across the test so each command gets a new id.
     */
    ServiceController<MediaNotificationService> service;
    int startId;

    @Before
    public void setUp() {
        StandInServer.start();
        // Each media link plays 60 s.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 100));
        // With the static instance cleared, getInstance builds a new player for this test instead
        // of reusing the last test's player.
        ReflectionHelpers.setStaticField(AudioPlayer.class, "instance", null);
        // The player's statics outlive an earlier test's application in this JVM; a fresh process
        // would have them from this application's own start.
        Object initializedFor = ReflectionHelpers.getStaticField(SideFloatHelper.class, "application");
        if (initializedFor != null && initializedFor != driver.app) {
            ReflectionHelpers.setStaticField(SideFloatHelper.class, "instance", null);
            ReflectionHelpers.setStaticField(SideFloatHelper.class, "initialized", false);
            // The helper is reset only when it was set up for another application; its
            // resumed-activity list is cleared along with the other statics before init runs
            // again.
            SideFloatHelper.resumedActivities.clear();
            SideFloatHelper.init(driver.app);
        }
        MineTestSupport.resetClickGuard();
    }

    @After
    public void tearDown() {
        // Playback is stopped before the server goes away, so nothing is still streaming from it.
        AudioPlayer.getInstance().stop();
        StandInServer.stop();
    }

    @Test
    public void albumListsItsProgrammesAndPlaysOne() {
        NewsVoiceAlbumActivity album = openAlbum();
        assertEquals("城市声音专辑", ((TextView) album.findViewById(R.id.rtv_name)).getText().toString());
        RecyclerView programmes = album.findViewById(R.id.rv_programme);
        assertEquals("第二期：码头的黄昏", ((TextView) programmes.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // The programme's length is shown as minutes and seconds.
        assertEquals("13:32", ((TextView) programmes.getChildAt(1).findViewById(R.id.tv_duration)).getText().toString());

        programmes.getChildAt(1).performClick();
        waitFor(() -> AudioPlayer.getInstance().isPlaying());
        assertEquals("a1p2", AudioPlayer.getInstance().getPlayItem(AudioPlayer.getInstance().getCurrentIndex()).getId());
        // Only the row that is playing shows the playing mark.
        assertEquals(View.VISIBLE, programmes.getChildAt(1).findViewById(R.id.civ_playing).getVisibility());
        assertEquals(View.GONE, programmes.getChildAt(0).findViewById(R.id.civ_playing).getVisibility());

        // Shared twice while it plays: the link names the programme once.
        for (int tap = 0; tap < 2; tap++) {
            MineTestSupport.resetClickGuard();
            album.findViewById(R.id.img_share).performClick();
            driver.run(100);
        }
        Uri link = Uri.parse(((UMengToolsInit.ShareBean) ReflectionHelpers.getField(album, "shareBean")).link);
        assertEquals(Collections.singletonList("a1p2"), link.getQueryParameters("audioid"));
    }

    @Test
    public void playingShowsNotificationAndFloatWhosePauseNextAndCloseAct() {
        NewsVoiceAlbumActivity album = openAlbum();
        RecyclerView programmes = album.findViewById(R.id.rv_programme);
        programmes.getChildAt(0).performClick();
        waitFor(() -> AudioPlayer.getInstance().isPlaying());
        // A non-null service shows that waitFor has received the service start asked for by
        // playback.
        assertNotNull(service);
        assertEquals("第一期：老街的清晨", ((TextView) notificationView().findViewById(R.id.tv_title)).getText().toString());
        View floatView = album.findViewById(R.id.float_view);
        assertNotNull(floatView);
        // The play buttons' words follow playing, as their art does.
        assertEquals("暂停", floatView.findViewById(R.id.iv_play).getContentDescription());
        assertEquals("暂停", ((TextView) notificationView().findViewById(R.id.tv_play)).getText().toString());
        assertEquals("下一条", ((TextView) notificationView().findViewById(R.id.iv_next)).getText().toString());

        // Pause and play from the float, then from the notification.
        floatView.findViewById(R.id.iv_play).performClick();
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertEquals("播放", floatView.findViewById(R.id.iv_play).getContentDescription());
        assertEquals("播放", ((TextView) notificationView().findViewById(R.id.tv_play)).getText().toString());
        notificationView().findViewById(R.id.iv_play).performClick();
        waitFor(() -> AudioPlayer.getInstance().isPlaying());

        // Next from the notification, then from the float.
        notificationView().findViewById(R.id.iv_next).performClick();
        // Next moves the index from 0 to 1, then from 1 to 2, with playback going on each time.
        waitFor(() -> AudioPlayer.getInstance().getCurrentIndex() == 1 && AudioPlayer.getInstance().isPlaying());
        assertEquals("第二期：码头的黄昏", ((TextView) notificationView().findViewById(R.id.tv_title)).getText().toString());
        floatView.findViewById(R.id.iv_next).performClick();
        waitFor(() -> AudioPlayer.getInstance().getCurrentIndex() == 2 && AudioPlayer.getInstance().isPlaying());

        // Close from the float: playback stops, the float goes and so does the notification.
        floatView.findViewById(R.id.iv_close).performClick();
        // Closing is done once both the service has been stopped and the float has been removed
        // from the album's views.
        waitFor(() -> service == null && album.findViewById(R.id.float_view) == null);
        assertFalse(AudioPlayer.getInstance().isPlaying());

        // Close from the notification.
        MineTestSupport.resetClickGuard();
        programmes.getChildAt(0).performClick();
        waitFor(() -> AudioPlayer.getInstance().isPlaying() && service != null);
        assertNotNull(album.findViewById(R.id.float_view));
        notificationView().findViewById(R.id.iv_close).performClick();
        waitFor(() -> service == null && album.findViewById(R.id.float_view) == null);
        assertFalse(AudioPlayer.getInstance().isPlaying());
        // Closing from the notification also releases the player itself, not just the playback.
        assertNull(AudioPlayer.getInstance().getPlayer());
    }

    @Test
    public void quKanTabListsProgrammesAndTogglesPlay() {
        driver.launch(null);
        driver.run(300);
        // After agreeing, the test waits for the main screen's tab-edit button before using it.
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        waitFor(() -> main.findViewById(R.id.imb_editTab) != null);
        // The radio channel is added in the channel editor, then opened from the strip.
        main.findViewById(R.id.imb_editTab).performClick();
        driver.run(300);
        clickText(AppDriver.dialog().getWindow().getDecorView(), "交通之声");
        AppDriver.dialog().dismiss();
        driver.run(300);
        clickText(main.findViewById(R.id.vtl_newsTab), "交通之声");
        // More than three rows must have been bound before the programmes are searched by their
        // titles.
        waitFor(() -> main.findViewById(R.id.xrv_content) != null && ((RecyclerView) main.findViewById(R.id.xrv_content)).getChildCount() > 3);
        RecyclerView programmes = main.findViewById(R.id.xrv_content);
        assertNotNull(find(programmes, "午夜音乐"));
        assertNotNull(find(programmes, "早间新闻"));

        View row = find(programmes, "午夜音乐");
        while (row.getParent() != programmes) row = (View) row.getParent();
        row.performClick();
        // The first queued item's id ends in "_0", which ties playback to the programme list.
        waitFor(() -> AudioPlayer.getInstance().isPlaying() && AudioPlayer.getInstance().getPlayItem(0).getId().endsWith("_0"));
        View controls = main.findViewById(R.id.fl_controlView_voice);
        View pause = controls.findViewById(R.id.exo_pause);
        View play = controls.findViewById(R.id.exo_play);
        // While playing, only pause is visible; each tap swaps the two at once and flips isPlaying
        // without waiting.
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        pause.performClick();
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        play.performClick();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertEquals(View.VISIBLE, pause.getVisibility());
    }

    /** An article's audio played from its title bar: a tap on the notification opens the audio detail, the article at its audio route. */
    @Test
    public void notificationOpensTheAudioDetail() {
        driver.launch("xsb://app.xsb/news/detail?id=n2");
        driver.run(300);
        driver.agree();
        waitFor(() -> driver.top() instanceof NewsDetailActivity && ((NewsDetailActivity) driver.top()).article != null);
        NewsDetailActivity article = (NewsDetailActivity) driver.top();
        assertEquals(View.VISIBLE, article.titleView.getImb_right_one().getVisibility());
        article.titleView.getImb_right_one().performClick();
        waitFor(() -> AudioPlayer.getInstance().isPlaying() && service != null);
        // Played to its end, the same button plays it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> AudioPlayer.getInstance().getPlayer() == null);
        MineTestSupport.resetClickGuard();
        article.titleView.getImb_right_one().performClick();
        waitFor(() -> AudioPlayer.getInstance().isPlaying() && service != null);

        try {
            // The content intent is sent as a tap on the notification would send it; a cancelled
            // intent fails the test as an AssertionError.
            shadowOf(service.get()).getLastForegroundNotification().contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> driver.top() != article);
        NewsDetailActivity audio = (NewsDetailActivity) driver.top();
        // The audio detail is another NewsDetailActivity, opened at the voice_detail route for the
        // same article and the channel it came from.
        assertEquals("/news/voice_detail", audio.getIntent().getData().getPath());
        waitFor(() -> audio.article != null);
        assertEquals("n2", audio.article.id);
        assertEquals("c1", audio.getIntent().getData().getQueryParameter("from_channel"));
    }

    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    /** Opens the album by its link from the app's start and waits for its programmes. */
    private NewsVoiceAlbumActivity openAlbum() {
        driver.launch("xsb://app.xsb/news/voice_album?id=a1");
        driver.run(300);
        driver.agree();
        waitFor(() -> driver.top() instanceof NewsVoiceAlbumActivity && driver.top().findViewById(R.id.rv_programme) != null
                && ((RecyclerView) driver.top().findViewById(R.id.rv_programme)).getChildCount() == 3);
        return (NewsVoiceAlbumActivity) driver.top();
    }

    /** The notification as shown: its views applied from the foreground notification. */
    private View notificationView() {
        // Each call applies the latest foreground notification again, so texts read from it follow
        // every update; a view kept from an earlier call would not.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        return notification.contentView.apply(driver.app, new FrameLayout(driver.app));
    }

    /** Lets the app run until the condition holds, starting and stopping the services it asks for as the system would. */
    private void waitFor(BooleanSupplier condition) {
        // At most 100 rounds of 100 ms are run, about 10 s of app time, and the condition is
        // checked before each round.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            driver.run(100);
            Intent intent;
            // Every queued start is delivered: the first one creates the service, and each one is
            // passed in with the next startId.
            while ((intent = shadowOf(driver.app).getNextStartedService()) != null) {
                if (service == null) service = Robolectric.buildService(MediaNotificationService.class, intent).create();
                service.withIntent(intent).startCommand(0, ++startId);
            }
            // A stop request destroys the service and clears the field, which the tests read as
            // the notification being gone.
            if (shadowOf(driver.app).getNextStoppedService() != null && service != null) {
                service.destroy();
                service = null;
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
