package com.pribevan.community.presenter;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * 社区视频
 */
public class CommunityVideoFragmentPresenter {
    /**
     * 完成任务得积分时提示，如 "发表评论 +5积分"
     */
    public static void communityTaskToast(BaseResponse response) {
        if (response != null && response.score_notify != null && response.score_notify.integral > 0) {
            ToastUtils.show(XSBCoreApplication.getInstance(), response.score_notify.name + " +" + response.score_notify.integral + "积分");
        }
    }
}
