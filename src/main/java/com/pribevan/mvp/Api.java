/*
 * Declares the unread message count as a GET task whose result is UnReadMessageResponse wrapped in
 * RT.
 */
package com.pribevan.mvp;

import com.core.network.BaseTask;
import com.pribevan.mvp.request.UnReadMessageResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;

public interface Api {

    /**
     * 未读消息数
     */
    @GET("message/unread_count")
    BaseTask<RT<UnReadMessageResponse>> getUnReadMessageCount();
}
