package com.pribevan.mvp.utils;

import android.app.Activity;

import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;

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

    /**
     * 分享到指定平台，结果交给listener
     */
    public static void sharePlatformType(Activity activity, PlatformType type, ShareBean shareBean, OnShareResultListener listener) {
        if (shareBean == null) return;
        boolean success = UMengTools.share(activity, type, shareBean.title, shareBean.url, shareBean.imgUrl, shareBean.summary);
        if (listener != null) listener.onResult(type, success);
    }

    public interface OnShareResultListener {
        void onResult(PlatformType type, boolean success);
    }
}
