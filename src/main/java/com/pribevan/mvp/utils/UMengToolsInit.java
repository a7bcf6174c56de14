/*
 * Passes member task reports and shares to UMengTools. ShareBean carries the content to share, and
 * sharePlatformType reports the result to an optional listener on the calling thread.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.BaseTaskRequest;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;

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
     * 完成一项会员任务（如分享），任务类型在request.member_type
     */
    public static void doTask(Fragment fragment, BaseTaskRequest request) {
        UMengTools.onTask(request.member_type);
    }

    /**
     * 分享内容：标题、链接、图片、摘要；卡片分享时cardShareUrl为卡片图片
     */
    public static class ShareBean {
        public String title;
        public String link;
        public String imgUrl;
        public String message;
        public String cardShareUrl;

        /**
         * cardShareUrl stays null unless it is assigned after construction.
         */
        public ShareBean(String title, String link, String imgUrl, String message) {
            this.title = title;
            this.link = link;
            this.imgUrl = imgUrl;
            this.message = message;
        }
    }

    /**
     * 分享到指定平台，结果交给listener
     */
    public static void sharePlatformType(Activity activity, PlatformType type, ShareBean shareBean, OnShareResultListener listener) {
        // A null bean shares nothing, and the listener is never called.
        if (shareBean == null) return;
        // The result is whatever UMengTools.share returns, and the listener is called right after
        // on the same thread.
        boolean success = UMengTools.share(activity, type, shareBean.title, shareBean.link, shareBean.imgUrl, shareBean.message);
        if (listener != null) listener.onResult(type, success);
    }

    /**
     * Receives the platform shared to and whether the share was sent.
     */
    public interface OnShareResultListener {
        void onResult(PlatformType type, boolean success);
    }
}
