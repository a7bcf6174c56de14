package com.pribevan.mvp.utils;

/**
 * 分享配置
 */
public class UMengToolsInit {
    /**
     * 分享内容：标题、链接、图片、摘要
     */
    public static class ShareBean {
        public String title;
        public String url;
        public String imgUrl;
        public String summary;

        public ShareBean(String title, String url, String imgUrl, String summary) {
            this.title = title;
            this.url = url;
            this.imgUrl = imgUrl;
            this.summary = summary;
        }
    }
}
