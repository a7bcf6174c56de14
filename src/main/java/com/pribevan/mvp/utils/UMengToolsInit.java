package com.pribevan.mvp.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.Api;
import com.pribevan.mvp.BaseTaskRequest;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * 分享内容与积分任务上报
 */
public class UMengToolsInit {

    /**
     * 上报积分任务（不关心结果；页面参数只标明调用处）
     */
    public static void doTask(Fragment fragment, BaseTaskRequest request) {
        CreateTaskFactory.createTask(new NetCallBack(), CreateTaskFactory.createService(Api.class).doTask(request), 0);
    }

    /**
     * @param memberType 任务类型
     */
    public static void doTask(Context context, int memberType) {
        BaseTaskRequest request = new BaseTaskRequest();
        request.member_type = memberType;
        CreateTaskFactory.createTask(new NetCallBack(), CreateTaskFactory.createService(Api.class).doTask(request), 0);
    }

    public static class ShareBean {
        public String title;
        public String link;
        public String imgUrl;
        public String message;
        /**
         * 卡片分享时的图片地址
         */
        public String cardShareUrl;

        public ShareBean(String title, String link, String imgUrl, String message) {
            this.title = title;
            this.link = link;
            this.imgUrl = imgUrl;
            this.message = message;
        }
    }
}
