/*
 * Declares the settings endpoints as relative paths; every method returns a BaseTask wrapping an
 * RT envelope of the typed response, and only logOut is a POST. Presenters get an instance from
 * SettingsApplication.getApi() and pass the task to getHttpData with a request code that selects
 * the result callback.
 */
package com.pribevan.xsb.settings.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb.settings.response.CopyRightResponse;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;

public interface Api {
    /**
     *  版本信息
     */
    @GET("app_version/detail")
    BaseTask<RT<AboutUsCheckVersionResponse>> getAppVersionDetail();
    /**
     *  版权信息
     */
    @GET("about/copyright_info")
    BaseTask<RT<CopyRightInfoResponse>> getCopyrightInfo();
    @GET("about/copyright_notice")
    BaseTask<RT<CopyRightResponse>> getCopyrightNotice();

    @GET("account/agreement")
    BaseTask<RT<AgreementResponse>> getAgreement();
    @POST("zbtxz/log_out")
    BaseTask<RT<LogoutResponse>> logOut();
}
