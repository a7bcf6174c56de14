/*
 * Shows one channel's schedule tab. It fetches the channel detail, builds a horizontal strip of
 * days, then fetches the program list for the chosen day, playing video (type 1) in a
 * VideoPlayerView or audio (type 2) through the shared AudioPlayer singleton. initView reads the
 * getInstance arguments, wires views, listeners and player callbacks, and may call loadData;
 * getDaysSuccess then sets up the channel stream and calls loadProgramData, whose result arrives
 * in getProgramSuccess. Tapping a program runs getItemProgramDetail, which plays it. Registered
 * callbacks keep the audio controls in step with the singleton player, and video and audio pause
 * each other when either starts.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.torvavel.news.listen.AbsPlayerCallbacks;
import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.AudioPlayerCompat;
import cn.torvavel.news.listen.IPlayer;
import cn.torvavel.news.listen.IPlayerBean;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.TimeBar;
import com.pribevan.LayoutManager.CenterLayoutManager;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoTimeBar;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.activity.NewsQuKanChannelActivity;
import com.pribevan.xsb_news.adapter.QuKanProgramAdapter;
import com.pribevan.xsb_news.bean.NewsQuKanProgram;
import com.pribevan.xsb_news.bean.NewsQuKanProgramDetail;
import com.pribevan.xsb_news.bean.QuKanDayBean;
import com.pribevan.xsb_news.bean.QuKanUrl_Group;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsQuKanProgramDetailResponse;
import com.pribevan.xsb_news.response.NewsQuKanProgramResponse;
import com.pribevan.xsb_news.response.NewsQuKanResponse;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

/**
 * 看点tab fragment
 */
public class NewsQuKanTabFragment extends NewsTabFragment {

    View civ_noVoice, img_full;
    /***
     * 音频控制区域
     * */
    @BindView(R2.id.fl_controlView_voice)
    View fl_controlView_voice;
    /**
     * Looked up inside fl_controlView_voice in initView rather than bound by annotation, so they
     * are null until initView has run.
     */
    ImageView exo_play, exo_pause, exo_replay;
    TextView exo_position, exo_duration;
    VideoTimeBar exo_progress;
    View exo_speed;
    @BindView(R2.id.img_voice_button)
    ImageView img_voice_button;

    @BindView(R2.id.rlv_quKanDays)
    RecyclerView rlv_quKanDays;
    @BindView(R2.id.fl_videoCover)
    ViewGroup fl_videoCover;
    @BindView(R2.id.videoView)
    VideoPlayerView videoView;
    @BindView(R2.id.xrv_content)
    XRecyclerView xrv_content;

    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    @BindView(R2.id.loadingView_program)
    LoadingView loadingView_program;

    CenterLayoutManager centerLayoutManager;
    /**
     * Null until the first getDaysSuccess; after that it always points at the day whose active
     * flag is true, and the program retry listener reloads this day.
     */
    QuKanDayBean currentChooseDayBean;
    /**
     * Channel id read from the "args_id" argument in initView; loadData refuses to fetch while it
     * is empty.
     */
    String id_2;
    int type; // 1视屏,2音频

