/*
 * Pages through a news tip's attachments full screen, one page per bean. Each page prepares a
 * video player for bean.url without starting it and loads bean.filePath both into a plain image
 * view and into the player's cover. It also swaps the player's full-screen icon for a close icon,
 * and that button calls the host activity's onBackPressed.
 */
package com.pribevan.xsb_mine.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.zjrb.core.common.glide.GlideApp;

import java.util.List;

/**
 * 爆料新闻详情 图片预览界面适配器
 */
public class BrokeNewsPreviewAdapter extends BasePagerAdapter<MineBrokeAppendixMsgBean> {
    /**
     * Activity whose back handling closes the preview; when it is null, the close button does
     * nothing here.
     */
    private Activity activity;

    public BrokeNewsPreviewAdapter(List<MineBrokeAppendixMsgBean> list, Activity activity) {
        super(list, R.layout.xsb_mine_item_broke_new_preview);
        this.activity = activity;
    }

    @Override
    protected void initViewData(View convertView, MineBrokeAppendixMsgBean bean, int position) {
        VideoPlayerView player = convertView.findViewById(R.id.video_Player);
        player.isDetachedFromWindow(false);
        //将全屏按钮图标置成返回的图标
        player.getImg_full().setImageResource(R.mipmap.app_navigation_icon_close_white);
        //不自动播放
        player.setKeepScreenOn(true);
        player.initializePlayerNoPlay(bean.url);
        ImageView iv = (ImageView) convertView.findViewById(R.id.pv_img);
        convertView.setTag(position);

        GlideApp.with(iv.getContext())
                .load(bean.filePath)
                .error(R.color.color_img_bg_line)
                .placeholder(R.color.color_img_bg_line)
                .into(iv);
        //设置视频封面图片
        final ImageView cover = player.getCiv_cover();
        // The player may return no cover view, and then only the page image is loaded. The custom
        // target sets the drawable on the cover directly once it is ready.
        if (cover != null) {
            GlideApp.with(convertView.getContext())
                    .asDrawable()
                    .load(bean.filePath)
                    .error(R.color.color_img_bg_line)
                    .placeholder(R.color.color_img_bg_line)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            cover.setImageDrawable(resource);
                        }
                    });
        }
        player.setControlClickListener(new VideoPlayerView.OnControlClickListener() {
            @Override
            public boolean onControlClick(ImageView view, int action) {
                // The full-screen action is taken over as close and triggers back navigation; this
                // action and every other action return false.
                if (action == VideoPlayerView.CLICK_FULL_SCREEN && null != activity) {
                    activity.onBackPressed();
                    return false;
                }
                return false;
            }
        });
    }
}
