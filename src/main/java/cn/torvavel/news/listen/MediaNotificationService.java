/*
 * Keeps a foreground media notification in step with the shared AudioPlayer and turns taps on it
 * back into player actions. onCreate checks the player, posts the notification through
 * startForeground and registers playerCallbacks, which redraw the RemoteViews when the item,
 * preparation or play state changes. Each button and the notification body carry a PendingIntent
 * that restarts this same service with a click flag and the tapped view id, so onStartCommand is
 * where clicks arrive and are dispatched. remoteViews and notificationBuilder are rebuilt
 * together: clearing remoteViews makes the next buildNotification inflate fresh views and a new
 * builder.
 */
package cn.torvavel.news.listen;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.torvavel.router.Router;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribevan.mvp.utils.ClickTracker;
import com.zjrb.core.common.glide.GlideApp;

import java.util.List;

public class MediaNotificationService extends Service {
    /**
     * Every startForeground call passes this same id, so each refresh replaces the one posted
     * notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 20200312;
    /**
     * Channel is created lazily in buildNotification on Android O and later, with low importance
     * and lights off.
     */
    private static final String CHANNEL_ID = "audio_media";
    /**
     * Extras written by createClickIntent and read in onStartCommand: the from flag tells a
     * notification tap apart from a plain start, and the id names the tapped view.
     */
    private static final String CLICK_ID_EXTRA = "notification_click_id";
    private static final String CLICK_FROM_EXTRA = "notification_click_from";

    /**
     * Null means the views do not exist yet or were dropped by the close button or by
     * notifications being disabled; the player callbacks skip their redraws while it is null.
     */
    private RemoteViews remoteViews;
    private NotificationCompat.Builder notificationBuilder;
    private AudioPlayer audioPlayer;
    private NotificationManagerCompat notificationManager;
    private NotificationChannel notificationChannel;
    /**
     * Incremented for every PendingIntent so each gets its own request code; PendingIntent
     * matching ignores extras, so with one shared code all buttons would resolve to the same
     * intent and report the same id.
     */
    private int requestCodeCounter = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Registered in onCreate and removed in onDestroy. Each handler does nothing while remoteViews
     * is null, except onItemChanged, which still calls loadCurrentBean.
     */
    private IPlayer.PlayerCallbacks playerCallbacks = new AbsPlayerCallbacks() {
        private void refreshAll() {
            if (remoteViews != null) {
                refreshRemoteViews();
                refreshNotification();
            }
        }

        @Override
        public void onPrepared() {
            refreshAll();
        }

        @Override
        public void onPlayStateChanged(boolean isPlaying) {
            if (remoteViews != null) {
                // Only the play icon and its label change here before the notification is
                // reposted; title and cover are left as they are.
                remoteViews.setImageViewResource(R.id.iv_play, isPlaying ? R.mipmap.module_media_side_float_pause_icon : R.mipmap.module_media_side_float_play_icon);
                remoteViews.setTextViewText(R.id.tv_play, getString(isPlaying ? R.string.audio_float_pause : R.string.audio_float_play));
                refreshNotification();
            }
        }

        @Override
        public void onItemChanged(int code) {
            refreshAll();
            loadCurrentBean();
        }
    };

