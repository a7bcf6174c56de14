/*
 * Lists a voice album's programmes and ties the list to the shared AudioPlayer. Clicking a row
 * plays the whole loaded list from that row. A player callback registered in onCreateView marks
 * the playing row again whenever the player's item changes, and onDestroyView removes it. After
 * the programmes load, markPlaying runs and an audioid from the arguments starts that programme,
 * with currentPlayingId as the state both steps read.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.torvavel.news.listen.AbsPlayerCallbacks;
import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.IPlayer;
import cn.torvavel.news.listen.IPlayerBean;

import com.pribevan.application.NewsApplication;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsVoiceAlbumProgrammeAdapter;
import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;
import com.pribevan.xsb_news.request.GetNewsVoiceAlbumProgrammeRequest;
import com.pribevan.xsb_news.response.NewsVoiceAlbumProgrammeListResponse;

/**
 * 音频专辑的节目列表：点击一期从它开始播放整个专辑，正在播放的一期高亮
 */
public class NewsVoiceAlbumProgrammeFragment extends Fragment {
    /**
     * Null when the player's current item is not one of this album's programmes.
     */
    public String currentPlayingId;//正在播放的节目id
    NewsVoiceAlbumProgrammeAdapter adapter;
    IPlayer.PlayerCallbacks playerCallbacks;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView rv_programme = (RecyclerView) inflater.inflate(R.layout.news_voice_album_programme_fragment, container, false);
        adapter = new NewsVoiceAlbumProgrammeAdapter();
        adapter.setCoverImg(getArguments().getString("coverImgKey"));
        // Passes the adapter's entire data with the clicked position, so playback goes on through
        // the rest of the album.
        adapter.setOnItemClickListener((v, bean, pos) -> AudioPlayer.getInstance().play(adapter.getData(), pos));
        rv_programme.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        rv_programme.setAdapter(adapter);
        // The reference is kept so onDestroyView can remove this same instance; otherwise the
        // singleton player would keep calling into a destroyed view.
        AudioPlayer.getInstance().addPlayerCallbacks(playerCallbacks = new AbsPlayerCallbacks() {
            @Override
            public void onItemChanged(int index) {
                markPlaying();
            }
        });
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getVoiceAlbumPrograms(new GetNewsVoiceAlbumProgrammeRequest(getArguments().getString("id"))), 0);
        return rv_programme;
    }

    @MvpNetResult
    public void getProgrammesSuccess(NewsVoiceAlbumProgrammeListResponse response) {
        adapter.setData(response.list);
        // Marked before the audioid check, so currentPlayingId reflects what is already playing.
        markPlaying();
        // 分享链接带来的audioid：打开专辑即播放这一期
        String audioid = getArguments().getString("audioid");
        // Plays each programme whose audio_video_id equals audioid, unless audioid is already
        // currentPlayingId. Example: an audioid matching item 2, while nothing from this album
        // plays, starts the album at index 2.
        for (int i = 0; audioid != null && i < adapter.getItemCount(); i++) {
            if (TextUtils.equals(audioid, adapter.getItem(i).audio_video_id) && !TextUtils.equals(audioid, currentPlayingId)) {
                AudioPlayer.getInstance().play(adapter.getData(), i);
            }
        }
    }

    @MvpNetResult(isSuccess = false)
    public void getProgrammesFail(String msg, int code) {
        ToastUtils.showToast(getContext(), msg);
    }

    /**
     * 播放器正在播放本专辑的一期时标出它
     */
    void markPlaying() {
        IPlayerBean playing = AudioPlayer.getInstance().getPlayItem(AudioPlayer.getInstance().getCurrentIndex());
        // The id is kept only when the current item is a programme bean contained in this
        // adapter's data, so an item of another type, or one this list does not hold, clears the
        // highlight.
        currentPlayingId = playing instanceof NewsVoiceAlbumProgrammeBean && adapter.getData() != null && adapter.getData().contains(playing) ? playing.getId() : null;
        adapter.setPlayingId(currentPlayingId);
        // A full refresh, so the previously highlighted row loses its mark as well.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AudioPlayer.getInstance().removePlayerCallbacks(playerCallbacks);
    }
}
