package com.pribevan.xsb_news_common;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_news_common.request.NewsLiveReminderSetRequest;

/**
 * 新闻列表行内的接口
 */
public interface NewsCommonApi {
    /**
     * 直播开播提醒
     */
    @POST("live/reminder")
    BaseTask<RT<BaseResponse>> setLiveReminder(NewsLiveReminderSetRequest request);

    /**
     * 关注/取消关注本地号
     */
    @POST("place/attention")
    BaseTask<RT<BaseResponse>> attentionLocalNumber(AttentionLocalNumberRequest request);
}
