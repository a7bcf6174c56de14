/*
 * Holds a share address, display style numbers and a copy flag, all starting at fixed defaults.
 */
package com.pribevan.xsb_main.bean;

/**
 * 新闻配置bean
 */

public class NewsConfigBean {
    public String share_url;//分享地址
    /**
     * The six image-style fields start at -1 until something sets them. list_style alone starts at
     * 1.
     */
    public int pics_style = -1,group_big_img_style = -1,activity_big_img_style = -1, video_big_img_style = -1, live_big_img_style = -1,video_album_big_img_style = -1, list_style = 1;
    public int allow_copy = 0;

    @Override
    public String toString() {
        // Prints only the six image-style fields. share_url, list_style and allow_copy are left
        // out.
        return "NewsConfigBean{" +
                "pics_style=" + pics_style +
                ", group_big_img_style=" + group_big_img_style +
                ", activity_big_img_style=" + activity_big_img_style +
                ", video_big_img_style=" + video_big_img_style +
                ", live_big_img_style=" + live_big_img_style +
                ", video_album_big_img_style=" + video_album_big_img_style +
                '}';
    }
}
