/*
 * Declares the news, live, local-number, community, points-mall and hot-word endpoints as
 * annotated methods. Each method returns a BaseTask wrapping an RT of its response type, and takes
 * its path from a @GET or @POST annotation. Most methods take one request object. The QuKan
 * methods instead take plain strings next to %s placeholders in their paths. @MvpNetIsCache picks
 * a cache mode per method, so several methods share a path and differ only in caching.
 * NewsApplication.getApi obtains the implementation from CreateTaskFactory.
 */
package com.pribevan.commone.api;

import com.core.network.BaseTask;
import com.pribevan.community.request.CommunityCommentRequest;
import com.pribevan.community.request.CommunitySubmitVideoRequest;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.community.request.PullBlackRequest;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.community.response.SubmitCommunityAddressResponse;
import com.pribevan.community.response.SubmitCommunityVideoResponse;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.web.bean.DuiBaRequest;
import com.pribevan.web.bean.DuiBaResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.request.BatchSubscribeRequest;
import com.pribevan.xsb_news.request.DelNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.request.GetNewsVoiceAlbumProgrammeRequest;
import com.pribevan.xsb_news.request.GetWeatherDataRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsDetailVerticalVideoViewPagerRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news.request.NewsHorizontalListRequest;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.request.NewsLiveTabRequest;
import com.pribevan.xsb_news.request.NewsLocalNumberAttentionListRequest;
import com.pribevan.xsb_news.request.PushLocalNumberRequest;
import com.pribevan.xsb_news.request.ReadTimeRequest;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.GetWeatherDataResponse;
import com.pribevan.xsb_news.response.MineAccountDetailResponse;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveInformationResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsHorizontalListResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NewsLiveTabFragmentResponse;
import com.pribevan.xsb_news.response.NewsLocalNumberDetailResponse;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_news.response.NewsQuKanProgramDetailResponse;
import com.pribevan.xsb_news.response.NewsQuKanProgramResponse;
import com.pribevan.xsb_news.response.NewsQuKanResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_news.response.NewsVoiceAlbumProgrammeListResponse;
import com.pribevan.xsb_news.response.NumberDetailAttentionBeanResponse;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;

/**
 * Callers go through NewsApplication.getApi, which creates this once. A path can map to more than
 * one response type: app_nav/local_number_classfications is read both as
 * NewsMoreLocalNumberResponse and as SubmitCommunityAddressResponse.
 */
public interface Api {

    /**************************************************************************************************
     ********************************************新闻**************************************************
     ******************************************************************************************************/