    /**
     * Created in initView; getProgramSuccess, getItemProgramDetail and the player callbacks mark
     * the playing row through setPlayingProgram.
     */
    QuKanProgramAdapter programAdapter;
    OnItemClickListener<NewsQuKanProgram> onProgramItemClickListener;
    /**
     * Registered on the AudioPlayer singleton in initView and removed in onDestroyView, so the
     * singleton does not keep calling into views of a destroyed view hierarchy.
     */
    IPlayer.PlayerCallbacks playerCallbacks;
    /**
     * Channel stream stored by getDaysSuccess; the voice button plays it only when it is non-null,
     * and getProgramSuccess falls back to a default cover while it is null.
     */
    QuKanUrl_Group quKanUrl_group;
    /**
     * Set when a program is tapped or audio of a program detail starts on an audio tab, and
     * cleared when the player stops.
     */
    NewsQuKanProgram currentPlay;
    /**
     * Packs the arguments under the keys that initView reads back; when loadData is false,
     * initView does not fetch, and the channel detail is requested only when loadData is called
     * later.
     */
    public static NewsQuKanTabFragment getInstance(String id, int type, boolean loadData) {
        NewsQuKanTabFragment fragment = new NewsQuKanTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("args_id", id);
        bundle.putInt("args_type", type);
        bundle.putBoolean("loadData", loadData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Failure handler for request code 0, the channel detail request made by loadData and
     * notifyFragmentFlash. getDaysSuccess also calls it directly with code 1004 when the calendar
     * is missing or empty.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 0)
    public void getDaysFail(String msg, int errCode) {
        ToastUtils.showToast(getActivity(), msg);
        Utils.showLoadingError(loadingView, msg, errCode);
    }

    @MvpNetResult
    public void getDaysSuccess(NewsQuKanResponse response) {
        // Treats a null response, null detail, or null or empty calendar the same way, so the rest
        // of the method can index calendar entry 0 without checks.
        if (response == null || response.detail == null || response.detail.calendar == null || response.detail.calendar.size() == 0) {
            getDaysFail("暂无数据", 1004);
            return;
        }
        loadingView.stopLoading();
        // The title is set only when hosted by NewsQuKanChannelActivity; in other hosts the
        // channel name is not shown here.
        if (getActivity() instanceof NewsQuKanChannelActivity) {
            ((NewsQuKanChannelActivity) getActivity()).setTitle(response.detail.name);
        }

        /**
         * 加载日期适配器
         * */
        BaseRecyclerAdapter daysAdapter = new BaseRecyclerAdapter<QuKanDayBean, BaseRecycleViewHolder>(response.detail.calendar, R.layout.news_item_qukan_ragment_days) {
            // Colours each day by its active flag: the active day uses the theme colour and every
            // other day uses _222222, so exactly one highlighted day depends on active being kept
            // exclusive.
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, QuKanDayBean data, int pos) {
                TextView rtv_weeks = (TextView) holder.getView(R.id.rtv_weeks);
                TextView rtv_date = (TextView) holder.getView(R.id.rtv_date);
                rtv_weeks.setText(data.week_day_name);
                rtv_date.setText(data.day);
                rtv_weeks.setTextColor(getResources().getColor(data.active ? R.color.color_normal_theme : R.color._222222));
                rtv_date.setTextColor(getResources().getColor(data.active ? R.color.color_normal_theme : R.color._222222));
            }
        };
        rlv_quKanDays.setAdapter(daysAdapter);
        BaseRecyclerAdapter dayAdapter = daysAdapter;
        // Clicks can only arrive after this method has finished, by which time
        // currentChooseDayBean is already assigned below, so clearing its flag cannot hit null.
        daysAdapter.setOnItemClickListener(new OnItemClickListener<QuKanDayBean>() {
            @Override
            public void onItemClick(View v, QuKanDayBean data, int pos) {
                /**
                 * 滚到中间下标
                 * */
                centerLayoutManager.smoothScrollToPosition(rlv_quKanDays, new RecyclerView.State(), pos);
                // Moves the active flag from the previous day to the tapped one, then redraws the
                // whole strip and reloads the program list with LOAD, which shows the program
                // loading view.
                currentChooseDayBean.active = false;
                data.active = true;
                dayAdapter.notifyDataSetChanged();
                loadProgramData(LoadType.LOAD, data);
                currentChooseDayBean = data;
            }
        });

        //加载播放数据
        int todayIndex=0;
        // Defaults to the first day, then the loop takes the first entry marked active. Example:
        // seven days with entry 5 active gives todayIndex 5 and makes entry 5 the chosen day.
        currentChooseDayBean = response.detail.calendar.get(0);
        for(QuKanDayBean bean:response.detail.calendar){
            if(bean.active){
                todayIndex=response.detail.calendar.indexOf(bean);
                currentChooseDayBean = bean;
                break;
            }
        }
        /**
         * 滚到中间下标
         * */
        if (todayIndex != 0 && todayIndex != -1) {
            // Jumps instantly to three items before the target, then smooth-scrolls the rest so
            // the target ends centred. Example: todayIndex 5 jumps to 2, then animates to 5.
            rlv_quKanDays.getLayoutManager().scrollToPosition(todayIndex-3);
            centerLayoutManager.smoothScrollToPosition(rlv_quKanDays, new RecyclerView.State(), todayIndex);

        }

        // 添加url数据
        if (response.detail.url_group != null && !TextUtils.isEmpty(response.detail.url_group.hls_url)) {
            // The network type is read once; the stream starts playing by itself only when it
            // returns 1, and otherwise waits for the user.
            int netState = NetUtils.getNetType(getMyContext());
            if (type == 1) {
                // Loads the channel screenshot into the video cover, passing the default TV cover
                // resource to x0 and y.
                GlideApp.with(videoView.getCiv_cover()).load(response.detail.screenshot)
                        .x0(R.mipmap.news_qukan_tv_cover_default)
                        .y(R.mipmap.news_qukan_tv_cover_default).n0()
                        .into(videoView.getCiv_cover());
                // Marks the stream as live and hides the speed control before setting the path, so
                // a manual play later uses the same live settings.
                videoView.initSpeed();
                videoView.setIsLive(true);
                videoView.showSpeed(View.GONE);
                videoView.setPath(response.detail.url_group.hls_url);
                if (netState == 1) {
                    videoView.play(response.detail.url_group.hls_url);
                }
            } else if (type == 2) {

                // Stamps the channel name, tab type and channel id on the url group so it can
                // stand as a player item for the AudioPlayer.
                response.detail.url_group.setList_title(response.detail.name);
                response.detail.url_group.setType(type);
                response.detail.url_group.setChannel_id(id_2);
                /**
                 * 播放媒体control data
                 * */
                IPlayerBean iPlayerBean = AudioPlayer.getInstance().getPlayItem(AudioPlayer.getInstance().getCurrentIndex());
                if (netState == 1) {
                    initVoiceLive(true);
                    // Avoids restarting the stream when the singleton already holds the same audio
                    // url; only a missing item or a different url triggers play.
                    if (iPlayerBean == null || !TextUtils.equals(iPlayerBean.getAudio_url(), response.detail.url_group.getAudio_url())) {
                        AudioPlayerCompat.play(response.detail.url_group, System.currentTimeMillis());
                    }
                } else {
                    // Without autoplay, the control bar is hidden and the voice button shown,
                    // unless an item exists and is playing, in which case the current controls
                    // stay.
                    if (iPlayerBean == null || !AudioPlayer.getInstance().isPlaying()) {
                        fl_controlView_voice.setVisibility(View.GONE);
                        Utils.setVisibility(img_voice_button, View.VISIBLE);
                    }
                }
            }
            // Stored for both types whenever an hls url exists; the voice button and the cover
            // fallback in getProgramSuccess read it.
            quKanUrl_group = response.detail.url_group;
        }
        // Reads currentChooseDayBean, which is the calendar entry with active == true, or the
        // first entry when none is active.
        currentChooseDayBean.active = true;
        loadProgramData(LoadType.LOAD, currentChooseDayBean);
    }

