/*
 * Binds the album activity's views into its fields and routes six clickable ids to target.onClick
 * through debouncing listeners. The constructor and unbind both walk CLICK_IDS, so any id added
 * there is both attached and later detached. source is kept only so unbind can find those views
 * again. unbind may run once: it clears the listeners, then every bound field.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.widget.NewsVoiceAlbumPagerView;
import com.pribevan.xsb_news.R;

/**
 * Binds the album screen; all views are required, and the favourite, back, share, like and comment
 * clicks go to onClick.
 */
public class NewsVoiceAlbumActivity_ViewBinding implements Unbinder {
    /**
     * Each id must exist in the bound layout, or the constructor throws. img_back is a click
     * target with no field; the other five are also bound as fields below.
     */
    private static final int[] CLICK_IDS = {R.id.rtv_collection, R.id.img_back, R.id.img_share, R.id.itl_collection, R.id.itl_bottom_zan, R.id.rtv_bottom_comment};
    private NewsVoiceAlbumActivity target;
    /**
     * Held only for unbind, which looks the clickable views up again before releasing it.
     */
    private View source;

    @UiThread
    public NewsVoiceAlbumActivity_ViewBinding(final NewsVoiceAlbumActivity target, View source) {
        this.target = target;
        this.source = source;
        // findRequiredView returns a plain View for untyped fields. The AsType form also casts,
        // and throws when the view has another class. The quoted text names the field in that
        // error.
        target.cl_scrollContent = Utils.findRequiredView(source, R.id.cl_scrollContent, "field 'cl_scrollContent'");
        target.head_illustration = Utils.findRequiredViewAsType(source, R.id.head_illustration, "field 'head_illustration'", MyViewPager.class);
        target.fl_illustration = Utils.findRequiredView(source, R.id.fl_illustration, "field 'fl_illustration'");
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", NewsVoiceAlbumPagerView.class);
        target.sl_scroll = Utils.findRequiredViewAsType(source, R.id.sl_scroll, "field 'sl_scroll'", ScrollView.class);
        target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
        target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
        target.rtv_title = Utils.findRequiredViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
        target.img_share = Utils.findRequiredView(source, R.id.img_share, "field 'img_share'");
        target.rtv_name = Utils.findRequiredViewAsType(source, R.id.rtv_name, "field 'rtv_name'", RoundTextView.class);
        target.rtv_playNum = Utils.findRequiredViewAsType(source, R.id.rtv_playNum, "field 'rtv_playNum'", RoundTextView.class);
        target.rtv_introduction = Utils.findRequiredViewAsType(source, R.id.rtv_introduction, "field 'rtv_introduction'", RoundTextView.class);
        target.rtv_collection = Utils.findRequiredViewAsType(source, R.id.rtv_collection, "field 'rtv_collection'", RoundTextView.class);
        target.civ_img = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", ImageView.class);
        target.itl_comment = Utils.findRequiredViewAsType(source, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
        target.itl_bottom_zan = Utils.findRequiredViewAsType(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
        target.itl_collection = Utils.findRequiredViewAsType(source, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
        target.rtv_bottom_comment = Utils.findRequiredViewAsType(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
        // Each id gets its own listener. DebouncingOnClickListener drops a click that arrives
        // before the previous debounced click has re-enabled clicks on the main thread.
        for (int id : CLICK_IDS) {
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // target here is the constructor's final parameter, not the field, so the
                    // listener keeps calling it until unbind removes the listener.
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is nulled next, before the views are cleared.
        NewsVoiceAlbumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are removed while source is still set; doing these steps in reverse order
        // would call findViewById on null.
        for (int id : CLICK_IDS) {
            source.findViewById(id).setOnClickListener(null);
        }
        source = null;
        // Nulling the fields leaves the activity holding no views from this layout once it is
        // unbound.
        target.cl_scrollContent = null;
        target.head_illustration = null;
        target.fl_illustration = null;
        target.ll_content = null;
        target.sl_scroll = null;
        target.vtl_vTab = null;
        target.ll_title = null;
        target.rtv_title = null;
        target.img_share = null;
        target.rtv_name = null;
        target.rtv_playNum = null;
        target.rtv_introduction = null;
        target.rtv_collection = null;
        target.civ_img = null;
        target.itl_comment = null;
        target.itl_bottom_zan = null;
        target.itl_collection = null;
        target.rtv_bottom_comment = null;
        target.lv_loading = null;
        target.vp_content = null;
    }
}
