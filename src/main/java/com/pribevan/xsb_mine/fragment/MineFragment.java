package com.pribevan.xsb_mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.mvp.Api;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.request.UnReadMessageResponse;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.web.ShoppingActivity;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.activity.MineMainActivity;
import com.pribevan.xsb_mine.bean.MineAccountDetails;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.utils.LoginGuard;
import com.pribevan.xsb_mine.utils.MineApiFactory;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.MineUtils;
import com.pribevan.xsb_mine.utils.MineLayoutHelper;
import com.pribevan.xsb_mine.utils.MineRouter;
import com.pribevan.xsb_mine.widget.MineVipAndMallView;
import com.pribevan.xsb_mine.widget.ScrollDragView;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

import java.util.List;

public class MineFragment extends BaseTitleFragment<IBasePresenter> {
    public final static int TO_LOGIN_REQUEST = 1001;
    public final static int TO_LOGIN_REQUEST_VIP = 1002;
    public final static int TO_LOGIN_REQUEST_USER_CENTER = 1003;
    public final static int TO_LOGIN_REQUEST_COMMENT = 1004;
    public final static int TO_LOGIN_REQUEST_COLLECTION = 1005;
    public final static int TO_LOGIN_REQUEST_MESSAGE = 1006;
    public final static int TO_LOGIN_REQUEST_STUDY = 1007;
    public final static int TO_LOGIN_REQUEST_QUESTION = 1008;
    public final static int TO_LOGIN_REQUEST_ACTIVITIES = 1009;
    public final static int TO_LOGIN_REQUEST_ZIXUN = 1010;
    public final static int TO_LOGIN_REQUEST_TONGZHI = 1011;
    public final static int TO_LOGIN_REQUEST_HUODONG = 1012;
    private static final int INTENT_LOGOUT = 2000;
    public final static String feedback_phoneNumKey = "feedback_phoneNumKey";

    @BindView(R2.id.rtv_nickName)
    TextView rtv_nickName;
    @BindView(R2.id.rtv_nickNameStatus)
    TextView rtv_nickNameStatus;
    @BindView(R2.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R2.id.fl_message)
    View fl_message;
    @BindView(R2.id.fl_notify_point)
    View fl_notify_point;
    @BindView(R2.id.tv_notify_point)
    TextView tv_notify_point;
    @BindView(R2.id.ll_mvMv_vip)
    View ll_mvMv_vip;
    @BindView(R2.id.mvMv_vip)
    MineVipAndMallView mvMv_vip;
    @BindView(R2.id.mvMv_mall)
    MineVipAndMallView mvMv_mall;
    @BindView(R2.id.ll_mvMv_mall)
    View ll_mvMv_mall;
    @BindView(R2.id.rl_header)
    View rl_header;
    @BindView(R2.id.civ_headerBg)
    View civ_headerBg;
    @BindView(R2.id.ll_header)
    View ll_header;
    @BindView(R2.id.iv_VipLeftImg)
    View iv_VipLeftImg;
    @BindView(R2.id.iv_MallLine)
    View iv_MallLine;
    @BindView(R2.id.rtv_comment)
    View rtv_comment;
    @BindView(R2.id.rtv_collection)
    View rtv_collection;
    @BindView(R2.id.rtv_study)
    View rtvStudy;
    @BindView(R2.id.rtv_activities)
    View rtvActivities;
    @BindView(R2.id.rtv_question)
    View rtvQuestion;
    @BindView(R2.id.llTorsaDexMenuItem)
    View llTorsaDexMenuItem;
    @BindView(R2.id.ll_menuBottom_item)
    View ll_menuBottom_item;
    @BindView(R2.id.rtv_ziXun)
    View rtv_ziXun;
    @BindView(R2.id.fl_tongZhi)
    View fl_tongZhi;
    @BindView(R2.id.rtv_huoDong)
    View rtv_huoDong;
    @BindView(R2.id.ll_layoutContent)
    LinearLayout ll_layoutContent;
    @BindView(R2.id.rtv_headerVerifyTag)
    TextView rtv_headerVerifyTag;
    @BindView(R2.id.rtv_msg)
    TextView rtv_msg;
    @BindView(R2.id.v_message_unread)
    View v_message_unread;
    @BindView(R2.id.scrollDragView)
    ScrollDragView scrollDragView;
    View clickView;
    public MineFragmentResponse response;
    MyClickListener myClickListener;
    String feedback_phoneNum;
    boolean hasMall;
    boolean xsb_mine_VipAndMallAlways_RightImg; //会员和商城 布局是否始终 商城在右
    boolean hasYaoQingHaoyou;
    public boolean changeLayout = true;     //是否改变布局

