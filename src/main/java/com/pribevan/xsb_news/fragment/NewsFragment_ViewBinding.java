/*
 * Looks up NewsFragment's views by id and routes debounced clicks from the input-code area, the
 * tab editor button and the close icon to target.onClick. The required views must exist in the
 * layout. ll_tabs, img_headerBg, the unread-message stub, imb_editTab and civ_close may be absent,
 * so one fragment can work with layouts that leave them out. unbind nulls every bound field and
 * detaches the listeners, checking the optional ones for null first.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;
    /**
     * viewEditTab and viewClose stay null when their views are missing, and unbind relies on that.
     */
    private View viewInputCode, viewEditTab, viewClose;

    @UiThread
    public NewsFragment_ViewBinding(final NewsFragment target, View source) {
        this.target = target;

        target.rtv_inputCode = Utils.findRequiredViewAsType(source, R.id.rtv_inputCode, "field 'rtv_inputCode'", RoundTextView.class);
        target.ll_tabs = Utils.findOptionalViewAsType(source, R.id.ll_tabs, "field 'll_tabs'", LinearLayout.class);
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        target.mvp_news = Utils.findRequiredViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
        // Fetched as a plain View so the listener can be attached, then cast for the typed field.
        View inputCode = Utils.findRequiredView(source, R.id.fl_inputCode, "field 'fl_inputCode'");
        target.fl_inputCode = Utils.castView(inputCode, R.id.fl_inputCode, "field 'fl_inputCode'", LinearLayout.class);
        viewInputCode = inputCode;
        inputCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain findViewById yields null when the layout has no tab editor, and the listener is
        // attached only when the view exists.
        View editTab = source.findViewById(R.id.imb_editTab);
        target.imb_editTab = Utils.castView(editTab, R.id.imb_editTab, "field 'imb_editTab'", ImageView.class);
        if (editTab != null) {
            viewEditTab = editTab;
            editTab.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        target.img_headerBg = Utils.findOptionalViewAsType(source, R.id.img_headerBg, "field 'img_headerBg'", ImageView.class);
        target.vs_unread_message_notify = Utils.findOptionalViewAsType(source, R.id.vs_unread_message_notify, "field 'vs_unread_message_notify'", ViewStub.class);
        // civ_close is bound only for clicks; no field on the fragment holds it.
        View close = source.findViewById(R.id.civ_close);
        if (close != null) {
            viewClose = close;
            close.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        NewsFragment target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtv_inputCode = null;
        target.ll_tabs = null;
        target.lv_loading = null;
        target.mvp_news = null;
        target.fl_inputCode = null;
        target.imb_editTab = null;
        target.img_headerBg = null;
        target.vs_unread_message_notify = null;

        // The input-code view is required, so it is detached without a null check.
        viewInputCode.setOnClickListener(null);
        viewInputCode = null;

        if (viewEditTab != null) {
            viewEditTab.setOnClickListener(null);
            viewEditTab = null;
        }
        if (viewClose != null) {
            viewClose.setOnClickListener(null);
            viewClose = null;
        }
    }
}
