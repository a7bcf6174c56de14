/*
 * Player contract plus the listener interface AudioPlayer reports through. There, onItemChanged
 * and onBufferingChanged(true) fire before loading, onPrepared fires after it, and onProgress
 * fires once a second while playing.
 */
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

        /**
         * 播放中的进度，毫秒
         */
        void onProgress(long position, long duration);

        void onStopped();

        void onPrepared();

        /**
         * 切换到播放列表中的另一项
         */
        void onItemChanged(int index);

        void onBufferingChanged(boolean buffering);

        void onLoadingStart();

        void onLoadingEnd();
    }
}
