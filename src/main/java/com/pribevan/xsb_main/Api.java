/*
 * Declares the main module's endpoints for CreateTaskFactory.createService. Each @GET path is
 * relative, and each call returns a BaseTask whose result is wrapped in RT; ParseResponseImpl
 * checks that RT against the success code.
 */
package com.pribevan.xsb_main;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;
import com.pribevan.xsb_main.bean.MainHomeConfigResponse;
import com.pribevan.xsb_main.bean.SignStatusResponse;

public interface Api {
    /**
     * 首页配置：底部tab
     */
    @GET("app/home_config")
    BaseTask<RT<MainHomeConfigResponse>> getHomeConfig();

    /**
     * 功能开关、新消息标记、天气/灾害图标
     */
    @GET("app/feature_switch")
    BaseTask<RT<MainFunctionSwitcherResponse>> getFunctionSwitcher();

    /**
     * 今日签到状态
     */
    @GET("member/sign_status")
    BaseTask<RT<SignStatusResponse>> getSignStatus();

    /**
     * 首页弹窗广告
     */
    @GET("app/home_ad")
    BaseTask<RT<MainHomeAdResponse>> getHomeAd();
}