    @Override
    protected void onLeftOneClick(View view) {
        if (getActivity() instanceof MineMainActivity) getActivity().finish();
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        if (titleView == null) {
            titleView = view.findViewById(R.id.xsb_view_title);
        }
        if (titleView != null) {
            if (titleView.getView_line() != null) titleView.getView_line().setVisibility(View.GONE);
        }
        if (getActivity() instanceof MineMainActivity && titleView != null) {
            titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_white);
        }

        scrollDragView.setHeaderViews(rl_header, civ_headerBg, ll_header);

        myClickListener = new MyClickListener();
        ll_mvMv_vip.setOnClickListener(myClickListener);
        mvMv_vip.setCenter(false);

        xsb_mine_VipAndMallAlways_RightImg = getResources().getBoolean(R.bool.xsb_mine_VipAndMallAlways_RightImg);
        // With the mall pinned to the right it is never centred. Otherwise initLayout may centre
        // the VIP block instead.
        mvMv_mall.setCenter(!xsb_mine_VipAndMallAlways_RightImg);

        rtv_nickName.setOnClickListener(myClickListener);
        iv_avatar.setOnClickListener(myClickListener);
        rtv_msg.setOnClickListener(myClickListener);
        rtv_comment.setOnClickListener(myClickListener);
        rtv_collection.setOnClickListener(myClickListener);
        fl_message.setOnClickListener(myClickListener);
        boolean isShowMyStudy = getResources().getBoolean(R.bool.is_show_my_study_menu);
        if (isShowMyStudy) {
            rtvStudy.setVisibility(View.VISIBLE);
            rtvStudy.setOnClickListener(myClickListener);
        } else {
            rtvStudy.setVisibility(View.GONE);
        }
        boolean isShowMyQuestion = getResources().getBoolean(R.bool.is_show_my_question_menu);
        if (isShowMyQuestion) {
            rtvQuestion.setVisibility(View.VISIBLE);
            rtvQuestion.setOnClickListener(myClickListener);
        } else {
            rtvQuestion.setVisibility(View.GONE);
        }
        boolean isShowMyFemaleActivities = getResources().getBoolean(R.bool.is_show_female_my_activities_menu);
        if (isShowMyFemaleActivities) {
            rtvActivities.setVisibility(View.VISIBLE);
            rtvActivities.setOnClickListener(myClickListener);
        } else {
            rtvActivities.setVisibility(View.GONE);
        }
        // A menu group is shown only when at least one of its three entries is enabled. Click
        // listeners are attached only to the entries that are shown.
        if (isShowMyStudy || isShowMyQuestion || isShowMyFemaleActivities) {
            llTorsaDexMenuItem.setVisibility(View.VISIBLE);
        } else {
            llTorsaDexMenuItem.setVisibility(View.GONE);
        }


        boolean isShowMy_ziXun_menu = getResources().getBoolean(R.bool.is_show_my_ziXun_menu);
        boolean isShowMy_tongZhi_menu = getResources().getBoolean(R.bool.is_show_my_tongZhi_menu);
        boolean isShowMy_huoDong_menu = getResources().getBoolean(R.bool.is_show_female_my_huoDong_menu);
        if (isShowMy_ziXun_menu) {
            rtv_ziXun.setVisibility(View.VISIBLE);
            rtv_ziXun.setOnClickListener(myClickListener);
        } else {
            rtv_ziXun.setVisibility(View.GONE);
        }
        if (isShowMy_tongZhi_menu) {
            fl_tongZhi.setVisibility(View.VISIBLE);
            fl_tongZhi.setOnClickListener(myClickListener);
        } else {
            fl_tongZhi.setVisibility(View.GONE);
        }
        if (isShowMy_huoDong_menu) {
            rtv_huoDong.setVisibility(View.VISIBLE);
            rtv_huoDong.setOnClickListener(myClickListener);
        } else {
            rtv_huoDong.setVisibility(View.GONE);
        }
        if (isShowMy_ziXun_menu || isShowMy_tongZhi_menu || isShowMy_huoDong_menu) {
            ll_menuBottom_item.setVisibility(View.VISIBLE);
        } else {
            ll_menuBottom_item.setVisibility(View.GONE);
        }