    /**
     * Request code 1 pairs with loadProgramData, whose loadType comes back as the extra argument.
     * Refresh and load-more just stop, while LOAD also shows the error on the program loading
     * view, whose retry reloads the chosen day.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getProgramFail(String msg, int errorCode, LoadType loadType) {
        xrv_content.stopFlashOrLoad(loadType, msg);
        if (loadType == LoadType.LOAD) {
            Utils.showLoadingError(loadingView_program, msg, errorCode);
        }
    }

    /**
     * Results are handed to the list before the empty check, so an empty first page still clears
     * the list before the error state is shown.
     */
    @MvpNetResult(netRequestCode = 1)
    public void getProgramSuccess(NewsQuKanProgramResponse response, LoadType loadType) {
        loadingView_program.stopLoading();
        xrv_content.stopFlashOrLoad(loadType);
        xrv_content.notifyComplete(loadType, response.list, false);
        // True for LOAD and FLASH only; an empty load-more page is not treated as an error.
        boolean isEmptyData = loadType == LoadType.LOAD || loadType == LoadType.FLASH;
        if (isEmptyData && (response.list == null || response.list.size() == 0)) {
            getProgramFail("暂无数据", 1004, loadType);
        } else {
            /**
             * 设置播放标记
             * */
            IPlayerBean iPlayerBean = AudioPlayer.getInstance().getPlayItem(AudioPlayer.getInstance().getCurrentIndex());
            if (iPlayerBean != null) {
                String channel_id = iPlayerBean.getChannel_id();
                if (TextUtils.equals(channel_id, id_2)) {

                }
            }
            // When the singleton's current item is a program detail, a bare program carrying only
            // its id is passed to setPlayingProgram to mark the matching row.
            if (iPlayerBean instanceof NewsQuKanProgramDetail) {
                NewsQuKanProgramDetail programDetail = (NewsQuKanProgramDetail) iPlayerBean;
                NewsQuKanProgram data = new NewsQuKanProgram();
                data.id = programDetail.getId();
                programAdapter.setPlayingProgram(data);
            }
        }
        /**
         * 默认图片
         * */
        ImageView civPlay = videoView.getCiv_cover();
        // Audio tabs always get the radio default cover; video tabs get the TV default only when
        // no channel stream was stored.
        if (type == 2 || (civPlay != null && quKanUrl_group == null)) {
            civPlay.setScaleType(ImageView.ScaleType.FIT_XY);
            int resId=type == 2 ? R.mipmap.news_qukan_diantai_cover_default : R.mipmap.news_qukan_tv_cover_default;
            civPlay.setImageResource(resId);
        }


    }

