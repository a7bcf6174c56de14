/*
 * Shows a cover image and play button over an ExoPlayer view and wires the control bar's speed,
 * mute, replay and full-screen buttons. The player is created lazily by play or
 * initializePlayerNoPlay and is null before that and again after release, so every control checks
 * for null. The shared playerListener hides the cover on the first rendered frame and shows replay
 * when non-live media ends. It also forwards state, end and error events to the optional
 * VideoInfoListener. Detaching from the window releases the player unless
 * isDetachedFromWindow(false) was called first.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_news.R;

/**
 * 视频播放控件：封面和播放按钮，ExoPlayer播放，控制栏（播放/暂停、进度、倍速、静音、全屏）
 */
public class VideoPlayerView extends FrameLayout {
    public static final int STATE_PAUSE = 0;
    public static final int STATE_PLAY = 1;
    public static final int CLICK_FULL_SCREEN = 1;
    /**
     * Speed cycle for the speed button; speedIndex is only ever set to a valid index into this
     * array.
     */
    private static final float[] SPEEDS = {1f, 1.25f, 1.5f, 2f};

    private final PlayerView playerView;
    private final ImageView civ_cover, civ_play, img_overlayFull;
    private ExoPlayer player;
    private String path;
    private boolean isLive;
    private boolean releaseWhenDetached = true;
    private boolean hideCoverOnFirstFrame = true;
    private int speedIndex;
    private VideoInfoListener videoInfoListener;
    private OnControlClickListener controlClickListener;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.video_player_view, this);
        playerView = findViewById(R.id.exo_player_view);
        civ_cover = findViewById(R.id.civ_cover);
        civ_play = findViewById(R.id.civ_play);
        img_overlayFull = findViewById(R.id.img_overlayFull);
        // Plays the path last stored by setPath, play or initializePlayerNoPlay; a null path does
        // nothing.
        civ_play.setOnClickListener(v -> play(path));
        getImg_full().setOnClickListener(v -> onControlClick((ImageView) v, CLICK_FULL_SCREEN));
        img_overlayFull.setOnClickListener(v -> onControlClick((ImageView) v, CLICK_FULL_SCREEN));
        // Each click moves to the next speed and wraps, so a click at 2f (index 3) returns to 1f.
        findViewById(R.id.exo_speed).setOnClickListener(v -> setSpeed((speedIndex + 1) % SPEEDS.length));
        findViewById(R.id.civ_noVoice).setOnClickListener(v -> {
            // The mute button's selected flag is the mute state itself, and play reapplies it to
            // each new item.
            v.setSelected(!v.isSelected());
            if (player != null) player.setVolume(v.isSelected() ? 0f : 1f);
        });
        findViewById(R.id.exo_replay).setOnClickListener(v -> {
            if (player != null) {
                player.seekTo(0);
                player.play();
            }
        });
    }

    private void onControlClick(ImageView img, int what) {
        // The control bar is shown unless a listener is set and returns true. With no listener, a
        // full-screen click only reveals the controls.
        if (controlClickListener == null || !controlClickListener.onControlClick(img, what)) {
            playerView.showController();
        }
    }

    public ImageView getCiv_cover() {
        return civ_cover;
    }

    public View getCiv_play() {
        return civ_play;
    }

    public FrameLayout getPlayerControlView() {
        return playerView.findViewById(R.id.exo_controller);
    }

    public ImageView getImg_full() {
        return playerView.findViewById(R.id.img_full);
    }

    public ImageView getImg_overlayFull() {
        return img_overlayFull;
    }

    /**
     * 恢复正常倍速
     */
    public void initSpeed() {
        setSpeed(0);
    }

    private void setSpeed(int index) {
        speedIndex = index;
        // The index is stored even without a player so play can apply it later. The label is built
        // from the float, giving 1.25X or 1.0X.
        if (player != null) player.setPlaybackSpeed(SPEEDS[index]);
        ((TextView) findViewById(R.id.exo_speed)).setText(SPEEDS[index] + "X");
    }

    /**
     * 全屏时倍速按钮加宽
     */
    public void initSpeedWidthAndText(boolean isFullScreen) {
        View speed = findViewById(R.id.exo_speed);
        // Sets the width in dp converted to pixels, 64 dp in full screen and 44 dp otherwise, then
        // rewrites the current speed into the resized button.
        speed.getLayoutParams().width = DensityUtil.dip2px(getContext(), isFullScreen ? 64 : 44);
        speed.setLayoutParams(speed.getLayoutParams());
        setSpeed(speedIndex);
    }

    /**
     * 直播没有进度，不能拖动
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        // Live streams hide the progress bar, position and duration. isLive also stops the ended
        // state from showing replay.
        int visibility = isLive ? View.GONE : View.VISIBLE;
        findViewById(R.id.exo_progress).setVisibility(visibility);
        findViewById(R.id.exo_position).setVisibility(visibility);
        findViewById(R.id.exo_duration).setVisibility(visibility);
    }

    public void showSpeed(int visibility) {
        findViewById(R.id.exo_speed).setVisibility(visibility);
    }

    /**
     * 设置地址，点击播放按钮时播放
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void play(String path) {
        if (path == null) return;
        this.path = path;
        // The player and its listener are built once and reused for later paths until release sets
        // the field back to null.
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.addListener(playerListener);
            playerView.setPlayer(player);
        }
        player.setMediaItem(MediaItem.fromUri(path));
        // A newly built player starts at normal speed and full volume, so the stored speed index
        // and mute state are applied before playing.
        player.setPlaybackSpeed(SPEEDS[speedIndex]);
        player.setVolume(findViewById(R.id.civ_noVoice).isSelected() ? 0f : 1f);
        player.prepare();
        player.play();
        civ_play.setVisibility(View.GONE);
        findViewById(R.id.exo_replay).setVisibility(View.GONE);
        // When hideCoverOnFirstFrame is true (the default), the cover stays until
        // onRenderedFirstFrame hides it. Otherwise it is hidden at once.
        if (!hideCoverOnFirstFrame) civ_cover.setVisibility(View.GONE);
    }

    /**
     * 只准备播放器，点击播放按钮后再播放；没有地址（图片）时不显示播放按钮
     */
    public void initializePlayerNoPlay(String path) {
        this.path = path;
        // A null or empty path hides the play button and returns before any player is created,
        // which leaves image-only items without playback.
        civ_play.setVisibility(path == null || path.isEmpty() ? View.GONE : View.VISIBLE);
        if (civ_play.getVisibility() == View.GONE) return;
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.addListener(playerListener);
            playerView.setPlayer(player);
        }
        player.setMediaItem(MediaItem.fromUri(path));
        // This only prepares the player. Playback starts when the play button calls play, which
        // sets the media item again.
        player.prepare();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void resume() {
        if (player != null) player.play();
    }

    public boolean isPlaying() {
        // Counts as playing only while playWhenReady is set and the media has not ended, so a
        // finished video reads as not playing.
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED;
    }

    /**
     * @param release 离开窗口时是否释放播放器（全屏切换时会离开窗口，需传false）
     */
    public void isDetachedFromWindow(boolean release) {
        // This only stores the flag; it takes effect in onDetachedFromWindow.
        releaseWhenDetached = release;
    }

    /**
     * @param hideCover true：首帧画面出来后才隐藏封面；false：开始播放即隐藏
     */
    public void setOnRenderedFirstFrame(boolean hideCover) {
        hideCoverOnFirstFrame = hideCover;
    }

    public void setVideoInfoListener(VideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
    }

    public void setControlClickListener(OnControlClickListener controlClickListener) {
        this.controlClickListener = controlClickListener;
    }

    public void release() {
        // Dropping the player makes the next play build a new one. The cover and play button are
        // shown again so the view returns to its idle look.
        if (player != null) {
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
        civ_cover.setVisibility(View.VISIBLE);
        civ_play.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the default true, every detach releases the player. Passing false keeps it alive
        // while the view moves to another parent.
        if (releaseWhenDetached) release();
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // The reported state comes from playWhenReady alone, so buffering or reaching the end
            // sends no pause.
            if (videoInfoListener != null) videoInfoListener.onPlayStateChange(playWhenReady ? STATE_PLAY : STATE_PAUSE, VideoPlayerView.this);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Replay and onPlayEnd happen only when non-live media reaches STATE_ENDED.
            if (state == Player.STATE_ENDED && !isLive) {
                findViewById(R.id.exo_replay).setVisibility(View.VISIBLE);
                if (videoInfoListener != null) videoInfoListener.onPlayEnd(VideoPlayerView.this);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            civ_cover.setVisibility(View.GONE);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // The play button reappears so the same path can be tried again. Only
            // ExoPlaybackException errors reach the listener.
            civ_play.setVisibility(View.VISIBLE);
            if (videoInfoListener != null && error instanceof ExoPlaybackException) videoInfoListener.onPlayError((ExoPlaybackException) error, VideoPlayerView.this);
        }
    };

    /**
     * Each callback receives the view that raised the event.
     */
    public interface VideoInfoListener {
        void onPlayStateChange(int playWhenReady, VideoPlayerView videoPlayerView);

        void onPlayEnd(VideoPlayerView videoPlayerView);

        void onPlayError(ExoPlaybackException error, VideoPlayerView videoPlayerView);
    }

    public interface OnControlClickListener {
        /**
         * @return true：已处理，不再显示控制栏
         */
        boolean onControlClick(ImageView img, int what);
    }
}
