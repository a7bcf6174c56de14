/*
 * Mutable bean for content a page asks to share. AbsClientFragment.share builds the share text
 * from title, description and url, skipping an empty title or description but always appending the
 * url.
 */
package com.dravator.client.bridge.data;

/**
 * 页面要分享的内容
 */
public class ShareData {
    private String url;
    private String title;
    private String description;
    private String imageUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
