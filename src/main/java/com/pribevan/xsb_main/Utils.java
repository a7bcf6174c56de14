/*
 * Holds the shared entry helpers. Starting the main activity starts location, and a push click is
 * tracked as a "push_click" event with its url, sending an empty string when the url is null.
 */
package com.pribevan.xsb_main;

import android.app.Activity;

import com.pribevan.xsb_main.bean.PushBean;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * 首页、外部跳转的公共处理
 */
public class Utils {

    /**
     * 首页启动后：定位，定位结果经天气广播获取标题栏天气图标
     */
    public static void initActivity(MainActivity activity) {
        activity.startLocation();
    }

    /**
     * 推送点击统计
     */
    public static void handlePushBean(Activity activity, PushBean pushBean) {
        SWUtil.track(SWUtil.createEvent("push_click").put("push_url", pushBean.url == null ? "" : pushBean.url));
    }
}
