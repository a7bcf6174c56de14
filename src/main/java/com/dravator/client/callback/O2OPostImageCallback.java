/*
 * One void, no-argument callback asking the page for the images it wants to post.
 */
package com.dravator.client.callback;

/**
 * 向页面索取要发布的图片
 */
public interface O2OPostImageCallback {
    void getPostImage();
}
