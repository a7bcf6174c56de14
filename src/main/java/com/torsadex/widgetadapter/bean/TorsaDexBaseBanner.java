/*
 * Shared model for poster, carousel and icon-navigation entries; Constants.getRouter turns its
 * Link into a destination.
 */
package com.torsadex.widgetadapter.bean;

/**
 * 图片 + 跳转链接（海报、轮播、图标导航共用）
 */
public class TorsaDexBaseBanner {
    public String title;
    public Image image;
    public Link link;

    public static class Image {
        public String uri;
    }

    /**
     * type: course 课程分类 / classroom 班级分类 / 其他按 url 打开
     */
    public static class Link {
        public String type;
        public String categoryId;
        public String url;
    }
}
