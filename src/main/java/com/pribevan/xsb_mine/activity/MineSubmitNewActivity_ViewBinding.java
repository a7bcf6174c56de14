/*
 * Connects MineSubmitNewActivity's view fields to views found under a root view, and forwards two
 * UI events back to the activity. Text edits in the et_content field reach afterTextChanged, and
 * taps on ll_feedClick reach onClick through a debouncing listener. Construction does every lookup
 * and all listener setup at once. unbind reverses it by nulling each activity field and detaching
 * both listeners. The binding keeps the activity, the two event-source views and the watcher so
 * that unbind can detach exactly what was attached; unbind may run only once.
 */
package com.pribevan.xsb_mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_mine.R;

public class MineSubmitNewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and unbind uses that null as its already-cleared marker.
   */
  private MineSubmitNewActivity activity;

  private View contentView;

  /**
   * Held so that unbind can remove this exact watcher instance from the edit text.
   */
  private TextWatcher contentWatcher;

  private View feedClickView;

  @UiThread
  public MineSubmitNewActivity_ViewBinding(MineSubmitNewActivity activity) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MineSubmitNewActivity_ViewBinding(final MineSubmitNewActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws if the id is absent under source, putting the quoted description in
    // the message. A layout missing any of these views therefore fails here, at binding time,
    // rather than later.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'afterTextChanged'");
    activity.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
    contentView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks do nothing.
    contentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        activity.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(contentWatcher);
    activity.mTvWordsTotal = Utils.findRequiredViewAsType(source, R.id.tv_words_total, "field 'mTvWordsTotal'", TextView.class);
    activity.mTvWordsLeft = Utils.findRequiredViewAsType(source, R.id.tv_words_left, "field 'mTvWordsLeft'", TextView.class);
    activity.mContactView = Utils.findRequiredView(source, R.id.ll_contact, "field 'mContactView'");
    activity.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    activity.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    activity.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    activity.mDeleteBtn = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteBtn'");
    activity.rl_category = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rl_category'", RelativeLayout.class);
    activity.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    activity.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", TextView.class);
    activity.tv_arraw = Utils.findRequiredViewAsType(source, R.id.tv_arraw, "field 'tv_arraw'", CircleImageView.class);
    activity.category_divider = Utils.findRequiredView(source, R.id.category_divider, "field 'category_divider'");
    activity.ll_feedBackNum = Utils.findRequiredView(source, R.id.ll_feedBackNum, "field 'll_feedBackNum'");
    activity.rtv_feedBackNum = Utils.findRequiredViewAsType(source, R.id.rtv_feedBackNum, "field 'rtv_feedBackNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_feedClick, "field 'll_feedClick' and method 'onClick'");
    activity.ll_feedClick = view;
    feedClickView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap reaches activity.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSubmitNewActivity activity = this.activity;
    // A second unbind call lands here, because the first call sets activity to null before
    // clearing anything else.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mEtContent = null;
    activity.mTvWordsTotal = null;
    activity.mTvWordsLeft = null;
    activity.mContactView = null;
    activity.mEtContact = null;
    activity.mEtPhone = null;
    activity.mRvPhotos = null;
    activity.mDeleteBtn = null;
    activity.rl_category = null;
    activity.tv_category = null;
    activity.et_location = null;
    activity.tv_arraw = null;
    activity.category_divider = null;
    activity.ll_feedBackNum = null;
    activity.rtv_feedBackNum = null;
    activity.ll_feedClick = null;

    ((TextView) contentView).removeTextChangedListener(contentWatcher);
    contentWatcher = null;
    contentView = null;

    feedClickView.setOnClickListener(null);
    feedClickView = null;
  }
}