        initUserData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    @Override
    protected void onRightOneClick(View view) {
        // Settings opens with INTENT_LOGOUT, so on RESULT_OK the header data is reset and redrawn.
        MineRouter.startForResult(this, getString(R.string.settings_path), INTENT_LOGOUT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A result from any screen other than the logout one, received while logged in,
            // replays the action that asked for login. The replay is keyed by request code.
            // Otherwise, and always for INTENT_LOGOUT, the cached account data is dropped and the
            // header is redrawn as logged out or with the fresh account.
            if (requestCode != INTENT_LOGOUT && XSBCoreApplication.getInstance().isLogin()) {
                if (XSBCoreApplication.getInstance().isLogin()) {
                    switch (requestCode) {
                        case TO_LOGIN_REQUEST: {
                            // The mall URL still carries the pre-login session id, so it is
                            // refreshed before clickView is replayed.
                            uploadMallUrlAfterLogin();

                            // clickView is the menu item saved by clickItem before it opened the
                            // login screen.
                            myClickListener.onClick(clickView);
                            break;
                        }
                        case TO_LOGIN_REQUEST_VIP: {
                            MineRouter.start(getActivity(), getString(R.string.member_MemberActivity));
                            break;
                        }
                        case TO_LOGIN_REQUEST_USER_CENTER: {
                            turnToUserCenter();
                            break;
                        }
                        case TO_LOGIN_REQUEST_COMMENT: {
                            myClickListener.onClick(rtv_comment);
                            break;
                        }
                        case TO_LOGIN_REQUEST_COLLECTION: {
                            myClickListener.onClick(rtv_collection);
                            break;
                        }
                        case TO_LOGIN_REQUEST_MESSAGE: {
                            myClickListener.onClick(fl_message);
                            break;
                        }
                        case TO_LOGIN_REQUEST_STUDY: {
                            myClickListener.onClick(rtvStudy);
                            break;
                        }
                        case TO_LOGIN_REQUEST_QUESTION: {
                            myClickListener.onClick(rtvQuestion);
                            break;
                        }
                        case TO_LOGIN_REQUEST_ACTIVITIES: {
                            myClickListener.onClick(rtvActivities);
                            break;
                        }
                        case TO_LOGIN_REQUEST_ZIXUN: {
                            myClickListener.onClick(rtv_ziXun);
                            break;
                        }
                        case TO_LOGIN_REQUEST_TONGZHI: {
                            myClickListener.onClick(fl_tongZhi);
                            break;
                        }

                    }
                }
            } else {
                if (response != null) {
                    // Clearing rst makes initUserData fall back to the locally stored account
                    // instead of showing the old user's details.
                    response.rst = null;
                }
                initUserData();
            }
        }
    }


    @Override
    public int isShowHomeFloatView() {
        return 3;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is rebuilt when the fragment comes back, so the menu must be inflated again
        // into the new container.
        changeLayout = true;     //切换到其他Fragment ,再次进入本Fragment,需改变布局
    }

    public void getData() {
        if (XSBCoreApplication.getInstance().isLogin()) {
            CreateTaskFactory.createTask(this, MineApiFactory.getInstance().getAccountDetails(), 1);

            CreateTaskFactory.createTask(new NetCallBack() {
                @MvpNetResult
                public void getUnReadMessageCountSuccess(UnReadMessageResponse result) {
                    // The unread count is stored application-wide, with 0 when the result is null,
                    // so other screens can read it.
                    XSBCoreApplication.getInstance().setTag(R.id.mine_notify_unreadCount, result == null ? 0 : result.unreadCount);
                    if (result != null && result.unreadCount > 0) {
                        fl_notify_point.setVisibility(View.VISIBLE);
                        int tempCount = result.unreadCount;
                        // Counts above 99 are shown as "99+" to fit the badge. For example, 150
                        // shows "99+" and 42 shows "42".
                        tv_notify_point.setText(tempCount > 99 ? "99+" : String.valueOf(tempCount));
                    } else {
                        fl_notify_point.setVisibility(View.GONE);
                    }
                    XSBCoreApplication.getInstance().doSomething(1011);
                }

                @MvpNetResult(isSuccess = false)
                public void getUnReadMessageCountFail(String msg, int code) {

                }
            }, CreateTaskFactory.createService(Api.class).getUnReadMessageCount(), 0);
        } else {
            // While logged out, the badge is hidden and the header is reset straight away, since
            // there is no account request to do it.
            fl_notify_point.setVisibility(View.GONE);
            initUserData();
        }

        // The layout is fetched whether or not the user is logged in. The account and unread
        // requests run only when logged in.
        CreateTaskFactory.createTask(this, MineApiFactory.getInstance().getLayout(), 0);
    }