    /**
     * True when there is no AudioPlayer instance or it holds no underlying player; onCreate,
     * onStartCommand and refreshNotification all bail out on it.
     */
    public boolean isPlayerUnavailable() {
        return audioPlayer == null || audioPlayer.getPlayer() == null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        audioPlayer = AudioPlayer.getInstance();
        // Without a player there is nothing to show, so the service stops at once;
        // notificationManager stays null in that branch, which is why refreshNotification checks
        // the player before touching it.
        if (!isPlayerUnavailable()) {
            this.notificationManager = NotificationManagerCompat.from(this);
            // Posting here, before any callback fires, puts the service in the foreground straight
            // after creation.
            refreshNotification();
            audioPlayer.addPlayerCallbacks(playerCallbacks);
            loadCurrentBean();
        } else {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the singleton player stops calling into this destroyed
        // service.
        audioPlayer.removePlayerCallbacks(playerCallbacks);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isPlayerUnavailable()) {
            if (intent != null) {
                // Only intents built by createClickIntent carry the flag; a plain start with a
                // non-null intent is otherwise ignored.
                boolean fromClick = intent.getBooleanExtra(CLICK_FROM_EXTRA, false);
                if (fromClick) {
                    // A missing id falls back to the content layout, so it is treated as a tap on
                    // the notification body.
                    int id = intent.getIntExtra(CLICK_ID_EXTRA, R.id.content_layout);
                    if (id == R.id.content_layout) {
                        // Body tap: opens the current item's detail from the top resumed activity;
                        // with none, it first routes to the main activity path and opens the
                        // detail from the application context; with no current item it just
                        // launches the app by package name. Rapid repeats are dropped by
                        // ClickTracker.isFastClick.
                        if (!ClickTracker.isFastClick()) {
                            IPlayerBean playerBean = audioPlayer.getPlayItem(audioPlayer.getCurrentIndex());
                            Activity topActivity = SideFloatHelper.resumedActivities.peek();
                            if (playerBean != null) {
                                if (topActivity != null) {
                                    Utils.openDetail(topActivity, playerBean);
                                } else {
                                    Router.with(getApplicationContext())
                                            .toPath(getApplicationContext().getString(R.string.main_activity_path));
                                    Utils.openDetail(getApplicationContext(), playerBean);
                                }
                            } else {
                                Utils.launchApp(getApplicationContext(), getApplicationContext().getPackageName());
                            }
                            onClickHandled();
                        }
                    } else if (id == R.id.iv_play) {
                        // togglePlay runs before the report, so reportPlayPauseEvent reads the
                        // state after the tap.
                        audioPlayer.togglePlay();
                        reportPlayPauseEvent();
                    } else if (id == R.id.iv_next) {
                        // At the end of the list the tap does nothing; the event is reported
                        // before moving to the next item.
                        if (audioPlayer.hasNext()) {
                            reportNextEvent();
                            audioPlayer.moveToNext();
                            audioPlayer.playCurrent();
                        }
                    } else if (id == R.id.iv_close) {
                        // Dropping the views first makes the callbacks stop redrawing this
                        // notification while the float shuts the player down.
                        remoteViews = null;
                        reportCloseEvent();
                        SideFloatHelper.getInstance().close();
                    }
                }
            } else {
                // A null intent is what a sticky restart by the system delivers; with a missing or
                // empty playlist there is nothing to show, so the service stops.
                List beans = audioPlayer.getPlayList();
                if (beans == null || beans.isEmpty()) {
                    stopSelf();
                }
            }
        }
        // The default result from Service is the sticky mode, which is how the null-intent restart
        // above can happen.
        return super.onStartCommand(intent, flags, startId);
    }

    private void onClickHandled() {
    }

    private void reportCloseEvent() {
        reportStat("A0040");
    }

    private void reportNextEvent() {
        reportStat("A0048");
    }

    private void reportPlayPauseEvent() {
        // Called after togglePlay, so it reports the state the tap produced.
        if (audioPlayer.isPlaying()) {
            reportStat("A0041");
        } else {
            reportStat("A0042");
        }
    }

    private void reportStat(String event) {

    }

    private void refreshNotification() {
        if (isPlayerUnavailable()) {
            return;
        }
        // With notifications turned off by the user the views are dropped instead of posted, and
        // the callbacks skip their redraws while they stay null.
        if (notificationManager.areNotificationsEnabled()) {
            Notification notification = buildNotification(getApplicationContext());
            startForeground(NOTIFICATION_ID, notification);
        } else {
            remoteViews = null;
        }
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Notification buildNotification(Context context) {
        // The field keeps the channel from being created more than once per service instance;
        // before Android O channels do not exist and NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationChannel == null) {
            notificationChannel = new NotificationChannel(CHANNEL_ID, "新闻播报", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            getNotificationManager(context).createNotificationChannel(notificationChannel);
        }
        // New views invalidate the builder, which still refers to the old ones through setContent,
        // so both are recreated together.
        if (remoteViews == null) {
            notificationBuilder = null;
            remoteViews = new RemoteViews(getPackageName(), R.layout.module_media_notification_remote_layout);
            bindControlClick(R.id.iv_play);
            bindControlClick(R.id.iv_next);
            bindControlClick(R.id.iv_close);

            refreshRemoteViews();
            // The play state is set here too because refreshRemoteViews covers only title, cover
            // and the next button.
            remoteViews.setImageViewResource(R.id.iv_play, audioPlayer.isPlaying() ? R.mipmap.module_media_side_float_pause_icon : R.mipmap.module_media_side_float_play_icon);
            remoteViews.setTextViewText(R.id.tv_play, getString(audioPlayer.isPlaying() ? R.string.audio_float_pause : R.string.audio_float_play));
        }
        // The builder holds the content intent, which is created once; it is made again with
        // rebuilt remoteViews.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContent(remoteViews)
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setContentIntent(createClickIntent(R.id.content_layout))
                    .setVibrate(new long[]{0});
        }
        // Each call builds a fresh Notification from the kept builder, so edits made to
        // remoteViews since the last post are carried over.
        return notificationBuilder.build();
    }

