/*
 * Sends the like request for a video and updates the like button when it succeeds. The button view
 * goes along as the task tag, so each callback knows which view and bean to update. A static
 * helper shows the points toast that other callers can reuse.
 */
package com.pribevan.community.presenter;

import com.pribevan.application.NewsApplication;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

/**
 * 社区视频
 */
public class CommunityVideoFragmentPresenter {
    /**
     * 完成任务得积分时提示，如 "发表评论 +5积分"
     */
    public static void communityTaskToast(BaseResponse response) {
        // Shows nothing unless the response has a score notice with a positive integral.
        if (response != null && response.score_notify != null && response.score_notify.integral > 0) {
            ToastUtils.show(XSBCoreApplication.getInstance(), response.score_notify.name + " +" + response.score_notify.integral + "积分");
        }
    }

    /**
     * 点赞视频：成功后按钮变为已赞，赞数加一（视频在view的tag中）
     */
    public void getCommunityAndCommentZan(ImgTextLayout view, CommunityZanRequest request) {
        // The view comes back in both callbacks, and its tag must hold the CommunityVideoBean.
        CreateTaskFactory.createTask(this, view, NewsApplication.getApi().likeCommunity(request), 0);
    }

    @MvpNetResult
    public void onZanSuccess(BaseResponse response, ImgTextLayout view) {
        CommunityVideoBean bean = (CommunityVideoBean) view.getTag();
        bean.is_like = true;
        // The count changes only on the local bean; nothing is reloaded from the server.
        bean.like_count++;
        // setChoose returns the same view, so the text is set on it too.
        view.setChoose(true).setText(Utils.formatCount(bean.like_count));
        communityTaskToast(response);
    }

    @MvpNetResult(isSuccess = false)
    public void onZanFail(String msg, int code, ImgTextLayout view) {
        // On failure the button and bean stay unchanged.
        ToastUtils.show(view.getContext(), msg);
    }
}
