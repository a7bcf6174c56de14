/*
 * Declares the requests of the personal-center module as annotated methods: each GET or POST
 * annotation carries a relative path, and each method returns a BaseTask whose result is an RT
 * wrapping the response type. Methods take a request object, no argument, or, in getNotifyPreview
 * and getNotifyDetail, String values matching the %s placeholders in their paths in order. Four
 * GET methods add MvpNetIsCache with CacheMode.AFTER: getMineConfig, getCachedAccountDetail,
 * getFunctionSwitch and getFeatureSwitchList. Deleting, liking, collecting, submitting and profile
 * updates use POST; lists, details and switches use GET.
 */
package com.pribevan.xsb_mine.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.MessageNotifyCommentRequest;
import com.pribevan.xsb_mine.request.MessageNotifyDetailCommentRequest;
import com.pribevan.xsb_mine.request.MessageNotifyDetailReadRequest;
import com.pribevan.xsb_mine.request.MessageNotifyListRequest;
import com.pribevan.xsb_mine.request.MineAddressEditInfoRequest;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.MyInvitationListRequest;
import com.pribevan.xsb_mine.request.MyStudyRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.request.ReportMcnNewsRequest;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.response.AssociateResponse;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.response.InvitationSwitchResponse;
import com.pribevan.xsb_mine.response.MessageNotifyCommentResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.response.MineAddressResponse;
import com.pribevan.xsb_mine.response.MineBrokeNewsListResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.response.MineInvitationMeListResponse;
import com.pribevan.xsb_mine.response.MineMessageNotifyDetailResponse;
import com.pribevan.xsb_mine.response.MineMessageNotifyResponse;
import com.pribevan.xsb_mine.response.MineMyClassesListResponse;
import com.pribevan.xsb_mine.response.MineMyCoursesListResponse;
import com.pribevan.xsb_mine.response.MineReadHistoryListResponse;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

/**
 * Two paths are declared twice with different response types: user_mumber/account_detail is read
 * as MineAddressResponse by getAccountDetail and as MineFragmentResponse, cached, by
 * getCachedAccountDetail; app_feature_switch/list is read as FunctionSwitcherResponse by
 * getFunctionSwitch and as MineFragmentResponse by getFeatureSwitchList, both cached. A change to
 * either endpoint's payload has to suit both response types. addRevelation and addMcnRevelation
 * post to different paths with different request types, while deleteNotifyComment, likeNotify and
 * postNotifyComment all send MessageNotifyCommentRequest.
 */
public interface MineApi {
    /***
     * 获取个人中心配置
     * */
    @GET("app_version_customize_config/mine")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getMineConfig();

    /***
     * 获取账户详情
     * */
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineAddressResponse>> getAccountDetail();

    /***
     * 更新邮寄地址
     * */
    @POST("user_mumber/update_address")
    BaseTask<RT<BaseResponse>> updateAddress(MineAddressEditInfoRequest request);