    /**
     * 获取节目详情
     */
    public void getItemProgramDetail(final NewsQuKanProgram item) {
        // A null item is ignored, so no request or toast happens.
        if (item == null) {
            return;
        }
        // Both handlers use request code 10, and the tapped item passed after the callback is
        // handed back to them as their last argument.
        CreateTaskFactory.createTask(new NetCallBack() {
            @MvpNetResult(isSuccess = false, netRequestCode = 10)
            public void fail(String msg, int errorCode, NewsQuKanProgram item) {
                ToastUtils.showToast(getMyContext(), msg);
            }

            @MvpNetResult(isSuccess = true, netRequestCode = 10)
            public void success(NewsQuKanProgramDetailResponse response, NewsQuKanProgram item) {
                // Trace of the two checks: play_state 1 with an empty url gives the first toast;
                // play_state 3 with or without a url passes the first check and gives the second
                // toast. After the first check, an empty url can only remain when play_state is 3,
                // so the second check reduces to play_state 3.
                if (response == null || response.detail == null || (response.detail != null && response.detail.play_state != 3 && TextUtils.isEmpty(response.detail.url))) {
                    ToastUtils.showText(getContext(), "节目已下架");
                    return;
                }
                if (response.detail != null && (response.detail.play_state == 3 || TextUtils.isEmpty(response.detail.url))) {
                    ToastUtils.showText(getContext(), "节目还没开始");
                    return;
                }
                // The manual channel button is hidden because a program is about to replace the
                // channel stream.
                img_voice_button.setVisibility(View.GONE);
                // Stamps the detail with this channel, the tapped item's id and name, and the tab
                // type, so getProgramSuccess and onPlayStateChanged can map the player item back
                // to a list row.
                response.detail.setChannel_id(id_2);
                response.detail.setId(item.id);
                response.detail.setTitle(item.name);
                response.detail.setType(type);
                if (type == 1) {
                    videoView.initSpeed();
                    // play_state 2 is passed as live, which hides the speed control; any other
                    // value shows it.
                    videoView.setIsLive(response.detail.play_state == 2);
                    videoView.showSpeed(response.detail.play_state == 2 ? View.GONE : View.VISIBLE);
                    videoView.play(response.detail.url);
                } else if (type == 2) {
                    /**
                     * 音频播放
                     * */
                    AudioPlayerCompat.play(response.detail, System.currentTimeMillis());
                    // Times are reset to 00:00 first, then filled from the player's current
                    // position and duration, since the new item may not have reported progress
                    // yet.
                    exo_duration.setText("00:00");
                    exo_position.setText("00:00");
                    initVoiceLive(response.detail.play_state == 2);
                    setVoiceTime(AudioPlayer.getInstance().getCurrentPosition(), AudioPlayer.getInstance().getDuration());
                }
                // The row is marked as playing right away rather than waiting for a player state
                // callback.
                currentPlay = item;
                programAdapter.setPlayingProgram(item);
            }
        }, item, NewsApplication.getApi().getQuKanProgramDetail(item.id), 10);
    }

