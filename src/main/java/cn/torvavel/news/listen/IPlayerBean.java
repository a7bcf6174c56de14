/*
 * Read-only view of a playable item. AudioPlayer plays its audio URL, AudioPlayerCompat compares
 * ids, and Utils.openDetail routes with getRouterUrl.
 */
package cn.torvavel.news.listen;

/**
 * An item the audio player can play and show.
 */
public interface IPlayerBean {
    String getList_title();

    String getId();

    String getAudio_url();

    String getChannel_id();

    /**
     * Route of the page that shows this item, or null.
     */
    String getRouterUrl();

    /**
     * Cover image URL, or null for the default cover.
     */
    String urlByIndex();
}
