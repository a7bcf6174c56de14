/*
 * Gives every PlayerCallbacks method an empty body. A listener registered with
 * AudioPlayer.addPlayerCallbacks can then override only the events it handles and silently ignore
 * the rest.
 */
package cn.torvavel.news.listen;

/**
 * 播放回调的空实现，按需覆写
 */
public abstract class AbsPlayerCallbacks implements IPlayer.PlayerCallbacks {
    @Override
    public void onPlayStateChanged(boolean playWhenReady) {
    }

    @Override
    public void onProgress(long position, long duration) {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onItemChanged(int index) {
    }

    @Override
    public void onBufferingChanged(boolean buffering) {
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onLoadingEnd() {
    }
}
