/*
 * Connects the comment screen's view fields and click handlers to its layout. The constructor
 * looks up each view by id in the given root and assigns it to the activity's field. Clicks on the
 * submit and close views go through debouncing listeners to the activity's onClick. unbind
 * reverses all of this by clearing the fields and listeners, and it may be called only once.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

public class NewsReplyNewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private NewsReplyNewsDetailActivity target;

    /**
     * Kept only so unbind can detach the click listeners; the close view has no field on the
     * activity.
     */
    private View submitView;
    private View closeView;

    @UiThread
    public NewsReplyNewsDetailActivity_ViewBinding(NewsReplyNewsDetailActivity target) {
        // Without an explicit root, the lookup uses the activity window's decor view, which covers
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsReplyNewsDetailActivity_ViewBinding(final NewsReplyNewsDetailActivity target, View source) {
        this.target = target;

        View view;
        target.cv_card = Utils.findRequiredView(source, R.id.cv_card, "field 'cv_card'");
        target.vdv_drag = Utils.findRequiredViewAsType(source, R.id.vdv_drag, "field 'vdv_drag'", FrameLayout.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.rtv_title = Utils.findRequiredViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        // The submit view is looked up once and serves both as the activity's rtv_submit field and
        // as a click source.
        view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'rtv_submit' and method 'onClick'");
        target.rtv_submit = Utils.castView(view, R.id.rtv_submit, "field 'rtv_submit'", RoundTextView.class);
        submitView = view;
        // DebouncingOnClickListener filters rapid repeated clicks; together with disabling the
        // button during a submit, this limits duplicate submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rtv_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_textCount, "field 'rtv_textCount'", RoundTextView.class);
        target.rtv_hasInput_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_hasInput_textCount, "field 'rtv_hasInput_textCount'", RoundTextView.class);
        target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsReplyNewsDetailActivity target = this.target;
        // A second unbind fails fast with IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cv_card = null;
        target.vdv_drag = null;
        target.tv_tag = null;
        target.rtv_title = null;
        target.et_content = null;
        target.rtv_submit = null;
        target.rtv_textCount = null;
        target.rtv_hasInput_textCount = null;
        target.view_bg = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        submitView.setOnClickListener(null);
        submitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