    /**
     * Always shows the audio bar; for live items the position, duration and seek bar are hidden,
     * so live audio cannot be scrubbed.
     */
    public void initVoiceLive(boolean isLive) {
        fl_controlView_voice.setVisibility(View.VISIBLE);
        exo_duration.setVisibility(isLive ? View.GONE : View.VISIBLE);
        exo_progress.setVisibility(isLive ? View.GONE : View.VISIBLE);
        exo_position.setVisibility(isLive ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadData(LoadType loadType) {
        if (TextUtils.isEmpty(id_2)) {
            Utils.showLoadingError(loadingView, "暂无数据", 1004);
            return;
        }
        // hasLoad makes only the first call fetch; the error view's retry listener clears it
        // before calling again, and notifyFragmentFlash bypasses it.
        if (hasLoad) {
            return;
        }
        hasLoad = true;
        // The parent's nav title is initialised only on a first LOAD and only when initView found
        // a NewsFragment parent.
        if (newsFragment != null && loadType == LoadType.LOAD) {
            newsFragment.initNavTitle(this);
        }
        if (loadType == LoadType.LOAD) {
            loadingView.startLoading();
        }
        LogUtils.log("---------loadData-------->" + loadType + "--->" + type);

        // Request code 0 routes the result to getDaysSuccess or getDaysFail.
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getQuKanDetail(id_2), 0);
    }

    /**
     * Fetches the list for the day's day_year; loadType goes along with the request and returns to
     * getProgramSuccess or getProgramFail.
     */
    public void loadProgramData(LoadType loadType, QuKanDayBean dayBean) {
        if (loadType == LoadType.LOAD) {
            loadingView_program.startLoading();
        }
        LogUtils.log("---------loadProgramData-------->" + loadType);
        CreateTaskFactory.createTask(this, loadType, NewsApplication.getApi().getQuKanProgramList(id_2, dayBean.day_year), 1);
    }

    @Override
    public void notifyFragmentFlash() {
        loadingView.startLoading();
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getQuKanDetail(id_2), 0);
    }

