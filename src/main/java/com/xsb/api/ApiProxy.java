/*
 * Declares the member-center endpoints as annotated methods, each returning a BaseTask of an
 * RT-wrapped bean. getInstance asks CreateTaskFactory to build an implementation from this
 * interface. Presenters pass the returned tasks to getHttpData with their own request codes.
 */
package com.xsb.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.xsb.bean.AppSwitch;
import com.xsb.bean.MemberBean;
import com.xsb.bean.PointDetailBean;
import com.xsb.bean.ShopUrlBean;
import com.xsb.bean.SignedBean;
import com.xsb.reqeustparams.PointDetailParams;

/**
 * 会员中心接口
 */
public interface ApiProxy {
    static ApiProxy getInstance() {
        return CreateTaskFactory.createService(ApiProxy.class);
    }

    @GET("member/center")
    BaseTask<RT<MemberBean>> getMemberData();

    @POST("member/sign")
    BaseTask<RT<SignedBean>> sign();

    /**
     * Paging is driven by PointDetailParams.pageNo, and each call returns one page that carries a
     * has_next flag.
     */
    @GET("member/point_detail")
    BaseTask<RT<PointDetailBean>> getPointDetail(PointDetailParams params);

    /**
     * 积分商城地址在个人中心配置里
     */
    @GET("app_version_customize_config/mine")
    BaseTask<RT<ShopUrlBean>> getShopUrl();

    @GET("app_feature_switch/list")
    BaseTask<RT<AppSwitch>> getAppSwitch();
}
