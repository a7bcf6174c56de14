package com.pribevan.xsb_service.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_service.response.ServiceResponse;

/**
 * 服务模块接口
 */
public interface Api {

    /**
     * 服务首页：banner、栏目新闻、服务分类及服务
     */
    @GET("app_service/service_list")
    BaseTask<RT<ServiceResponse>> getService();
}