    /**
     * Playlist: shows the current item's title, falling back to the default summary when empty,
     * and its cover, loaded asynchronously or replaced by the bundled logo when the url is empty.
     * Single item: shows the default summary and logo with the next button and its divider hidden.
     */
    private <T extends IPlayerBean> void refreshRemoteViews() {
        // The enabled state is set even when the button ends up hidden below.
        remoteViews.setBoolean(R.id.iv_next, "setEnabled", audioPlayer.hasNext());
        if (audioPlayer.isPlaylist()) {
            // The resource flag can hide the next button on playlists while the divider stays
            // visible.
            boolean showNext = getResources().getBoolean(R.bool.show_next_btn);
            remoteViews.setViewVisibility(R.id.iv_next, showNext ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.next_divider, View.VISIBLE);

            IPlayerBean bean = audioPlayer.getPlayItem(audioPlayer.getCurrentIndex());
            if (bean != null) {
                String title = bean.getList_title();
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.share_default_summary);
                }
                remoteViews.setTextViewText(R.id.tv_title, title);
                String url = bean.urlByIndex();
                if (TextUtils.isEmpty(url)) {
                    remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.module_foreground_notification_logo);
                } else {
                    // Loading completes later; BitmapTarget keeps the url so a result that arrives
                    // after the item changed can be recognised and dropped.
                    GlideApp.with(getApplicationContext())
                            .asBitmap()
                            .load(url)
                            .into(new BitmapTarget(url));
                }
            }
        } else {
            remoteViews.setViewVisibility(R.id.iv_next, View.GONE);
            remoteViews.setViewVisibility(R.id.next_divider, View.GONE);
            remoteViews.setTextViewText(R.id.tv_title, getString(R.string.share_default_summary));
            remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.module_foreground_notification_logo);
        }
    }

    /**
     * Applies a loaded cover only while the views still exist and the current item still has the
     * same url; otherwise the result is discarded and a newer load decides the cover.
     */
    private class BitmapTarget extends SimpleTarget<Bitmap> {
        private String url;

        public BitmapTarget(String url) {
            this.url = url;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            IPlayerBean bean = audioPlayer.getPlayItem(audioPlayer.getCurrentIndex());
            // the notification may have been closed while the cover was loading
            if (remoteViews != null && bean != null && TextUtils.equals(bean.urlByIndex(), url)) {
                // A failed load falls back to the bundled logo and reposts the notification.
                remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.module_foreground_notification_logo);
                refreshNotification();
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            IPlayerBean bean = audioPlayer.getPlayItem(audioPlayer.getCurrentIndex());
            if (remoteViews != null && bean != null && TextUtils.equals(bean.urlByIndex(), url)) {
                remoteViews.setImageViewBitmap(R.id.iv_logo, resource);
                refreshNotification();
            }
        }
    }

    private void bindControlClick(int id) {
        // Each control gets its own PendingIntent, kept distinct by its request code.
        remoteViews.setOnClickPendingIntent(id, createClickIntent(id));
    }

    private PendingIntent createClickIntent(int id) {
        Intent intent = new Intent(this, MediaNotificationService.class);
        intent.putExtra(CLICK_FROM_EXTRA, true);
        intent.putExtra(CLICK_ID_EXTRA, id);
        // Android S and later require an explicit mutability flag, and immutable fits because the
        // extras are fixed at creation; older releases use FLAG_UPDATE_CURRENT.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getService(this, requestCodeCounter++, intent, PendingIntent.FLAG_IMMUTABLE)
                :
                PendingIntent.getService(this, requestCodeCounter++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private <T extends IPlayerBean> void loadCurrentBean() {
        audioPlayer.getPlayItem(audioPlayer.getCurrentIndex());
    }
}
