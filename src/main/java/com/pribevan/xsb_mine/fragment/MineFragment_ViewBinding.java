/*
 * Fills MineFragment's view fields from views found in a source view, and releases them later. The
 * constructor looks up each id and stores the view straight into the fragment's fields, casting
 * where a concrete type is asked for. unbind sets every one of those fields back to null. The
 * target reference is the only state: the constructor sets it and the first unbind clears it,
 * which is how a second unbind is detected.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.widget.MineVipAndMallView;
import com.pribevan.xsb_mine.widget.ScrollDragView;

/**
 * Binds the views of MineFragment and clears them in unbind; each instance may be unbound only
 * once.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is null after unbind, which marks this binding as
   * used up.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.rtv_nickName = Utils.findRequiredViewAsType(source, R.id.rtv_nickName, "field 'rtv_nickName'", TextView.class);
    target.rtv_nickNameStatus = Utils.findRequiredViewAsType(source, R.id.rtv_nickNameStatus, "field 'rtv_nickNameStatus'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.fl_message = Utils.findRequiredView(source, R.id.fl_message, "field 'fl_message'");
    target.fl_notify_point = Utils.findRequiredView(source, R.id.fl_notify_point, "field 'fl_notify_point'");
    target.tv_notify_point = Utils.findRequiredViewAsType(source, R.id.tv_notify_point, "field 'tv_notify_point'", TextView.class);
    target.ll_mvMv_vip = Utils.findRequiredView(source, R.id.ll_mvMv_vip, "field 'll_mvMv_vip'");
    target.mvMv_vip = Utils.findRequiredViewAsType(source, R.id.mvMv_vip, "field 'mvMv_vip'", MineVipAndMallView.class);
    target.mvMv_mall = Utils.findRequiredViewAsType(source, R.id.mvMv_mall, "field 'mvMv_mall'", MineVipAndMallView.class);
    target.ll_mvMv_mall = Utils.findRequiredView(source, R.id.ll_mvMv_mall, "field 'll_mvMv_mall'");
    target.rl_header = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header'");
    target.civ_headerBg = Utils.findRequiredView(source, R.id.civ_headerBg, "field 'civ_headerBg'");
    target.ll_header = Utils.findRequiredView(source, R.id.ll_header, "field 'll_header'");
    target.iv_VipLeftImg = Utils.findRequiredView(source, R.id.iv_VipLeftImg, "field 'iv_VipLeftImg'");
    target.iv_MallLine = Utils.findRequiredView(source, R.id.iv_MallLine, "field 'iv_MallLine'");
    target.rtv_comment = Utils.findRequiredView(source, R.id.rtv_comment, "field 'rtv_comment'");
    target.rtv_collection = Utils.findRequiredView(source, R.id.rtv_collection, "field 'rtv_collection'");
    // The id and field names differ here: rtv_study fills rtvStudy. The two lines that follow map
    // their ids the same way.
    target.rtvStudy = Utils.findRequiredView(source, R.id.rtv_study, "field 'rtvStudy'");
    target.rtvActivities = Utils.findRequiredView(source, R.id.rtv_activities, "field 'rtvActivities'");
    target.rtvQuestion = Utils.findRequiredView(source, R.id.rtv_question, "field 'rtvQuestion'");
    target.llTorsaDexMenuItem = Utils.findRequiredView(source, R.id.llTorsaDexMenuItem, "field 'llTorsaDexMenuItem'");
    target.ll_menuBottom_item = Utils.findRequiredView(source, R.id.ll_menuBottom_item, "field 'll_menuBottom_item'");
    target.rtv_ziXun = Utils.findRequiredView(source, R.id.rtv_ziXun, "field 'rtv_ziXun'");
    target.fl_tongZhi = Utils.findRequiredView(source, R.id.fl_tongZhi, "field 'fl_tongZhi'");
    target.rtv_huoDong = Utils.findRequiredView(source, R.id.rtv_huoDong, "field 'rtv_huoDong'");
    target.ll_layoutContent = Utils.findRequiredViewAsType(source, R.id.ll_layoutContent, "field 'll_layoutContent'", LinearLayout.class);
    target.rtv_headerVerifyTag = Utils.findRequiredViewAsType(source, R.id.rtv_headerVerifyTag, "field 'rtv_headerVerifyTag'", TextView.class);
    target.rtv_msg = Utils.findRequiredViewAsType(source, R.id.rtv_msg, "field 'rtv_msg'", TextView.class);
    target.v_message_unread = Utils.findRequiredView(source, R.id.v_message_unread, "field 'v_message_unread'");
    // Cast to ScrollDragView, so a view of any other class under this id fails at bind time.
    target.scrollDragView = Utils.findRequiredViewAsType(source, R.id.scrollDragView, "field 'scrollDragView'", ScrollDragView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local first, so the field can be cleared before the fragment's fields
    // are reset.
    MineFragment target = this.target;
    // A second call finds target null and throws, instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here. A field added there must also be added
    // here, or the fragment keeps that view after unbind.
    target.rtv_nickName = null;
    target.rtv_nickNameStatus = null;
    target.iv_avatar = null;
    target.fl_message = null;
    target.fl_notify_point = null;
    target.tv_notify_point = null;
    target.ll_mvMv_vip = null;
    target.mvMv_vip = null;
    target.mvMv_mall = null;
    target.ll_mvMv_mall = null;
    target.rl_header = null;
    target.civ_headerBg = null;
    target.ll_header = null;
    target.iv_VipLeftImg = null;
    target.iv_MallLine = null;
    target.rtv_comment = null;
    target.rtv_collection = null;
    target.rtvStudy = null;
    target.rtvActivities = null;
    target.rtvQuestion = null;
    target.llTorsaDexMenuItem = null;
    target.ll_menuBottom_item = null;
    target.rtv_ziXun = null;
    target.fl_tongZhi = null;
    target.rtv_huoDong = null;
    target.ll_layoutContent = null;
    target.rtv_headerVerifyTag = null;
    target.rtv_msg = null;
    target.v_message_unread = null;
    target.scrollDragView = null;
  }
}
