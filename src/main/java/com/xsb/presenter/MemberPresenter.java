/*
 * Sends member-center requests for MemberActivity, tagging each with the request code its result
 * handlers match.
 */
package com.xsb.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.xsb.api.ApiProxy;

import pribevan.com.xsb_vip.activity.MemberActivity;

/**
 * 会员中心：会员数据(1)、签到(2)、功能开关(3)
 */
public class MemberPresenter extends IBasePresenter<MemberActivity> {

    public void getData() {
        // getData fires two independent requests, codes 1 and 3, whose replies may arrive in
        // either order.
        getHttpData(ApiProxy.getInstance().getMemberData(), 1);
        getHttpData(ApiProxy.getInstance().getAppSwitch(), 3);
    }

    public void getSignData() {
        getHttpData(ApiProxy.getInstance().sign(), 2);
    }

    public CharSequence transformPoint(int point) {
        return String.valueOf(point);
    }
}
