/*
 * Requests point detail pages under code 1 and formats entry times for PointDetailActivity.
 */
package com.xsb.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.xsb.api.ApiProxy;
import com.xsb.reqeustparams.PointDetailParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pribevan.com.xsb_vip.activity.PointDetailActivity;

/**
 * 积分明细
 */
public class PointDetailPresenter extends IBasePresenter<PointDetailActivity> {

    public void getPointDetail(PointDetailParams params) {
        getHttpData(ApiProxy.getInstance().getPointDetail(params), 1);
    }

    public String displayTimeByMS(long ms) {
        // A new SimpleDateFormat is created on each call, so no instance is shared. It uses the
        // device's default time zone, so the same milliseconds can show different clock times in
        // different zones.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }
}
