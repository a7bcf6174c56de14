/*
 * A callback that receives the file path of an image once it has been saved.
 */
package com.pribevan.xsb_news;

/**
 * 图片保存完成
 */
public interface NewsPicSavedListener {
    void hasSaved(String path);
}