    @Override
    public void onCreateAnalytics(boolean show, boolean isTab) {
        super.onCreateAnalytics(show, isTab);
        LogUtils.log("--------onCreateAnalytics-------->" + show + "---->" + hasLoad);
        // On a video tab, when show is true and data has loaded, playing video is paused; audio
        // tabs are left alone.
        if (show) {
            if (type == 1 && videoView != null) {
                if (hasLoad && videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerCallbacks != null) {
            AudioPlayer.getInstance().removePlayerCallbacks(playerCallbacks);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only video is paused when the fragment pauses; audio through the singleton keeps
        // playing.
        if (type == 1) {
            videoView.pause();
        }
    }

    /**
     * Times are in milliseconds and divided to seconds for the labels. Example: progress 125000
     * and total 300000 give 125 and 300. A negative progress or a zero total leaves that label
     * unchanged, but the seek bar always receives both values.
     */
    public void setVoiceTime(long progress, long total) {
        if (progress >= 0) {
            exo_position.setText(NewsCommonUtils.getStringForTime(progress / 1000));
        }
        if (total > 0) {
            exo_duration.setText(NewsCommonUtils.getStringForTime(total / 1000));
        }
        exo_progress.setDuration(total);
        exo_progress.setPosition(progress);
    }

    @Override
    public void initView(View view, NewsFragmentPresenter newsFragmentPresenter) {
        // Play, pause and replay come from the included control layout; replay is hidden, and play
        // and pause share one listener that switches on view id.
        exo_play = fl_controlView_voice.findViewById(R.id.exo_play);
        exo_replay = fl_controlView_voice.findViewById(R.id.exo_replay);
        exo_replay.setVisibility(View.GONE);
        exo_pause = fl_controlView_voice.findViewById(R.id.exo_pause);
        exo_play.setOnClickListener(voicePlayButtonListener);
        exo_pause.setOnClickListener(voicePlayButtonListener);
        exo_play.setVisibility(View.VISIBLE);
        exo_pause.setVisibility(View.GONE);


        exo_position = fl_controlView_voice.findViewById(R.id.exo_position);
        exo_duration = fl_controlView_voice.findViewById(R.id.exo_duration);
        // The audio bar reuses the video control layout, so its speed, mute and full-screen views
        // are hidden.
        Utils.setVisibility(fl_controlView_voice.findViewById(R.id.exo_speed), View.GONE);
        Utils.setVisibility(fl_controlView_voice.findViewById(R.id.civ_noVoice), View.GONE);
        Utils.setVisibility(fl_controlView_voice.findViewById(R.id.img_full), View.GONE);
        exo_progress = fl_controlView_voice.findViewById(R.id.exo_progress);
        /**
         * 点击音频播放
         * */
        img_voice_button.setOnClickListener(voicePlayButtonListener);


        /**
         * 布局居中初始化管理器，左右两边各占(手机宽-item宽)/2的宽度并且居中
         * */
        centerLayoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Kept in a field because day clicks and getDaysSuccess call its smoothScrollToPosition to
        // centre a day.
        rlv_quKanDays.setLayoutManager(centerLayoutManager);
        Fragment parentFragment = getParentFragment();

        //fl_videoCover 16:9
        int page_width = DensityUtil.getScreenWidth(getMyContext());
        // Height is width * 202 / 359 with integer division. Example: a 1080 px screen gives
        // 218160 / 359 = 607 px.
        fl_videoCover.getLayoutParams().height = page_width * 202 / 359;
        fl_videoCover.getLayoutParams().width = page_width;
        fl_videoCover.setLayoutParams(fl_videoCover.getLayoutParams());
        videoView.isDetachedFromWindow(false);
        videoView.initSpeed();
        videoView.setOnRenderedFirstFrame(false);
        // Only the play state is handled: when video begins playing, audio from the singleton is
        // paused so both never play together.
        videoView.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onPlayStateChange(int playWhenReady, VideoPlayerView videoPlayerView) {
                //视频播放  停止音频
                if (playWhenReady == VideoPlayerView.STATE_PLAY) {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().pause();
                    }
                }
            }

            @Override
            public void onPlayEnd(VideoPlayerView videoPlayerView) {

            }

            @Override
            public void onPlayError(ExoPlaybackException error, VideoPlayerView videoPlayerView) {

            }
        });
        videoView.setControlClickListener(new VideoPlayerView.OnControlClickListener() {
            @Override
            public boolean onControlClick(ImageView img, int what) {
                // A video found inside fl_videoCover is moved into the window's decor view for
                // full screen; otherwise it is taken out of the decor view and put back at index
                // 0, under the cover's other children.
                if (what == VideoPlayerView.CLICK_FULL_SCREEN && getActivity() != null) {
                    Activity act = getActivity();
                    ViewGroup contentView = (ViewGroup) act.getWindow().getDecorView();
                    int index = fl_videoCover.indexOfChild(videoView);
                    if (index >= 0) {
                        fl_videoCover.removeView(videoView);
                        contentView.addView(videoView);
                    } else {
                        contentView.removeView(videoView);
                        fl_videoCover.addView(videoView, 0);
                    }
                    //这里需要重新设置很多的参数
                    FrameLayout playerControlView = videoView.getPlayerControlView();
                    if (playerControlView != null) {
                        ImageView img_full = videoView.getImg_full();
                        ImageView img_overlayFull = videoView.getImg_overlayFull();

                        if (img_overlayFull != null) {
                            img_overlayFull.setImageResource(index >= 0 ? R.mipmap.newsdetailspage_video_icon_smallscreen : R.mipmap.newsdetailspage_video_icon_fullscreen);
                        }
                        img_full.setImageResource(index >= 0 ? R.mipmap.newsdetailspage_video_icon_smallscreen : R.mipmap.newsdetailspage_video_icon_fullscreen);
                        videoView.initSpeedWidthAndText(index >= 0);
                        playerControlView.requestLayout();
                    }
                    // Entering full screen also changes the system bars and locks sensor
                    // landscape; leaving restores portrait.
                    StatusBarUtils.bottomUIMenuVisibility(act, index >= 0);
                    if (index >= 0) {
                        StatusBarUtils.convertActivityFromTranslucent(act);
                    }
                    act.setRequestedOrientation(index >= 0 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return false;
            }
        });

        // The NewsFragment host is looked for one or two levels up; loadData uses it for the nav
        // title.
        if (parentFragment instanceof NewsFragment) {
            newsFragment = (NewsFragment) parentFragment;
        } else if (parentFragment != null && parentFragment.getParentFragment() instanceof NewsFragment) {
            newsFragment = (NewsFragment) parentFragment.getParentFragment();
        }


        xrv_content.setAdapter(programAdapter = new QuKanProgramAdapter());
        programAdapter.setOnItemClickListener(onProgramItemClickListener = new OnItemClickListener<NewsQuKanProgram>() {
            @Override
            public void onItemClick(View v, NewsQuKanProgram data, int pos) {
                getItemProgramDetail(data);
            }
        });
        xrv_content.setLayoutManager(new LinearLayoutManager(xrv_content.getContext()));

        // Pull-to-refresh and the bounce effect are turned off, so program loads arrive only as
        // LOAD from day taps and retries.
        xrv_content.setFlashEnable(false) //需要禁用下拉刷新功能时设置
                .setIsHuiTan(false);//回弹效果
        // Retry clears hasLoad, because loadData would otherwise return without fetching.
        loadingView.setListener(v -> {
            hasLoad = false;
            loadData(LoadType.LOAD);
            return true;
        });
        loadingView_program.setListener(v -> {
            if (currentChooseDayBean != null) {
                loadProgramData(LoadType.LOAD, currentChooseDayBean);
            }
            return true;
        });
        // Arguments are read only here, after the listeners above are set but before the
        // type-dependent setup below; the listeners read type and id_2 when events fire.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id_2 = bundle.getString("args_id");
            type = bundle.getInt("args_type");
        }

        // Only audio tabs show the audio bar, and they hide the video play button.
        Utils.setVisibility(fl_controlView_voice, type == 2 ? View.VISIBLE : View.GONE);

        Utils.setVisibility(videoView.getCiv_play(), type == 2 ? View.GONE : View.VISIBLE);
        // A missing bundle or a false flag skips the fetch here.
        boolean loadData = bundle != null && bundle.getBoolean("loadData");
        if (loadData) {
            loadData(LoadType.LOAD);
        }
        // Drops any callback from an earlier initView so the singleton never holds two for this
        // fragment.
        if (playerCallbacks != null) {
            AudioPlayer.getInstance().removePlayerCallbacks(playerCallbacks);
        }
        // Syncs the buttons with whatever the singleton is already playing. The bar is treated as
        // live when the item is the channel url group or a program detail with play_state 2.
        if (type == 2) {
            if (AudioPlayer.getInstance().isPlaying()) {
                exo_play.setVisibility(View.GONE);
                exo_pause.setVisibility(View.VISIBLE);
                IPlayerBean iPlayerBean = AudioPlayer.getInstance().getPlayItem(AudioPlayer.getInstance().getCurrentIndex());
                exo_duration.setText("00:00");
                exo_position.setText("00:00");
                initVoiceLive(iPlayerBean instanceof QuKanUrl_Group || ((iPlayerBean instanceof NewsQuKanProgramDetail) && ((NewsQuKanProgramDetail) iPlayerBean).play_state == 2));

                setVoiceTime(AudioPlayer.getInstance().getCurrentPosition(), AudioPlayer.getInstance().getDuration());
            } else {
                exo_play.setVisibility(View.VISIBLE);
                exo_pause.setVisibility(View.GONE);
            }
        }

        // Runs for the singleton's whole life while registered, updating times, buttons and the
        // playing row.
        AudioPlayer.getInstance().addPlayerCallbacks(playerCallbacks = new AbsPlayerCallbacks() {

            @Override
            public void onProgress(long progress, long total) {
                setVoiceTime(progress, total);
            }

            @Override
            public void onPlayStateChanged(boolean isPlay) {
                // Stopping shows play; starting shows pause and pauses video so both never play
                // together.
                if (!isPlay) {
                    exo_play.setVisibility(View.VISIBLE);
                    exo_pause.setVisibility(View.GONE);
                } else {
                    exo_play.setVisibility(View.GONE);
                    exo_pause.setVisibility(View.VISIBLE);
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.pause();
                    }

                    IPlayerBean iPlayerBean = AudioPlayer.getInstance().getPlayItem(AudioPlayer.getInstance().getCurrentIndex());
                    // Only program details on audio tabs rebuild currentPlay and mark the row;
                    // starting a channel url group leaves the row marking unchanged.
                    if (iPlayerBean instanceof NewsQuKanProgramDetail) {
                        if (type == 2) {
                            NewsQuKanProgramDetail newsQuKanTabDetailBean = (NewsQuKanProgramDetail) iPlayerBean;
                            currentPlay = new NewsQuKanProgram();
                            currentPlay.id = newsQuKanTabDetailBean.getId();
                            currentPlay.name = newsQuKanTabDetailBean.getList_title();
                            currentPlay.type = newsQuKanTabDetailBean.getType();
                            programAdapter.setPlayingProgram(currentPlay);
                        }
                    }
                }
            }

            @Override
            public void onStopped() {
                // Stop always resets the buttons; on audio tabs it also clears the playing mark in
                // the list.
                exo_play.setVisibility(View.VISIBLE);
                exo_pause.setVisibility(View.GONE);

                if (type == 2) {
                    currentPlay = null;
                    programAdapter.setPlayingProgram(null);
                }
            }
        });

        exo_progress.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                // Releasing the seek bar seeks and resumes, and shows pause at once instead of
                // waiting for the state callback.
                AudioPlayer.getInstance().seekTo(position);
                AudioPlayer.getInstance().start();
                exo_play.setVisibility(View.GONE);
                exo_pause.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Initialised with the fragment, so it is already set when initView attaches it to the play,
     * pause and voice buttons.
     */
    public View.OnClickListener voicePlayButtonListener = view -> {
        int i = view.getId();
        if (i == R.id.exo_play) {
            AudioPlayer.getInstance().start();
        } else if (i == R.id.exo_pause) {
            AudioPlayer.getInstance().pause();
        } else if (i == R.id.img_voice_button && quKanUrl_group != null) {
            img_voice_button.setVisibility(View.GONE);
            initVoiceLive(true);
            AudioPlayerCompat.play(quKanUrl_group, System.currentTimeMillis());
        }
    };

}
