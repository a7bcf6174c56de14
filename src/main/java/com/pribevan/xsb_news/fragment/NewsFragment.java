/*
 * Runs the news home screen. It fetches the channel list through the presenter, orders it by the
 * order saved in SPUtil, and fills a ViewPager whose page changes trigger a load of the selected
 * channel page. Channel pages call back into it to reset or tint the shared header background,
 * which fades from a banner colour to white as they scroll. A full-screen dialog lets the user
 * edit channels; when it closes, the new order is saved and the pager is rebuilt. It also shows an
 * invitation-code bar and dialog for logged-in users who have no inviter.
 */
package com.pribevan.xsb_news.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTabPagerAdapter;
import com.pribevan.xsb_news.adapter.editnewstab.EditNewsTabAdapter;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsTabResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻首页：服务端频道条、各频道页、频道编辑；焦点图频道滚动时头部背景色渐变
 * 视图由NewsFragment_ViewBinding绑定
 */
public class NewsFragment extends BaseTitleFragment<NewsFragmentPresenter> implements View.OnClickListener,
        EditNewsTabAdapter.OnMySubscribeClickListener {
    /**
     * 用户排好的我的频道id，逗号分隔
     */
    static final String MY_TAB_ORDER_KEY = "news_my_tab_order";

    RoundTextView rtv_inputCode;
    LinearLayout ll_tabs;
    LoadingView lv_loading;
    ViewPager mvp_news;
    LinearLayout fl_inputCode;
    ImageView imb_editTab;
    public ImageView img_headerBg;
    ViewStub vs_unread_message_notify;

    ViewPagerTabLayout vtl_newsTab;
    public NewsTabPagerAdapter pagerAdapter;
    /**
     * The header background colour currently shown. setAndroidNativeLightStatusBar passes true
     * only when it is exactly white.
     */
    public int currentColor = Color.parseColor("#FFFFFF");
    public int imgHeaderHeight;
    /**
     * Header fade progress: 0 shows the banner colour and 1 shows white. It is copied from a page
     * when that page loads.
     */
    public float titleAlpha = 1;
    /**
     * The channels shown in the pager, in order. otherTabs holds the rest and is passed to the
     * edit dialog.
     */
    List<NewsTab> myTabs = new ArrayList<>();
    List<NewsTab> otherTabs = new ArrayList<>();
    /**
     * Set when the user closes the invitation bar; the bar then stays hidden for the life of this
     * fragment.
     */
    boolean isInputCodeClosed;
    Dialog editTabDialog;

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        vtl_newsTab = view.findViewById(R.id.vtl_newsTab);
        // 底部tab随应用保留，重启的首页再次显示本页：旧频道页属于旧的子FragmentManager，随新视图重建
        pagerAdapter = null;
        imgHeaderHeight = getResources().getDimensionPixelSize(R.dimen.news_fragment_header_height);
        lv_loading.setListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View v) {
                loadTabs();
                return true;
            }
        });
        mvp_news.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page switch asks the newly selected channel page to load.
                loadPage(position);
            }
        });
        loadTabs();
    }

    void loadTabs() {
        lv_loading.startLoading();
        presenter.getNavTabs();
    }

    @MvpNetResult(netRequestCode = NewsFragmentPresenter.NAV_TABS_CODE)
    void getNavTabsSuccess(NewsTabResponse response) {
        // The response can arrive after the fragment is detached; in that case nothing is touched.
        if (!isAdded()) {
            return;
        }
        lv_loading.stopLoading();
        // A missing list from the server is treated as empty, so applySavedOrder never receives
        // null.
        applySavedOrder(response.app_nav == null ? new ArrayList<>() : response.app_nav,
                response.other_nav == null ? new ArrayList<>() : response.other_nav);
        setTabs(myTabs, 0);
    }

    @MvpNetResult(netRequestCode = NewsFragmentPresenter.NAV_TABS_CODE, isSuccess = false)
    void getNavTabsFail(String msg, int code) {
        if (isAdded()) {
            Utils.showLoadingError(lv_loading, msg, code);
        }
    }

    /**
     * 按保存的顺序排我的频道；保存中没有的服务端频道放进其他频道
     */
    void applySavedOrder(List<NewsTab> navTabs, List<NewsTab> moreTabs) {
        myTabs = new ArrayList<>(navTabs);
        otherTabs = new ArrayList<>(moreTabs);
        String order = SPUtil.get().getString(MY_TAB_ORDER_KEY, null);
        // Without a saved order, the server's split between my channels and other channels is used
        // unchanged.
        if (TextUtils.isEmpty(order)) {
            return;
        }
        List<NewsTab> all = new ArrayList<>(navTabs);
        all.addAll(moreTabs);
        myTabs = new ArrayList<>();
        // For example, a saved order "b,a" with server tabs a, b and c gives my channels b, a and
        // other channels c. Ids the server no longer offers are dropped, and a tab from either
        // server list can land in my channels.
        for (String id : order.split(",")) {
            for (NewsTab tab : all) {
                if (TextUtils.equals(tab.id, id)) {
                    myTabs.add(tab);
                }
            }
        }
        // Tabs already moved into my channels are removed from the remaining list by equality.
        all.removeAll(myTabs);
        otherTabs = all;
    }

    /**
     * 显示频道页并停在position
     */
    void setTabs(List<NewsTab> tabs, int position) {
        // The adapter is created on first use and reused afterwards. A copy of the list is handed
        // over, so later changes to myTabs do not alter the pages until setTabs runs again.
        if (pagerAdapter == null) {
            pagerAdapter = new NewsTabPagerAdapter(getChildFragmentManager());
            pagerAdapter.setTabs(new ArrayList<>(tabs), false);
            mvp_news.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setTabs(new ArrayList<>(tabs), false);
            pagerAdapter.notifyDataSetChanged();
        }
        vtl_newsTab.setupWithViewPager(mvp_news);
        mvp_news.setCurrentItem(position, false);
        // The page is loaded explicitly because setCurrentItem does not fire onPageSelected when
        // the position is unchanged, for example position 0 on the first fill.
        loadPage(position);
    }

    /**
     * 频道页加入后加载；尚未加入时稍后再试
     */
    void loadPage(final int position) {
        NewsTabFragment fragment = pagerAdapter == null ? null : pagerAdapter.getFragment(position);
        if (fragment == null) {
            return;
        }
        // A page is ready only when it is added and its presenter exists. The header fade is then
        // taken from it, and it loads.
        if (fragment.isAdded() && fragment.presenter != null) {
            titleAlpha = fragment.currentAlpha;
            fragment.loadData(LoadType.LOAD);
        } else {
            // Otherwise this retries every 100 ms, stopping once this fragment is detached or the
            // user has moved to another page.
            mvp_news.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && mvp_news.getCurrentItem() == position) {
                        loadPage(position);
                    }
                }
            }, 100);
        }
    }

    /**
     * 当前显示的频道页
     */
    NewsTabFragment getCurrentFragment() {
        return pagerAdapter == null || mvp_news == null ? null : pagerAdapter.getFragment(mvp_news.getCurrentItem());
    }

    /**
     * 是否当前频道页或其二级页
     */
    public boolean isCurrent(Fragment fragment) {
        NewsTabFragment current = getCurrentFragment();
        // With no current page, every fragment counts as current. A child one level under the
        // current page also counts.
        return current == null || fragment == current || (fragment != null && fragment.getParentFragment() == current);
    }

    /**
     * 频道页加载时恢复默认的头部：白色背景、默认高度
     */
    public void initNavTitle(Fragment fragment) {
        if (!isCurrent(fragment)) {
            return;
        }
        currentColor = Color.parseColor("#FFFFFF");
        if (img_headerBg != null) {
            img_headerBg.setBackgroundColor(currentColor);
        }
        setImg_headerBgHeight(imgHeaderHeight);
        titleAlpha = 1;
    }

    public void setImg_headerBgHeight(int height) {
        // Ignores zero or negative heights and does nothing before the header view exists.
        if (img_headerBg != null && height > 0) {
            ViewGroup.LayoutParams layoutParams = img_headerBg.getLayoutParams();
            layoutParams.height = height;
            img_headerBg.setLayoutParams(layoutParams);
        }
    }

    /**
     * 列表下拉时头部背景随之拉长
     */
    public void setImg_headerBgHeightScale(float scale) {
        if (img_headerBg != null) {
            img_headerBg.setPivotY(0);
            // The header stretches from its top edge. For example, a scale of 0.5 with a 200 px
            // default and a 200 px actual height gives 1.5. A negative scale is clamped to 0, and
            // a zero height is treated as 1 so there is no division by zero.
            img_headerBg.setScaleY(1 + Math.max(scale, 0) * imgHeaderHeight / Math.max(img_headerBg.getHeight(), 1));
        }
    }

    /**
     * 焦点图频道滚动时头部背景从焦点图颜色渐变到白色，alpha为1时全白
     */
    public void setTitleBgViewAlpha(float alpha, NewsBeanBanner banner, NewsTabFragment fragment) {
        if (!isCurrent(fragment)) {
            return;
        }
        // Stored before the view check, so the value is kept even when there is no header view.
        titleAlpha = alpha;
        if (img_headerBg == null) {
            return;
        }
        // Without a banner, or without a valid colour string, the header is plain white.
        if (banner == null || !Utils.isColorString(banner.bg_color)) {
            currentColor = Color.WHITE;
            img_headerBg.setBackgroundColor(currentColor);
            return;
        }
        int color = Color.parseColor(banner.bg_color);
        // Each channel moves linearly toward 255. For example, red 55 at alpha 0.5 becomes 55 +
        // 200 * 0.5 = 155, and alpha 1 always gives white.
        currentColor = Color.rgb(
                (int) (Color.red(color) + (255 - Color.red(color)) * alpha),
                (int) (Color.green(color) + (255 - Color.green(color)) * alpha),
                (int) (Color.blue(color) + (255 - Color.blue(color)) * alpha));
        img_headerBg.setBackgroundColor(currentColor);
    }

    /**
     * 频道页数据加载成功
     */
    public void childFragmentHasLoadSuccess(View header) {
        // A successful load on a channel page also ends the loading view of the home screen.
        lv_loading.stopLoading();
    }

    /**
     * 是否检查频道的启用状态
     */
    public boolean isNeedJudgeEnable() {
        return true;
    }

    public boolean isHide() {
        return isHidden();
    }

    public void setAndroidNativeLightStatusBar() {
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), currentColor == Color.WHITE);
    }

    /**
     * 已登录、还没有邀请人且未关闭时显示填写邀请码条
     */
    public void showInputCodeLayout() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // The bar is hidden once it has been closed, when the user is logged out, when there is no
        // account, or once the account has an inviter code.
        Utils.setVisibility(fl_inputCode, !isInputCodeClosed && XSBCoreApplication.getInstance().isLogin()
                && account != null && TextUtils.isEmpty(account.ref_user_code) ? View.VISIBLE : View.GONE);
    }

    /**
     * 填写邀请码：确定后发给服务端
     */
    void showInputCodeDialog() {
        EditText et_code = new EditText(getContext());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.news_inputCode_hint)
                .setView(et_code)
                .setNegativeButton(R.string.xsb_mine_cancel, null)
                .setPositiveButton(R.string.xsb_mine_submit, (dialog, which) -> presenter.updateRefCode(et_code.getText().toString().trim()))
                .show();
    }

    /**
     * 邀请码已填：显示邀请人，本账户不再显示填写条
     */
    @MvpNetResult(netRequestCode = NewsFragmentPresenter.REF_CODE_CODE)
    void updateRefCodeSuccess(InvitationCodeResponse response, String code) {
        ToastUtils.show(getContext(), getString(R.string.xsb_mine_inviter, response.ref_user_nick_name, code));
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Stores the code on the cached account, so the showInputCodeLayout call below hides the
        // bar.
        account.ref_user_code = code;
        XSBCoreApplication.getInstance().setAccount(account);
        showInputCodeLayout();
    }

    @MvpNetResult(netRequestCode = NewsFragmentPresenter.REF_CODE_CODE, isSuccess = false)
    void updateRefCodeFail(String msg, int errCode, String code) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void notifyFragmentFlash() {
        NewsTabFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.notifyFragmentFlash();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imb_editTab) {
            showEditTab();
        } else if (id == R.id.fl_inputCode) {
            showInputCodeDialog();
        } else if (id == R.id.civ_close) {
            isInputCodeClosed = true;
            Utils.setVisibility(fl_inputCode, View.GONE);
        }
    }

    /**
     * 频道编辑：关闭时按新的我的频道更新频道条并保存顺序
     */
    void showEditTab() {
        if (pagerAdapter == null) {
            return;
        }
        // Remembered before editing so the same channel can be selected again after the list is
        // reordered.
        final NewsTab current = getCurrentFragment() == null ? null : getCurrentFragment().getTab();
        final EditNewsTabAdapter adapter = new EditNewsTabAdapter(this);
        adapter.setTabs(myTabs, otherTabs);
        adapter.setSelectedPosition(mvp_news.getCurrentItem());
        RecyclerView recyclerView = new RecyclerView(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Header rows span all 4 columns and channel rows take one, giving four channels
                // per row.
                return type == EditNewsTabAdapter.MY_HEADER_TYPE || type == EditNewsTabAdapter.OTHER_HEADER_TYPE ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter.attachToRecyclerView(recyclerView));
        recyclerView.setBackgroundColor(Color.WHITE);
        editTabDialog = new Dialog(getContext(), android.R.style.Theme_Light_NoTitleBar);
        editTabDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editTabDialog.setContentView(recyclerView);
        editTabDialog.setOnDismissListener(dialog -> {
            // The position after editing is the remembered channel's new index, or 0 if that
            // channel was removed. For example, if the current channel was at 2 and moved to 0,
            // the pager opens at 0.
            int position = current == null ? 0 : Math.max(myTabs.indexOf(current), 0);
            // A channel tapped in the editor takes priority over the remembered one, and the tap
            // is reset to -1 for next time.
            if (selectedPosition >= 0) {
                position = selectedPosition;
                selectedPosition = -1;
            }
            saveTabOrder();
            // Clamped to the last channel; with an empty list the position is 0.
            setTabs(myTabs, Math.min(position, Math.max(myTabs.size() - 1, 0)));
        });
        editTabDialog.show();
    }

    /**
     * Position of a channel tapped in the editor, or -1 when none was tapped.
     */
    int selectedPosition = -1;

    /**
     * 编辑页中点击我的频道：关闭编辑页并切到该频道
     */
    @Override
    public void onClick(int pos, NewsTab tab) {
        // Set before dismiss, because the dismiss listener reads it.
        selectedPosition = pos;
        if (editTabDialog != null) {
            editTabDialog.dismiss();
        }
    }

    void saveTabOrder() {
        StringBuilder order = new StringBuilder();
        for (NewsTab tab : myTabs) {
            // Ids are joined by commas with no trailing comma: a, b and c give "a,b,c", the format
            // that applySavedOrder splits.
            order.append(order.length() == 0 ? "" : ",").append(tab.id);
        }
        SPUtil.get().put(MY_TAB_ORDER_KEY, order.toString());
    }
}
