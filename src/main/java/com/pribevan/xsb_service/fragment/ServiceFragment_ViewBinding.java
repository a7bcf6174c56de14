/*
 * Looks up each view of ServiceFragment by id in the given source view and writes it into the
 * fragment's fields. On unbind it nulls those fields, so the fragment stops holding the views.
 * Construction belongs on the UI thread, after the layout the ids come from has been inflated.
 */
package com.pribevan.xsb_service.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import mandy.com.refreshlib.coreview.RefreshLayout;

/**
 * Binds the views of ServiceFragment and clears them in unbind; each instance may be unbound only
 * once.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Keeps the fragment reachable for unbind; unbind clears it first.
   */
  private ServiceFragment target;

  @UiThread
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing from source, and the message names the
    // field. A layout lacking any of these ids therefore fails at bind time rather than later.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBar'", AppBarLayout.class);
    target.appBarContainer = Utils.findRequiredViewAsType(source, R.id.app_bar_container, "field 'appBarContainer'", LinearLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_dot, "field 'bannerIndicator'", BannerIndicatorLayout.class);
    // cv_banner and tab_divider are found as plain View, with no type check.
    target.cv_banner = Utils.findRequiredView(source, R.id.cv_banner, "field 'cv_banner'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshLayout'", RefreshLayout.class);
    target.rlv_column = Utils.findRequiredViewAsType(source, R.id.rlv_column, "field 'rlv_column'", RecyclerView.class);
    target.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", RecyclerView.class);
    target.stl_service_tab = Utils.findRequiredViewAsType(source, R.id.stl_service_tab, "field 'stl_service_tab'", ServiceTabLayout.class);
    target.tab_divider = Utils.findRequiredView(source, R.id.tab_divider, "field 'tab_divider'");
    target.tabsContainer = Utils.findRequiredViewAsType(source, R.id.tabs_container, "field 'tabsContainer'", LinearLayout.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws instead of running the cleanup twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    // Dropping every reference lets the views be collected once the fragment's view is gone while
    // the fragment itself stays alive.
    target.appBar = null;
    target.appBarContainer = null;
    target.bannerContainer = null;
    target.bannerIndicator = null;
    target.cv_banner = null;
    target.refreshLayout = null;
    target.rlv_column = null;
    target.rv_service = null;
    target.stl_service_tab = null;
    target.tab_divider = null;
    target.tabsContainer = null;
    target.vpBanner = null;
  }
}
