/*
 * Wraps one process-wide MediaPlayer. play() replaces the list and index. playCurrent() discards
 * any old MediaPlayer, builds a new one and prepares the current item asynchronously, and the
 * prepared listener starts playback. Every change is fanned out to registered PlayerCallbacks, and
 * while playing a main-looper Handler reports progress once a second. prepared means the current
 * MediaPlayer can be queried; playing means it was started and not paused. Completion, error and
 * stop all release the MediaPlayer, so a later togglePlay rebuilds it through playCurrent.
 */
package cn.torvavel.news.listen;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局音频播放器：播放列表中的一项，播放状态通知给已注册的回调
 */
public class AudioPlayer implements IPlayer {
    /**
     * Created lazily in getInstance, which is synchronized so two threads cannot create two
     * players.
     */
    private static AudioPlayer instance;
    private final List<IPlayerBean> playList = new ArrayList<>();
    private final List<PlayerCallbacks> callbacks = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * Stays -1 until play() sets an index. getPlayItem(-1) returns null, so togglePlay does
     * nothing before the first play.
     */
    private int currentIndex = -1;
    private boolean playing;
    private boolean prepared;
    private PlayerChangedCallback playerChangedCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 播放中每秒通知一次进度
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Both values are 0 unless the player is prepared.
            notifyCallbacks(callback -> callback.onProgress(getCurrentPosition(), getDuration()));
            // Reposts itself; the loop ends only when setPlaying or releasePlayer removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public List<IPlayerBean> getPlayList() {
        return playList;
    }

    public boolean isPlaylist() {
        return !playList.isEmpty();
    }

    public boolean hasNext() {
        // For example, with 3 items, index 1 gives 2 < 3, which is true, and index 2 gives false.
        return currentIndex + 1 < playList.size();
    }

    public void moveToNext() {
        if (hasNext()) {
            // Only moves the index; playback of the new item starts only when playCurrent is
            // called.
            currentIndex++;
        }
    }

    public void setPlayerChangedCallback(PlayerChangedCallback playerChangedCallback) {
        this.playerChangedCallback = playerChangedCallback;
    }

    public IPlayerBean getPlayItem(int index) {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    public void addPlayerCallbacks(PlayerCallbacks callback) {
        // A duplicate registration is ignored, so each callback gets one call per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removePlayerCallbacks(PlayerCallbacks callback) {
        callbacks.remove(callback);
    }

    /**
     * 替换播放列表并从index开始播放
     */
    public void play(List<? extends IPlayerBean> list, int index) {
        playList.clear();
        playList.addAll(list);
        // The index is not range-checked here. An out-of-range index makes playList.get throw
        // inside playCurrent's try block, which ends in stop().
        currentIndex = index;
        playCurrent();
    }

    /**
     * 播放当前项；通知栏服务随之启动，悬浮播放器挂到顶部页面
     */
    public void playCurrent() {
        // Releasing first clears prepared and the progress loop, so the old player's state does
        // not carry over to the new one.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            notifyCallbacks(callback -> callback.onBufferingChanged(false));
            notifyCallbacks(PlayerCallbacks::onPrepared);
            mp.start();
            setPlaying(true);
        });
        mediaPlayer.setOnCompletionListener(mp -> stop());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        // Sent before the data source is set, so listeners learn of the new item even if loading
        // then fails.
        notifyCallbacks(callback -> callback.onItemChanged(currentIndex));
        notifyCallbacks(callback -> callback.onBufferingChanged(true));
        if (playerChangedCallback != null) {
            playerChangedCallback.onPlayerChanged(hasNext());
        }
        // Runs on every playCurrent, including restarts from togglePlay.
        SideFloatHelper.application.startService(new Intent(SideFloatHelper.application, MediaNotificationService.class));
        SideFloatHelper.attachToTopActivity();
        try {
            mediaPlayer.setDataSource(playList.get(currentIndex).getAudio_url());
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // Catches a bad URL, a bad index or a MediaPlayer state error; stop() releases the
            // player and sends onStopped.
            stop();
        }
    }

    /**
     * 播放中则暂停，暂停中继续，已停止则重新播放当前项
     */
    public void togglePlay() {
        // After stop or completion, prepared is false, so this falls to the last branch and
        // replays the current item from the start.
        if (playing) {
            pause();
        } else if (prepared) {
            start();
        } else if (getPlayItem(currentIndex) != null) {
            playCurrent();
        }
    }

    public void pause() {
        if (mediaPlayer != null && playing) {
            mediaPlayer.pause();
            setPlaying(false);
        }
    }

    public void start() {
        if (mediaPlayer != null && !playing) {
            mediaPlayer.start();
            setPlaying(true);
        }
    }

    /**
     * @return 当前位置，毫秒；未准备好时为0
     */
    public long getCurrentPosition() {
        // The prepared check also keeps a released or null mediaPlayer from being queried.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * @return 时长，毫秒；未准备好或直播时为0
     */
    public long getDuration() {
        // MediaPlayer reports -1 when no duration is available; Math.max turns that into 0.
        return prepared ? Math.max(mediaPlayer.getDuration(), 0) : 0;
    }

    public void seekTo(long position) {
        if (prepared) {
            // Positions are cast to int milliseconds.
            mediaPlayer.seekTo((int) position);
        }
    }

    public void stop() {
        // Keeps the list and index. setPlaying is not called, so listeners get onStopped but no
        // onPlayStateChanged(false).
        releasePlayer();
        playing = false;
        notifyCallbacks(PlayerCallbacks::onStopped);
    }

    /**
     * 释放播放器并关闭通知栏
     */
    public void release() {
        releasePlayer();
        playing = false;
        // Unlike stop, sends no onStopped and also stops the notification service.
        SideFloatHelper.application.stopService(new Intent(SideFloatHelper.application, MediaNotificationService.class));
    }

    private void releasePlayer() {
        prepared = false;
        // Removing the loop before release keeps it from querying a released player.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        // Removing before posting keeps two progress loops from running after repeated calls.
        handler.removeCallbacks(progressRunnable);
        if (playing) {
            // post runs the first progress tick right away, not after one second.
            handler.post(progressRunnable);
        }
        notifyCallbacks(callback -> callback.onPlayStateChanged(playing));
    }

    private void notifyCallbacks(Consumer<PlayerCallbacks> action) {
        // Iterates over a copy, so a callback can add or remove callbacks during notification
        // without a ConcurrentModificationException.
        for (PlayerCallbacks callback : new ArrayList<>(callbacks)) {
            action.accept(callback);
        }
    }

    /**
     * 播放器换了播放内容
     */
    public interface PlayerChangedCallback {
        /**
         * Receives hasNext() as it stands when playCurrent runs.
         */
        void onPlayerChanged(boolean hasNext);
    }
}
