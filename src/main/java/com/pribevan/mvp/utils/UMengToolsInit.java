package com.pribevan.mvp.utils;

import android.content.Context;

import com.pribevan.umeng_tools.UMengTools;

/**
 * 分享配置
 */
public class UMengToolsInit {
    /**
     * 完成一项会员任务（如使用服务）
     */
    public static void doTask(Context context, int memberType) {
        UMengTools.onTask(memberType);
    }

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
