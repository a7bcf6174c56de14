package com.pribevan.view.webview;

/**
 * 网页通讯接口
 */
public interface JavaScriptObjectInterface {
    /**
     * 网页点击图片预览
     *
     * @param imgs    图片地址
     * @param current 当前图片
     * @param pos     位置
     */
    void openImage(String imgs, String current, int pos);
}