    /***
     * 删除评论
     * */
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DeleteCommentRequest deleteCommentRequest);

    /***
     * 删除消息评论
     * */
    @POST("notify/del_comment")
    BaseTask<RT<BaseResponse>> deleteNotifyComment(MessageNotifyCommentRequest commentRequest);
    /***
     * 消息点赞
     * */
    @POST("notify/like")
    BaseTask<RT<BaseResponse>> likeNotify(MessageNotifyCommentRequest commentRequest);

    /***
     * 评论点赞
     * */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> likeComment(ZanCommentRequest request);

    /***
     * 删除动态
     * */
    @POST("account_dynamic/delete")
    BaseTask<RT<BaseResponse>> deleteDynamic(DeleteMessageRequest deleteMessageRequest);

    /***
     * 提交建议
     * */
    @POST("account/add_suggest")
    BaseTask<RT<BaseResponse>> submitSuggest(SubmitRequest suggestRequest);

    /***
     * 新闻爆料
     * */
    @POST("account/add_revelation")
    BaseTask<RT<BaseResponse>> addRevelation(ReportNewsRequest mineBrokeNewsRequest);

    /***
     * 新闻爆料
     * */
    @POST("account/mcn/add_revelation")
    BaseTask<RT<BaseResponse>> addMcnRevelation(ReportMcnNewsRequest mineBrokeNewsRequest);

    /***
     * 获取账户详情（缓存）
     * */
    @GET("user_mumber/account_detail")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getCachedAccountDetail();

    /***
     * 获取个人中心账户动态列表
     * */
    @GET("account_dynamic/dynamic_list")
    BaseTask<RT<MineCommentResponse>> getDynamicList(MinePageRequest minePageRequest);

    /***
     * 获取个人中心动态消息
     * */
    @GET("account_dynamic/dynamic_notice")
    BaseTask<RT<MessageResponse>> getDynamicNotices(MinePageRequest minePageRequest);

    /***
     * 获取关联动态列表
     */
    @GET("account_dynamic/thread_dynamic_list")
    BaseTask<RT<AssociateResponse>> getThreadDynamicList(MinePageRequest minePageRequest);

    /***
     * 获取头像地址列表
     */
    @GET("account/portrait_list")
    BaseTask<RT<AvatarListResponse>> getPortraitList();

    /***
     * 获取消息-传播消息消息
     * */
    @GET("chuanbo/chuanbo_list")
    BaseTask<RT<MineMessageNotifyResponse>> getChuanboList(MessageNotifyListRequest request);

    /***
     * 个人中心获取用户评论列表
     */
    @GET("account_comment/comment_list")
    BaseTask<RT<MineCommentResponse>> getCommentList(MinePageRequest minePageRequest);

    /***
     * 我的——阅读历史
     * */
    @GET("article/history")
    BaseTask<RT<MineReadHistoryListResponse>> getArticleHistory(MineBrokeNewsRequest request);

    /***
     * 获取栏目及标签
     * */
    @GET("account/mcn/channels_tags")
    BaseTask<RT<TagsAndChannelsResponse>> getMcnChannelsTags();

    /***
     * 新闻爆料历史
     * */
    @GET("account/mcn/revelation_list")
    BaseTask<RT<MineBrokeNewsListResponse>> getMcnRevelationList(MineBrokeNewsRequest request);

    /***
     * 删除新闻爆料
     * */
    @POST("account/mcn/delete")
    BaseTask<RT<BaseResponse>> deleteMcnNews(MineBrokeNewsRequest request);

    /***
     * 获取我的收藏——栏目
     * */
    @GET("favorite/collect_list")
    BaseTask<RT<MineFavouriteResponse>> getFavouriteList(MinePageRequest request);
    /***
     * 获取我的收藏——活动
     * */
    @GET("favorite/collect_activity_list")
    BaseTask<RT<MineActivityResponse>> getFavouriteActivityList(MinePageRequest request);

    /***
     * 收藏或取消收藏操作
     * */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectFavourite(MineFavouriteRequest request);

    /***
     * 邀请码开关
     * */
    @GET("zbtxz/first_login")
    BaseTask<RT<InvitationSwitchResponse>> getFirstLoginSwitch();

    /***
     * 获取我的邀请列表
     * */
    @GET("account/my_inviter_list")
    BaseTask<RT<MineInvitationMeListResponse>> getMyInviterList(MyInvitationListRequest request);

    /***
     * 输入邀请码
     * */
    @POST("account/update_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateRefCode(InvitationCodeRequest request);

    /***
     * 更新回填邀请码
     * */
    @POST("account/update_back_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateBackRefCode(InvitationCodeRequest request);

    /***
     * 头像设置
     * */
    @POST("account/update_portrait")
    BaseTask<RT<BaseResponse>> updatePortrait(AvatarRequest request);

    /***
     * 昵称更改
     * */
    @POST("account/update_nick_name")
    BaseTask<RT<BaseResponse>> updateNickname(NicknameRequest request);

    /***
     * 我的课堂列表
     * */
    @GET("zj-female/me/classrooms")
    BaseTask<RT<MineMyClassesListResponse>> getMyClassrooms();

    /***
     * 我的 课程列表
     * */
    @GET("zj-female/me/courses")
    BaseTask<RT<MineMyCoursesListResponse>> getMyCourses(MyStudyRequest request);

    /***
     * 获取推送消息列表
     * */
    @GET("push_notifies")
    BaseTask<RT<HotResponse>> getPushNotifies(MinePageRequest request);
    /***
     * 获取消息预览
     * */
    @GET("notify/preview?notify_id=%s")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getNotifyPreview(String id);
    /***
     * 获取消息-消息详情信息
     * */
    @GET("notify/detail?notify_id=%s&channel_id=%s")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getNotifyDetail(String id, String channelId);

    /***
     * 标记消息
     * */
    @POST("notify/read")
    BaseTask<RT<BaseResponse>> markNotifyRead(MessageNotifyDetailReadRequest messageNotifyDetailReadRequest);

    /***
     * 发表评论
     * */
    @POST("notify/comment")
    BaseTask<RT<MessageNotifyCommentResponse>> postNotifyComment(MessageNotifyCommentRequest messageNotifyCommentRequest);

    /***
     * 获取我的评论
     * */
    @GET("notify/my_comment")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getMyComments(MessageNotifyDetailCommentRequest messageNotifyCommentRequest);

    /*
    * 我 的功能入口开关
    * */
    @GET("app_feature_switch/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<FunctionSwitcherResponse>> getFunctionSwitch();
    /*
     * 功能开关列表
     * */
    @GET("app_feature_switch/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getFeatureSwitchList();
}