    @GET("app_nav/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsTabResponse>> getNavTabs();

    /**
     * 新闻首页列表
     */
    @GET("article/channel_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsListResponse>> getChannelNewsList(NewsListRequest request);

    /**
     * 获取轮播图
     */
    @GET("article/banner_list")
    BaseTask<RT<NewsHorizontalListResponse>> getBannerList(NewsHorizontalListRequest request);

    /**
     * 新闻详情
     */
    @GET("article/detail")
    BaseTask<RT<NewsDetailResponse>> getNewsDetail(GetNewsDetailRequest request);

    /**
     * Same path, request and response as getNewsDetail, with no cache annotation on either, so the
     * two declarations behave alike.
     */
    @GET("article/detail")
    BaseTask<RT<NewsDetailResponse>> fetchNewsDetail(GetNewsDetailRequest request);

    /**
     * 收藏/取消收藏新闻
     */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectNews(NewsDetailZanOrCollectionRequest request);

    /**
     * 搜索
     */
    @GET("article/search/suggestion")
    BaseTask<RT<NewsHotSearchResponse>> getSearchSuggestion(NewsKeyWordSearchRequest request);

    /**
     * Identical to getSearchSuggestion in path, request, response and caching.
     */
    @GET("article/search/suggestion")
    BaseTask<RT<NewsHotSearchResponse>> getKeyWordSuggestion(NewsKeyWordSearchRequest request);

    /**
     * 新闻搜索
     */
    @GET("article/search")
    BaseTask<RT<NewsListResponse>> searchNews(NewsKeyWordSearchRequest request);

    /**
     * One of three methods on article/channel_list_by_code with the same request and response
     * types. They differ only in cache mode: FIRST here, ONLY_TO_CACHE in the next method and none
     * in the third. Callers choose the caching behaviour by choosing the method.
     */
    @GET("article/channel_list_by_code")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsListResponse>> getFirstCachedNewsListByCode(NewsListRequest request);
    /**
     * ONLY_TO_CACHE variant of the channel_list_by_code request.
     */
    @GET("article/channel_list_by_code")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    BaseTask<RT<NewsListResponse>> getCachedNewsListByCode(NewsListRequest request);
    /**
     * Variant of channel_list_by_code without a cache annotation.
     */
    @GET("article/channel_list_by_code")
    BaseTask<RT<NewsListResponse>> getNewsListByCode(NewsListRequest request);

    /**
     * 点赞新闻
     */
    @POST("favorite/like")
    BaseTask<RT<BaseResponse>> likeNews(NewsDetailZanOrCollectionRequest request);

    /**
     * 评论列表
     */
    @GET("comment/list")
    BaseTask<RT<NewsCommentResponse>> getLatestCommentList(GetNewsCommentRequest request);
    /**
     * 热门评论列表
     */
    @GET("comment/hot_list")
    BaseTask<RT<NewsCommentResponse>> getHotCommentList(GetNewsCommentRequest request);

    /**
     * 新闻详情发表评论
     */
    @POST("comment/create")
    BaseTask<RT<BaseResponse>> submitNewsComment(GetNewsCommentRequest request);

    /**
     * 评论点赞
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> commentZan(GetNewsCommentZanRequest request);

    /**
     * Like the other write calls here (collect, like, comment create), this returns only a
     * BaseResponse inside RT.
     */
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> delNewsComment(DelNewsCommentRequest request);

    /**
     * n秒阅读新闻
     */
    @GET("article/read_time")
    BaseTask<RT<BaseResponse>> uploadReadTime(ReadTimeRequest request);

    /**
     * n秒查看视频，统计
     */
    @POST("article/video/play")
    BaseTask<RT<GetWeatherDataResponse>> reportVideoPlay(GetNewsVideoPlayRequest request);

    /**
     * [更多本地号]列表
     */
    @GET("app_nav/local_number_classfications")
    BaseTask<RT<NewsMoreLocalNumberResponse>> getLocalNumberCategories();

    /**
     * [本地号详情]新闻列表
     */
    @GET("article/channel_list")
    BaseTask<RT<NewsLocalNumberDetailResponse>> getLocalNumberNews(NewsListRequest request);

    /**
     * [本地号详情]推送
     */
    @POST("place/push")
    BaseTask<RT<BaseResponse>> pushLocalNumber(PushLocalNumberRequest request);

    /**
     * 订阅（批量）tab
     */
    @POST("app_nav/update_by_user")
    BaseTask<RT<BaseResponse>> updateSubscribedTabs(BatchSubscribeRequest request);

    /**
     * 获取各地区天气
     */
    @GET("weather/tenant_weather")
    BaseTask<RT<GetWeatherDataResponse>> getWeatherData(GetWeatherDataRequest request);

    /**
     * [直播-新闻页签]获取直播tab列表
     */
    @GET("article/live_channel_list")
    BaseTask<RT<NewsLiveTabFragmentResponse>> getLiveChannelList(NewsLiveTabRequest request);

    /**
     * [我的关注号]批量推送的本地号列表
     */
    @GET("place/attention/list")
    BaseTask<RT<NumberDetailAttentionBeanResponse>> getAttentionList(NewsLocalNumberAttentionListRequest request);

    /**
     * [我的关注号]附近城市
     */
    @GET("area/local")
    BaseTask<RT<OtherCityListResponse>> getLocalCityList(LocalFragmentRequest request);

    /**
     * 首页，本地请求[主界面/其他]同级的tab地区
     */
    @GET("area/area_list")
    BaseTask<RT<OtherCityListResponse>> getAreaList(LocalFragmentRequest request);

    /**
     * 获取开通城市列表
     */
    @GET("area/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<OtherCityListResponse>> getCityList();

    /**
     * Shares place/attention/article_list with getAttentionArticleList (AFTER) and
     * getCachedAttentionArticleList (ONLY_TO_CACHE); this variant has no cache annotation.
     */
    @GET("place/attention/article_list")
    BaseTask<RT<NewsListResponse>> getFamousList(NewsListRequest request);

    /*************************************************直播**********************************************/
    /**
     * 获取直播信息
     */
    @GET("live/original/home")
    BaseTask<RT<NewsDetailLiveResponse>> getLiveHome(NewsDetailLiveRequest request);

    /**
     * 获取直播评论列表
     */
    @GET("live/original/comment/list")
    BaseTask<RT<NewsDetailLiveCommentResponse>> getLiveComments(NewsDetailLiveInformationRequest request);

    /**
     * 发表直播评论
     */
    @POST("live/original/comment")
    BaseTask<RT<BaseResponse>> addLiveComment(NewsDetailLiveCommentRequest request);

    /**
     * 点赞
     */
    @POST("live/original/like")
    BaseTask<RT<BaseResponse>> likeLive(NewsDetailLiveRequest request);

    /**
     * 获取预告
     */
    @GET("live/original/notice/list")
    BaseTask<RT<NewsDetailLiveNoticeResponse>> getNewsDetailLiveNotice(NewsDetailLiveRequest request);

    /**
     * 提醒
     */
    @GET("live/original/notice/remind")
    BaseTask<RT<NewsDetailLiveNoticeResponse>> remindLiveNotice(NewsDetailLiveRequest request);

    /**
     * 主题组二级列表
     */
    @GET("article/subject_group_list")
    BaseTask<RT<NewsListResponse>> getTopicGroupList(NewsDetailTopicListRequest request);

    /**
     * 推荐
     */
    @GET("article/dfh_channel_list")
    BaseTask<RT<NewsListResponse>> getDfhChannelList(NewsListRequest request);

    /**
     * Uses the same NewsDetailLiveInformationRequest as getLiveComments, so one request object can
     * drive both the live comment and live information lists.
     */
    @GET("live/original/information/list")
    BaseTask<RT<NewsDetailLiveInformationResponse>> getLiveInformationList(NewsDetailLiveInformationRequest request);

    /**
     * 更改地区
     */
    @POST("area/update")
    BaseTask<RT<BaseResponse>> updateArea(SaveChooseSubordinateRequest request);

    /**
     * 竖屏全屏视频加载
     */
    @GET("article/video_list_more")
    BaseTask<RT<NewsListResponse>> getVerticalVideoList(NewsDetailVerticalVideoViewPagerRequest request);

    /**
     * 获取本地tab列表
     */
    @GET("area/nav")
    BaseTask<RT<OtherCityListResponse>> getLocalTabs(GetNewsLocalTabRequest request);

    /**
     * Same area/nav request and response as getLocalTabs, but cached in ONLY_IF_SUCCESS mode,
     * while getLocalTabs is uncached.
     */
    @GET("area/nav")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS)
    BaseTask<RT<OtherCityListResponse>> getCachedLocalTabs(GetNewsLocalTabRequest request);

    /**
     * article/channel_list backs four methods. getChannelNewsList caches FIRST, this one caches
     * ONLY_TO_CACHE, and getChannelNewsList2 has no cache annotation. getLocalNumberNews reads the
     * same path into NewsLocalNumberDetailResponse.
     */
    @GET("article/channel_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    BaseTask<RT<NewsListResponse>> getCachedNewsList(NewsListRequest request);
    /**
     * Uncached channel_list call with the same request and response as getCachedNewsList.
     */
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getChannelNewsList2(NewsListRequest request);

    /**
     * 区块二查询本地号推送列表
     */
    @GET("place/attention/article_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<NewsListResponse>> getAttentionArticleList(NewsListRequest request);

    /**
     * ONLY_TO_CACHE variant of the attention article list; getAttentionArticleList uses AFTER on
     * the same path.
     */
    @GET("place/attention/article_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    BaseTask<RT<NewsListResponse>> getCachedAttentionArticleList(NewsListRequest request);

    /**
     * 积分商城登录
     */
    @GET("duiba/score_mall_login")
    BaseTask<RT<DuiBaResponse>> getDuiBaUrl(DuiBaRequest url);


    /**
     * 关注号
     */
    @POST("place/attention")
    BaseTask<RT<BaseResponse>> attentionLocalNumber(AttentionLocalNumberRequest request);

    /**
     * 查询属地
     */
    @GET("app_nav/local_number_classfications")
    BaseTask<RT<SubmitCommunityAddressResponse>> getCommunityAddresses();

    /**
     * 语音专辑节目列表
     */
    @GET("article/audio_album_list")
    BaseTask<RT<NewsVoiceAlbumProgrammeListResponse>> getVoiceAlbumPrograms(GetNewsVoiceAlbumProgrammeRequest request);

    /**
     * 获取趣看节目列表
     */
    @GET("quklive/channel/item/list?id=%s&day=%s")
    BaseTask<RT<NewsQuKanProgramResponse>> getQuKanProgramList(String getPath, String dayFormart);

    /**
     * 获取趣看明细
     */
    @GET("quklive/channel/item/play_url?item_id=%s")
    BaseTask<RT<NewsQuKanProgramDetailResponse>> getQuKanProgramDetail(String getId);

    /**
     * 获取趣看频道明细
     */
    @GET("quklive/channel/info?id=%s")
    BaseTask<RT<NewsQuKanResponse>> getQuKanDetail(String getId);

    /**
     * 轮询批量关注
     */
    @POST("place/batch_push")
    BaseTask<RT<BaseResponse>> batchPushLocalNumber(AttentionLocalNumberRequest request);

    /**
     * 搜索条件
     */
    @GET("article/search_param")
    BaseTask<RT<GetSearchConditionsResponse>> getSearchConditions();

    /**
     * 账号详情
     */
    @GET("user_mumber/account_detail")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineAccountDetailResponse>> getAccountDetail();

    /**
     * 社区(视频)
     */
    @GET("forum/video/list")
    BaseTask<RT<CommunityVideoListResponse>> getCommunityVideoList(CommunityVideoListRequest request);

    /**
     * Identical to getCommunityVideoList in path, request, response and caching.
     */
    @GET("forum/video/list")
    BaseTask<RT<CommunityVideoListResponse>> getCommunityVideoFeed(CommunityVideoListRequest request);


    /**
     * Reuses the news comment request and response types for community video comments, so both
     * comment lists share one model.
     */
    @GET("forum/video/comment_list")
    BaseTask<RT<NewsCommentResponse>> getCommunityVideoComments(GetNewsCommentRequest request);

    /**
     * Community likes post a CommunityZanRequest to the forum path, separate from favorite/like
     * and comment/like used for news.
     */
    @POST("forum/like")
    BaseTask<RT<BaseResponse>> likeCommunity(CommunityZanRequest request);

    /**
     * 发帖
     */
    @POST("forum/post_thread")
    BaseTask<RT<SubmitCommunityVideoResponse>> submitCommunityVideo(CommunitySubmitVideoRequest request);

    /**
     * 举报
     */
    @POST("forum/report")
    BaseTask<RT<BaseResponse>> reportCommunityVideo(ReportVideoRequest request);

    /**
     * 拉黑
     */
    @POST("forum/pull_black")
    BaseTask<RT<BaseResponse>> pullBlackUser(PullBlackRequest request);

    /**
     * 社区评论
     */
    @POST("forum/post_comment")
    BaseTask<RT<BaseResponse>> submitCommunityComment(CommunityCommentRequest request);


    /**
     * 获取热词
     */
    @GET("hot_word/list")
    BaseTask<RT<NewsHotSearchResponse>> getHotWords();

}
