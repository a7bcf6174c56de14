/*
 * Plays one item through the shared AudioPlayer by replacing its queue with a one-item list
 * started at index 0. playNews first compares the player's current item with the bean by id, and
 * toggles when they match.
 */
package cn.torvavel.news.listen;

import android.text.TextUtils;

import java.util.Collections;

/**
 * 列表中的播放入口
 */
public class AudioPlayerCompat {
    /**
     * 从头播放一条音频
     *
     * @param clickTime 点击时间
     */
    public static void play(IPlayerBean bean, long clickTime) {
        AudioPlayer.getInstance().play(Collections.singletonList(bean), 0);
    }

    /**
     * 播放新闻的音频；正在播放同一条时暂停，暂停中则继续，已停止则重新播放
     *
     * @param clickTime 点击时间
     */
    public static void playNews(IPlayerBean bean, long clickTime) {
        AudioPlayer player = AudioPlayer.getInstance();
        IPlayerBean current = player.getPlayItem(player.getCurrentIndex());
        // TextUtils.equals counts two null ids as equal, so a bean with no id also toggles a
        // current item with no id.
        if (current != null && TextUtils.equals(current.getId(), bean.getId())) {
            player.togglePlay();
            return;
        }
        player.play(Collections.singletonList(bean), 0);
    }
}
