/*
 * Fills each illustration page of a pager with the item's image_url, loaded through GlideAppUtils
 * with a default placeholder image. Clicking a page opens the item's relation_data target, unless
 * the album activity's content area is currently intercepting touches.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsVoiceAlbumActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

/**
 * description：新闻音频专辑页 插图 数据适配
 */
public class NewsVoiceAlbumIllustrationAdapter extends BasePagerAdapter<NewsDetailBean.IllustrationBean> {
    public NewsVoiceAlbumIllustrationAdapter(List<NewsDetailBean.IllustrationBean> datas, int resId) {
        super(datas, resId);
    }

    @Override
    protected void initViewData(View view, final NewsDetailBean.IllustrationBean illustration, int pos) {
        ImageView civ_extra = (ImageView) view.findViewById(R.id.civ_extra);
        GlideAppUtils.disPlay(view.getContext(), illustration.image_url, civ_extra, R.mipmap.news_voice_album_illustration_default);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //内容区拦截触摸时 不响应点击
                NewsVoiceAlbumActivity activity = (NewsVoiceAlbumActivity) v.getContext();
                // The early return keeps a gesture that the content container has taken over from
                // also counting as a tap on the illustration.
                if (activity.ll_content.isInterceptTouchEvent) return;
                JumpUtils.activityJump(v.getContext(), illustration.relation_data);
            }
        });
    }
}
