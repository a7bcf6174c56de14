package cn.torvavel.news.listen;

/**
 * 音频播放器
 */
public interface IPlayer {
    boolean isPlaying();

    /**
     * 播放状态回调
     */
    interface PlayerCallbacks {
        void onPlayStateChanged(boolean playWhenReady);

        void onStopped();
    }
}
