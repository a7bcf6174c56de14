/*
 * Binds live programme schedule rows, showing the start time, the name, a tag icon for type 2
 * programmes and a playing indicator. setPlayingProgram stores the current programme and rebinds
 * every row, and rows match it by id. Text color follows a fixed priority: the playing programme
 * gets the theme color, play_state 1 or 2 gets dark text, and any other state is greyed.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsQuKanProgram;
import com.zjrb.core.common.glide.GlideApp;

public class QuKanProgramAdapter extends BaseRecyclerAdapter<NewsQuKanProgram, BaseRecycleViewHolder> {
    public QuKanProgramAdapter() {
        super(R.layout.news_item_qukan_program);
    }

    //播放中的节目 对其 进行字体颜色改变
    NewsQuKanProgram playingProgram;

    boolean isPlaying(NewsQuKanProgram program) {
        // Returns false while no programme is set. Otherwise it compares ids with
        // TextUtils.equals, so two null ids also count as a match.
        return playingProgram != null && TextUtils.equals(program.id, playingProgram.id);
    }

    //当前播放的

    public void setPlayingProgram(NewsQuKanProgram playingProgram) {
        this.playingProgram = playingProgram;
        // A full refresh is needed because both the previously playing row and the newly playing
        // row must be redrawn.
        notifyDataSetChanged();
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder viewHolder, NewsQuKanProgram program, int i) {

        TextView tv_time = (TextView) viewHolder.getView(R.id.rtv_time);
        TextView tv_icon = (TextView) viewHolder.getView(R.id.tv_icon);
        Utils.setVisibility(tv_icon, program.type == 2 ? View.VISIBLE : View.GONE);
        TextView tv_name = (TextView) viewHolder.getView(R.id.rtv_name);
        tv_time.setText(program.play_start_time);
        tv_name.setText(program.name);

        ImageView civ_playing = (ImageView) viewHolder.getView(R.id.rtv_playing);
        if (isPlaying(program)) {
            Utils.setVisibility(civ_playing, View.VISIBLE);
            GlideApp.with(civ_playing).asGif().load(R.mipmap.news_icon_news_voice_playing).into(civ_playing);
        } else {
            // Loading a static bitmap replaces any GIF request that a recycled row still holds, so
            // a reused row stops animating.
            GlideApp.with(civ_playing).asBitmap().load(R.mipmap.news_icon_news_voice_playing).into(civ_playing);
            Utils.setVisibility(civ_playing, View.GONE);
        }
        Utils.setVisibility(civ_playing, isPlaying(program) ? View.VISIBLE : View.GONE);

        int color;
        if (isPlaying(program))
            color = R.color.color_normal_theme;
        else if (program.play_state == 1 || program.play_state == 2)
            color = R.color._222222;
        else
            color = R.color._9CA1A7;

        tv_time.setTextColor(tv_time.getResources().getColor(color));
        tv_name.setTextColor(tv_time.getResources().getColor(color));

    }
}
