/*
 * Routes the activity to the exchange page address through JumpUtils and returns quietly when the
 * activity is null or the address is empty.
 */
package com.dravator.client.auto;

import android.app.Activity;
import android.text.TextUtils;

import com.pribevan.mvp.utils.JumpUtils;

/**
 * 奖品兑换：打开扫码得到的兑换页面
 */
public class ExchangeLottery {

    /**
     * @param code 兑换码
     * @param data 兑换页面地址
     */
    public static void exchange(Activity activity, String code, String data) {
        if (activity == null || TextUtils.isEmpty(data)) return;
        JumpUtils.activityJump(activity, data);
    }
}
