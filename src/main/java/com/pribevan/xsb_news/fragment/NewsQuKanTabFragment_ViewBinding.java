/*
 * Extends the base tab binding with the views of the QuKan layout: the player area, the day strip,
 * the programme list and two loading views. The constructor binds the base fields through super
 * first and then the required views. unbind clears these fields before it delegates, so the base
 * check and clearing still run exactly once.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/**
 * Binds the player area (video view, audio control bar, live audio button), the day strip, the
 * programme list and the two loading views; all are required.
 */
public class NewsQuKanTabFragment_ViewBinding extends NewsTabFragment_ViewBinding {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private NewsQuKanTabFragment target;

    @UiThread
    public NewsQuKanTabFragment_ViewBinding(NewsQuKanTabFragment target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw when an id is missing from the layout, so a layout that drops one
        // of these views fails at bind time rather than later through a null field. Only this
        // first view is bound as a plain View, with no type check.
        target.fl_controlView_voice = Utils.findRequiredView(source, R.id.fl_controlView_voice, "field 'fl_controlView_voice'");
        target.img_voice_button = Utils.findRequiredViewAsType(source, R.id.img_voice_button, "field 'img_voice_button'", ImageView.class);
        target.rlv_quKanDays = Utils.findRequiredViewAsType(source, R.id.rlv_quKanDays, "field 'rlv_quKanDays'", RecyclerView.class);
        target.fl_videoCover = Utils.findRequiredViewAsType(source, R.id.fl_videoCover, "field 'fl_videoCover'", ViewGroup.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoPlayerView.class);
        target.xrv_content = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrv_content'", XRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
        target.loadingView_program = Utils.findRequiredViewAsType(source, R.id.loadingView_program, "field 'loadingView_program'", LoadingView.class);
    }

    @Override
    public void unbind() {
        NewsQuKanTabFragment target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_controlView_voice = null;
        target.img_voice_button = null;
        target.rlv_quKanDays = null;
        target.fl_videoCover = null;
        target.videoView = null;
        target.xrv_content = null;
        target.loadingView = null;
        target.loadingView_program = null;

        // Runs last, so the base fields are cleared after these; the base method is marked
        // CallSuper.
        super.unbind();
    }
}
