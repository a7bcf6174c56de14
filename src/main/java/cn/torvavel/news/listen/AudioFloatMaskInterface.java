/*
 * Single query a page answers with true when it wants the floating audio player suppressed.
 */
package cn.torvavel.news.listen;

/**
 * 页面可屏蔽悬浮播放器
 */
public interface AudioFloatMaskInterface {
    boolean isAudioFloatDisable();
}
