/*
 * Holds the four share fields and converts them into the share bean from UMengToolsInit.
 */
package com.pribevan.web.bean;

import com.pribevan.mvp.utils.UMengToolsInit;

/**
 * zjrb_cp_show_share / zjrb_cp_setshareinfo 的参数：分享的标题、摘要、链接与图片
 */
public class Zjrb_cp_show_share {
    public String title;
    public String shareSummary;
    public String link;
    public String imgUrl;

    /**
     * A new bean is built on each call, and the constructor takes title, link, image and then
     * summary, which is not the field order.
     */
    public UMengToolsInit.ShareBean getShareBean() {
        return new UMengToolsInit.ShareBean(title, link, imgUrl, shareSummary);
    }
}
