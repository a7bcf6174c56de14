/*
 * Wires MemberActivity's view fields to views found by id, and clears them again in unbind. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any root it is given. Either way the views must already exist when it runs, so the
 * activity's layout has to be set first. Each lookup throws, naming the field, when its id is
 * missing; the typed lookups also throw when the view is of another class. After unbind the
 * activity object can live on without holding its views.
 */
package pribevan.com.xsb_vip.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;

import pribevan.com.xsb_vip.R;

/**
 * Binds the views of MemberActivity and clears them in unbind; each instance may be unbound
 * only once.
 */
public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind knows which activity to clear; it is null once unbind has run.
   */
  private MemberActivity target;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // The decor view is the root of the whole window, so ids in the content set by setContentView
    // are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    // Typed lookups check the view's class. The untyped ones below hand back a plain View, so the
    // fields they fill must accept a View.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.signLayout = Utils.findRequiredView(source, R.id.signLayout, "field 'signLayout'");
    target.blurView = Utils.findRequiredView(source, R.id.blurView, "field 'blurView'");
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", RoundTextView.class);
    target.ll_dayType = Utils.findRequiredView(source, R.id.ll_dayType, "field 'll_dayType'");
    target.tv_dayType = Utils.findRequiredViewAsType(source, R.id.tv_dayType, "field 'tv_dayType'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    // The field name and the id differ here (dayTime against day_time); the error message quotes
    // the field name.
    target.dayTime = Utils.findRequiredViewAsType(source, R.id.day_time, "field 'dayTime'", TextView.class);
    target.day_signExperience = Utils.findRequiredViewAsType(source, R.id.day_sign_experience, "field 'day_signExperience'", TextView.class);
    target.tv_signIntegral = Utils.findRequiredViewAsType(source, R.id.tv_signIntegral, "field 'tv_signIntegral'", TextView.class);
    target.rtv_jfName = Utils.findRequiredView(source, R.id.rtv_jfName, "field 'rtv_jfName'");
    target.rtv_jfAddFlag = Utils.findRequiredView(source, R.id.rtv_jfAddFlag, "field 'rtv_jfAddFlag'");
    target.scrollBg = Utils.findRequiredView(source, R.id.scrollBg, "field 'scrollBg'");
    target.fl_popupLayout = Utils.findRequiredView(source, R.id.fl_popupLayout, "field 'fl_popupLayout'");
    target.myTaskLayout = Utils.findRequiredViewAsType(source, R.id.myTaskLayout, "field 'myTaskLayout'", ConstraintLayout.class);
    target.titleBg = Utils.findRequiredView(source, R.id.titleBg, "field 'titleBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the clearing below work on the same reference after
    // the field is nulled.
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor assigned. A field added there needs a matching line
    // here, or it keeps its view after unbind.
    target.recyclerView = null;
    target.loadingView = null;
    target.signLayout = null;
    target.blurView = null;
    target.close = null;
    target.share = null;
    target.ll_dayType = null;
    target.tv_dayType = null;
    target.day = null;
    target.dayTime = null;
    target.day_signExperience = null;
    target.tv_signIntegral = null;
    target.rtv_jfName = null;
    target.rtv_jfAddFlag = null;
    target.scrollBg = null;
    target.fl_popupLayout = null;
    target.myTaskLayout = null;
    target.titleBg = null;
  }
}
