/*
 * Shows the related articles passed in the arguments under RECOMMEND_KEY, using the programme list
 * layouts; nothing is requested from the network. Each row shows the article's list title, and a
 * click opens the article's url.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 音频专辑的推荐：RECOMMEND_KEY 给的相关稿件，点击打开
 */
public class NewsVoiceAlbumRecommendFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView rv_programme = (RecyclerView) inflater.inflate(R.layout.news_voice_album_programme_fragment, container, false);
        // The list comes straight from the arguments, so the arguments must exist and the key must
        // hold parcelable NewsBean entries.
        BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> adapter = new BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(getArguments().getParcelableArrayList("RECOMMEND_KEY"), R.layout.news_item_news_voice_album_programme) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsBean bean, int pos) {
                holder.setText2(R.id.tv_title, bean.list_title);
            }
        };
        // The listener's bean is cast to NewsBean before its url is read.
        adapter.setOnItemClickListener((v, bean, pos) -> JumpUtils.activityJump(v.getContext(), ((NewsBean) bean).url));
        rv_programme.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        rv_programme.setAdapter(adapter);
        return rv_programme;
    }
}