    @MvpNetResult
    public void onGetLayoutSuccess(MineFragmentResponse response) {
        MineLayoutHelper.cache(this, response);

        // The response from the first request to finish becomes the shared instance. Later
        // responses copy only their own part (config_json here, rst for account details), so the
        // layout and account requests can finish in either order without wiping each other's data.
        if (this.response == null) this.response = response;
        else this.response.config_json = response.config_json;

        LogUtils.log("---------onGetLayoutSuccess------->"+changeLayout);
        initLayout(response, changeLayout);
        // The flag is cleared after the first rebuild, so later onResume or onHiddenChanged
        // refreshes leave the inflated menu alone until onDestroyView sets it back to true.
        changeLayout = false;
    }

    @MvpNetResult(isSuccess = false)
    public void onGetLayoutFailed(String msg, int code) {

    }

    @MvpNetResult(netRequestCode = 1)
    public void onGetAccountDetailsSuccess(MineFragmentResponse response) {
        // This mirrors onGetLayoutSuccess. Only rst is copied over, so config_json and the
        // function switches already on this.response are kept.
        if (this.response == null) this.response = response;
        else this.response.rst = response.rst;

        if (response != null) {
            feedback_phoneNum = response.feedback_phoneNum;
        }

        // The feedback phone number is saved to preferences only when it is non-empty, so an empty
        // reply keeps any earlier saved value.
        if (!TextUtils.isEmpty(feedback_phoneNum)) {
            SPUtil.get().put(feedback_phoneNumKey, feedback_phoneNum);
        }

        initUserData();

        // The function switches are requested only after account details arrive.
        // getFunctionSwitchersSuccess writes into this.response, and initGradeText needs rst,
        // which this callback has just set.
        CreateTaskFactory.createTask(this, MineApiFactory.getInstance().
                getFunctionSwitchers(), 2);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onGetAccountDetailsFailed(String msg, int code) {

    }

    @MvpNetResult(netRequestCode = 2)
    public void getFunctionSwitchersSuccess(FunctionSwitcherResponse response) {
        // If no response has been stored yet, none of the switches or application tags are set.
        // initGradeText still runs and, with a null response, leaves rtv_msg unchanged.
        if (this.response != null) {
            this.response.app_feature = response.app_feature;
            this.response.wakeup_switch = response.wakeup_switch;
            this.response.invite_switch = response.invite_switch;
            XSBCoreApplication.getInstance().setTag(R.id.wakeup_switch, response.wakeup_switch);
            //积分商城开关
            XSBCoreApplication.getInstance().setTag(R.id.jfsc_switch, this.response.app_feature == null || this.response.app_feature.jfsc);
            //ucloud 一键登录配置
            XSBCoreApplication.getInstance().setTag(R.id.one_click_login, response.one_click_login);
            XSBCoreApplication.getInstance().setTag(R.id.one_click_login_ucloud_android, response.ucloudappid_android);
        }

        initGradeText(this.response);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void getFunctionSwitchersFailed(String msg, int code) {

    }

    /**
     * 初始化布局里的积分等级信息
     *
     * @param response
     */
    public void initGradeText(MineFragmentResponse response) {
        // With no rst this does nothing. rtv_msg then keeps the INVISIBLE or GONE state that
        // initUserData gave it.
        if (response != null && response.rst != null) {
            // rtv_msg is shown if either the grade flag or the points flag is on. The text depends
            // on which of the two are set: grade with points, points only, or grade name only.
            if (response.app_feature != null && (response.app_feature.yhczdj || response.app_feature.jfsc)) {//会员等级和积分 只要有一个打开 就显示
                MineUtils.setVisibility(rtv_msg, View.VISIBLE);
                if (response.app_feature.jfsc) {//积分打开
                    if (response.app_feature.yhczdj) {
                        rtv_msg.setText(String.format(getString(R.string.xsb_mine_msgTextPlaceHolder),
                                response.rst.grade_name, response.rst.total_integral));

                    } else {
                        rtv_msg.setText(String.format(getString(R.string.xsb_mine_msgTextPlaceHolder_NoGrade),
                                response.rst.total_integral));
                    }
                } else if (response.app_feature.yhczdj) {//只有会员等级打开
                    rtv_msg.setText(response.rst.grade_name);
                } else {
                    MineUtils.setVisibility(rtv_msg, View.GONE);
                }
            } else {
                MineUtils.setVisibility(rtv_msg, View.GONE);
            }
        }
    }

    /**
     * 布局改变
     *
     * @param response
     * @param layoutChange true: 布局发生了改变, false: 布局没发生改变
     */
    public void initLayout(MineFragmentResponse response, boolean layoutChange) {
        uploadMallJumpUrl(response);
        // The mall URL is refreshed before the early return, so a response whose layout has not
        // changed still gets a fresh "sid". The menu is rebuilt only when layoutChange is true,
        // because removeAllViews and re-inflating on every refresh would redraw the list for
        // nothing.
        if (response == null || response.config_json == null || !layoutChange) return;
        ll_layoutContent.removeAllViews();
        final int size = response.config_json == null ? 0 : response.config_json.size();
        if (size > 0) {
            List<MineFragmentLayoutBean> contentList = null, menuList = null;
            //两组时第一组为商城, 第二组为菜单; 只有一组时为菜单
            if (size >= 2) {
                contentList = response.config_json.get(0);
                menuList = response.config_json.get(1);
            } else {
                menuList = response.config_json.get(0);
            }

            // The mall shows only when the first entry of the first group is non-null. Its URL is
            // rewritten once with the current session id as "sid" and stored both in the
            // application tag and on the bean, so a click and a later login refresh use the same
            // value.
            hasMall = !MineUtils.isEmpty(contentList) && contentList.get(0) != null;
            MineUtils.setVisibility(ll_mvMv_mall, hasMall ? View.VISIBLE : View.GONE);
            if (hasMall) {
                String url = Uri.parse(contentList.get(0).url).buildUpon().appendQueryParameter("sid", XSBCoreApplication.getInstance().getSessionId().id).build().toString();
                XSBCoreApplication.getInstance().setTag(R.id.MineShopMall_JumpUrl, url);
                contentList.get(0).url = url;

                ll_mvMv_mall.setOnClickListener(myClickListener);
                ll_mvMv_mall.setTag(R.id.font_switch, contentList.get(0));
                mvMv_mall.setTopText(contentList.get(0).name);

                boolean useNet = XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.mine_fragment_mall_icon_useNet);
                if (useNet) {//拉取用网络拉取, 否则使用本地图片
                    GlideApp.l(this).h(contentList.get(0).icon).y(R.mipmap.personalpage_icon_mall).l1(mvMv_mall.getCiv_image());
                }
            }

            int menuSize = menuList == null ? 0 : menuList.size();
            MineFragmentLayoutBean item;
            View layout;
            for (int i = 0; i < menuSize; i++) {
                item = menuList.get(i);
                //添加到layout容器里面
                if (!TextUtils.isEmpty(item.url) && item.url.contains(getString(R.string.member_InviteFriendsActivity))) hasYaoQingHaoyou = true;
                layout = LayoutInflater.from(getContext()).inflate(R.layout.xsb_mine_item_mine_item, ll_layoutContent, false);
                ItemLayout itemLayout = layout.findViewById(R.id.il_layout);
                itemLayout.setTextLeft(item.name);
                GlideApp.l(this).h(item.icon).l1(MineUtils.setVisibility(itemLayout.getImgLeft(), View.VISIBLE));
                // The bean is stored under the font_switch tag. MyClickListener sends unknown ids
                // to clickItem, which reads this tag back, so every view that reaches clickItem
                // must carry it.
                layout.setTag(R.id.font_switch, item);
                layout.setOnClickListener(myClickListener);
                ll_layoutContent.addView(layout);
            }

            MineUtils.setVisibility(iv_MallLine, hasMall ? View.VISIBLE : View.GONE);
            if (xsb_mine_VipAndMallAlways_RightImg) {
                MineUtils.setVisibility(iv_VipLeftImg, View.VISIBLE);
            } else {
                // The VIP left image is hidden only when there is a mall and the mall is not
                // pinned to the right. Likewise the VIP block is centred only in that same case.
                MineUtils.setVisibility(iv_VipLeftImg, hasMall ? View.GONE : View.VISIBLE);
            }
            mvMv_vip.setCenter(!xsb_mine_VipAndMallAlways_RightImg && hasMall);
        }
    }

    /**
     * 跳转item
     */
    public void jumpItemLayout(View view, MineFragmentLayoutBean item, Bundle args) {
        //判断跳转的 网址
        final int id = view.getId();
        if (id == R.id.ll_mvMv_mall) {
            if (XSBCoreApplication.getInstance().getSessionId() != null && item.url != null) {
                // 积分商城：经服务端登录商城后打开(ShoppingActivity)，redirect为配置的商城地址
                Bundle bundle = new Bundle();
                bundle.putString(ShoppingActivity.SHOPPING_redirectKEY, item.url);
                MineRouter.start(this, getString(R.string.xsb_mine_activity_ShoppingActivity), bundle);
                return;
            }
        }
        MineRouter.start(this, item.url, args);
    }

    /**
     * 用户 数据初始化
     */
    public void initUserData() {
        boolean login = XSBCoreApplication.getInstance().isLogin();
        Account account = XSBCoreApplication.getInstance().getAccount();
        //昵称
        if (!login) {
            rtv_nickName.setText(R.string.xsb_mine_nickname_hint);
            NewsCommonUtils.setVisibility(rtv_nickNameStatus, View.GONE);
            //头像用默认头像
            ImageLoader.showResource(getContext(), R.mipmap.personalpage_personalimage_default, iv_avatar);
            MineUtils.setVisibility(rtv_msg, View.GONE);
        } else {

            // When there is no response yet, the nickname and avatar come from the locally stored
            // account. After a response exists, only rst is used, and a null rst gives empty text.
            String status = (response != null && response.rst != null) ? response.rst.nickNameStatus() : null;
            NewsCommonUtils.setVisibility(rtv_nickNameStatus, TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE).setText(status);
            rtv_nickName.setText(response == null ? (account != null ? account.nick_name : "") : (response.rst != null ? response.rst.nick_name : ""));
            ImageLoader.showUrl(getContext(), response == null ? (account != null ? account.image_url : "") : (response.rst != null ? response.rst.image_url : ""), iv_avatar, R.mipmap.personalpage_personalimage_default);

            //用最新的账户详情更新本地账户信息
            if (account != null && response != null && response.rst != null) {
                // Fields the account-details response lacks are copied from the stored account
                // before rst replaces it, so saving the account does not lose the referral and
                // invitation data.
                response.rst.total_score = response.rst.total_integral;
                response.rst.download_link = account.download_link;
                response.rst.ref_code = account.ref_code;

                response.rst.invitation_number = account.invitation_number;
                response.rst.invitation_switch = account.invitation_switch;
                response.rst.guidance_display = account.guidance_display;

                XSBCoreApplication.getInstance().setAccount(response.rst);
            }

            // The view is INVISIBLE rather than GONE so that it keeps its space until
            // initGradeText fills in the grade or points text.
            MineUtils.setVisibility(rtv_msg, View.INVISIBLE);       //等级 或 积分
        }

        //认证标签
        String verifyTag = login ? (response == null ? null : (response.rst == null ? null : response.rst.headerStatus())) : null;
        MineUtils.setVisibility(rtv_headerVerifyTag, TextUtils.isEmpty(verifyTag) ? View.GONE : View.VISIBLE).setText(verifyTag);

        //消息
        boolean hasNewMessage = login && (response == null ? false : (response.rst == null ? false : response.rst.dynamic_new_message_flag != 0));
        MineUtils.setVisibility(v_message_unread, hasNewMessage ? View.VISIBLE : View.GONE);
    }

    public class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            int vId = v.getId();
            // Rapid repeat clicks are dropped before any routing.
            if (ClickTracker.isDoubleClick()) return;

            if (vId == R.id.ll_mvMv_vip || vId == R.id.rtv_msg/*会员等级*/) {
                // The VIP area can be present but not visible. A click on it then has no effect.
                if (v.getVisibility() != View.VISIBLE) return;//等于通屏,按钮透明, 点击没用
                if (LoginGuard.check(MineFragment.this, true, TO_LOGIN_REQUEST_VIP)) {
                    MineRouter.start(getActivity(), getString(R.string.member_MemberActivity));
                }
            } else if (vId == R.id.rtv_nickName || vId == R.id.iv_avatar) {
                if (LoginGuard.check(MineFragment.this, true, TO_LOGIN_REQUEST_USER_CENTER)) {
                    turnToUserCenter();
                }
            } else if (vId == R.id.rtv_comment) {
                if (LoginGuard.check(MineFragment.this, true, TO_LOGIN_REQUEST_COMMENT)) {
                    MineRouter.start(getActivity(), getString(R.string.xsb_mine_activity_MineCommentActivity));
                }
            } else if (vId == R.id.rtv_collection) {
                if (LoginGuard.check(MineFragment.this, true, TO_LOGIN_REQUEST_COLLECTION)) {
                    MineRouter.start(getActivity(), getString(R.string.xsb_mine_activity_MineFavouriteActivity));
                }
            } else if (vId == R.id.fl_message) {
                if (LoginGuard.check(MineFragment.this, true, TO_LOGIN_REQUEST_MESSAGE)) {
                    Bundle bundle = new Bundle();
                    if (response != null) {
                        MineAccountDetails rst = response.rst;
                        if (rst != null) {
                            bundle.putInt("type", rst.dynamic_new_message_flag);
                        }
                    }
                    // doSomething is called with 1001 before the message screen opens. The "type"
                    // extra carries the new-message flag, and it is left out when there are no
                    // account details.
                    XSBCoreApplication.getInstance().doSomething(1001);
                    MineRouter.startWithBundle(getActivity(), getString(R.string.xsb_mine_activity_MineMessageActivity), bundle);
                }
            } else if (vId == R.id.rtv_study) {
                if (LoginGuard.check(MineFragment.this, true, TO_LOGIN_REQUEST_STUDY)) {
                    MineRouter.start(getActivity(), getString(R.string.xsb_mine_activity_my_study));
                }
            } else if (vId == R.id.rtv_question) {
                if (LoginGuard.check(MineFragment.this, true, TO_LOGIN_REQUEST_QUESTION)) {
                    MineRouter.start(getActivity(), getString(R.string.xsb_mine_h5_my_question) + "?gaze_control=01&tenantId=" + XSBCoreApplication.getInstance().getTENANT_ID() );

                }
            } else if (vId == R.id.rtv_activities || vId == R.id.rtv_huoDong) {
                // Both activity entries share one route and one login request code.
                // TO_LOGIN_REQUEST_HUODONG is not used here, so after login onActivityResult
                // replays rtvActivities.
                if (LoginGuard.check(MineFragment.this, true, TO_LOGIN_REQUEST_ACTIVITIES)) {
                    MineRouter.start(getActivity(), getString(R.string.xsb_mine_h5_female_my_activities));
                }
            } else if (vId == R.id.rtv_ziXun) {
                String ziXunPath = getString(R.string.xsb_mine_activity_my_ziXun);
                // An empty route string means the ziXun screen is not set up in this build. A
                // toast is shown and no login is asked for.
                if (TextUtils.isEmpty(ziXunPath)) {
                    ToastUtils.show(getContext(), "功能升级中,敬请期待");
                } else if (LoginGuard.check(MineFragment.this, true, TO_LOGIN_REQUEST_ZIXUN)) {
                    MineRouter.start(getActivity(), ziXunPath);
                }
            } else if (vId == R.id.fl_tongZhi) {
                if (LoginGuard.check(MineFragment.this, true, TO_LOGIN_REQUEST_TONGZHI)) {
                    MineRouter.start(getActivity(), getString(R.string.message_NotifyActivity));
                }
            } else {
                clickItem(v);
            }

        }
    }

    /**
     * 点击普通 item
     *
     * @param view
     */
    public void clickItem(View view) {
        clickView = view;
        MineFragmentLayoutBean item = (MineFragmentLayoutBean) view.getTag(R.id.font_switch);
        // Items that need login open the login screen with TO_LOGIN_REQUEST. onActivityResult then
        // replays clickView through the listener.
        if (item.needLogin && !XSBCoreApplication.getInstance().isLogin()) {//需要登录, 但是没登录
            MineRouter.startForResult(this, getString(R.string.loginregister_login_path), TO_LOGIN_REQUEST);
        } else {//不需要登录, 已登录跳转
            Bundle bundle = null;
            //跳转需要, 反馈需要传手机号
            if (!TextUtils.isEmpty(item.url) && item.url.contains(getString(R.string.xsb_mine_activity_MineSubmit_adviseActivity))) {
                bundle = new Bundle();
                bundle.putString(feedback_phoneNumKey, feedback_phoneNum);
                bundle.putInt("type", 2);
            }
            jumpItemLayout(view, item, bundle);
        }
    }

    /**
     * 跳转到会员中心
     */
    public void turnToUserCenter() {
        // Nothing opens until account details have loaded, since the invitation fields come from
        // rst. The screen is opened with INTENT_LOGOUT, so on RESULT_OK the header is reloaded.
        if (response != null && response.rst != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("invitation", hasYaoQingHaoyou);
            bundle.putString("invitation_nickname", response.rst.ref_user_nick_name);
            bundle.putString("invitation_code", response.rst.ref_user_code);
            MineRouter.startForResult(this, getString(R.string.xsb_mine_activity_MineInfoActivity), bundle, INTENT_LOGOUT);
        }
    }

    /**
     * 刷新商城的 跳转链接
     */
    public void uploadMallJumpUrl(MineFragmentResponse response) {
        if (response != null) {
            // This needs more than one group. A single group is the menu only, so no mall URL is
            // derived from it.
            if (response.config_json != null && response.config_json.size() > 1 && response.config_json.get(0) != null && response.config_json.get(0).size() > 0) {
                String url = Uri.parse(response.config_json.get(0).get(0).url).buildUpon().appendQueryParameter("sid", XSBCoreApplication.getInstance().getSessionId().id).build().toString();
                XSBCoreApplication.getInstance().setTag(R.id.MineShopMall_JumpUrl, url);

                if (ll_mvMv_mall != null) {
                    if (ll_mvMv_mall.getTag(R.id.font_switch) instanceof MineFragmentLayoutBean) {
                        ((MineFragmentLayoutBean) ll_mvMv_mall.getTag(R.id.font_switch)).url = url;
                    }
                }
            }
        }
    }

    /**
     * 登录缓存 跳转链接
     */
    public void uploadMallUrlAfterLogin() {
        // The tag holds the last mall URL built by initLayout or uploadMallJumpUrl. Nothing
        // happens if no URL has been stored yet.
        Object tag = XSBCoreApplication.getInstance().getTag(R.id.MineShopMall_JumpUrl, false);
        if (tag instanceof String) {
            String mallJumpUrl = (String) tag;
            Uri uri = Uri.parse(mallJumpUrl);
            String sid = uri.getQueryParameter("sid");

            if (sid != null) {
                // An existing "sid" value is replaced by plain string replacement with the new
                // session id. If there is no "sid" parameter, one is appended instead. This keeps
                // the stored mall URL in step with the session after login.
                mallJumpUrl = mallJumpUrl.replace(sid, XSBCoreApplication.getInstance().getSessionId().id);
            } else {
                mallJumpUrl = uri.buildUpon().appendQueryParameter("sid", XSBCoreApplication.getInstance().getSessionId().id).build().toString();
            }
            XSBCoreApplication.getInstance().setTag(R.id.MineShopMall_JumpUrl, mallJumpUrl);

            if (ll_mvMv_mall != null) {
                if (ll_mvMv_mall.getTag(R.id.font_switch) instanceof MineFragmentLayoutBean) {
                    ((MineFragmentLayoutBean) ll_mvMv_mall.getTag(R.id.font_switch)).url = mallJumpUrl;
                }
            }
        }
    }

}
