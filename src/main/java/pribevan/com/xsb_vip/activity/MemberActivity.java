/*
 * Runs a member center screen. After a login check it asks the presenter for member data and
 * builds a list with a header row (avatar, grade, points and mall shortcuts, daily sign-in strip),
 * followed by task rows or an empty placeholder. Network results arrive through methods tagged
 * with @MvpNetResult request codes. A sign-in tap calls presenter.getSignData; on success the
 * screen marks today as signed, raises the streak counter and scales in a popup with the earned
 * values. Fields such as hasSign, reward_acquisition, setSignDay and the cached header views are
 * filled while the header binds, and the sign callbacks read them afterwards.
 */
package pribevan.com.xsb_vip.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mandy.recyclerview.adapter.DataSource;
import com.mandy.recyclerview.adapter.MultiTypeAdapter;
import com.mandy.recyclerview.bean.MultiTypeItem;
import com.mandy.recyclerview.viewholder.ViewHolderForRecyclerView;
import com.xsb.api.ApiProxy;
import com.xsb.bean.AppSwitch;
import com.xsb.bean.DailySignListBean;
import com.xsb.bean.MemberBean;
import com.xsb.bean.ShopUrlBean;
import com.xsb.bean.SignedBean;
import com.xsb.presenter.MemberPresenter;
import com.xsb.utils.InsertEvent;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.zjrb.core.common.glide.GlideApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.R2;
import pribevan.com.xsb_vip.activity.adapter.MemberSignAdapter;
import pribevan.com.xsb_vip.activity.anim.SpringInterpolator;

/**
 * 会员中心
 */
public class MemberActivity extends BaseActivity<MemberPresenter> {
    @BindView(R2.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * Created anew in setupRecyclerView; bindData compares each task row's adapter position with
     * this adapter's item count to give the last row its bottom background.
     */
    MultiTypeAdapter adapter;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    @BindView(R2.id.signLayout)
    View signLayout;
    @BindView(R2.id.blurView)
    View blurView;
    @BindView(R2.id.close)
    View close;
    @BindView(R2.id.share)
    RoundTextView share;
    @BindView(R2.id.ll_dayType)
    View ll_dayType;
    @BindView(R2.id.tv_dayType)
    TextView tv_dayType;
    /**
     * Not bound by ButterKnife: assigned while the header row binds, so it stays null until member
     * data has been rendered once.
     */
    ImageView img_signBtn;
    TextView tv_score;
    @BindView(R2.id.day)
    TextView day;
    TextView tv_signDay;
    TextView tv_signDayType;
    @BindView(R2.id.day_time)
    TextView dayTime;
    @BindView(R2.id.day_sign_experience)
    TextView day_signExperience;
    @BindView(R2.id.tv_signIntegral)
    TextView tv_signIntegral;
    @BindView(R2.id.rtv_jfName)
    View rtv_jfName;
    @BindView(R2.id.rtv_jfAddFlag)
    View rtv_jfAddFlag;
    @BindView(R2.id.scrollBg)
    View scrollBg;
    @BindView(R2.id.fl_popupLayout)
    View fl_popupLayout;
    @BindView(R2.id.myTaskLayout)
    ConstraintLayout myTaskLayout;
    //标题栏
    @BindView(R2.id.titleBg)
    View titleBg;

    /**
     * Captured in generateSignData so that signDataSuccess can reach the day strip's
     * MemberSignAdapter and mark days as signed without rebinding the header.
     */
    RecyclerView rcv_sign;
    int reward_acquisition = -1;//续签对应(1-无标签、2-累计标签、3-连续标签)
    /**
     * Streak count taken from serialdays when the header binds; signDataSuccess raises it locally
     * by one per successful sign-in.
     */
    int setSignDay;
    /**
     * Computed once when the field is initialised, using the application context; it is the right
     * padding given to every task icon except the placeholder icon.
     */
    int dp_7 = DensityUtil.dip2px(XSBCoreApplication.getInstance(), 7);
    /**
     * True once today's sign-in is known, either from the server data at bind time or from a
     * successful sign request; while true the sign button sends nothing.
     */
    boolean hasSign;
    /**
     * Read from the launch intent in initView, before any data loads. When it is 1 and today is
     * not yet signed, each header bind schedules an automatic sign button click.
     */
    int isCompleteSign;
    /**
     * Latest sign-in result; processSignedData returns without touching the popup while this or
     * its signCommonInfo is null.
     */
    private SignedBean mSignedBean;
    /**
     * Points shown in the header, or 0 when the header has no shoppingPoint. The sign popup adds
     * signIntegral to it, so 120 points plus 5 shows transformPoint(125).
     */
    int pointScore;
    /**
     * 分享图片
     */
    private Bitmap shareBitmap;
    /**
     * Grade detail page address from member data; the "?" icon reads it at click time, so it
     * always uses the latest load.
     */
    String grade_h5_url;
    /**
     * Stays false until appSwitchSuccess reads the feature flag; route uses it to pick the
     * destination for invite tasks (type 7).
     */
    private boolean inviteFriendsSwitch;
    /**
     * Set when a sign request starts and cleared by both the success and failure callbacks, so
     * taps on the sign button cannot start a second request while one is pending.
     */
    private boolean loadingSignData;
    private boolean noTask;

    /**
     * Shows the loading view, gives it a reload action that refetches, and then requests member
     * data. Nothing happens if the presenter is null; results come back through memberDataSuccess
     * or memberDataFail.
     */
    public void getLoginData() {
        if (presenter != null) {
            if (loadingView != null) {
                loadingView.setListener(new LoadingView.ReloadListener() {
                    @Override
                    public boolean reLoad(View v) {
                        presenter.getData();
                        return true;
                    }
                });
                loadingView.startLoading();
            }
            presenter.getData();
        }
    }

    /**
     * Lets content draw under the status bar while keeping layout stable; scrollBg and titleBg
     * rely on this, and setStatusBarTextColor sizes a spacer to the status bar height.
     */
    private void setStatusBar() {
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setSignLayout() {
        // Both the close and the share button only dismiss the sign popup.
        View.OnClickListener listener = v -> hide();
        close.setOnClickListener(listener);
        share.setOnClickListener(listener);
        // The popup text is filled before the scale-in starts, so the values are already in place
        // as it grows.
        processSignedData();
        animateSignLayout();
    }

    /**
     * 积分商城地址
     */

    public void getShopUrl() {
        // Request code 101 pairs this call with getShopUrlSuccess.
        getHttpData(ApiProxy.getInstance().getShopUrl(), 101);
    }

    /**
     * Stores the mall entry address for the mall click handler to read later. It proceeds only
     * when config_json has at least two groups and the first group is non-empty. It takes the url
     * of the first entry in the first group, appends an sid query parameter holding the current
     * session id (an address without a query gains "?sid=…", one with a query gains "&sid=…"), and
     * saves the result under the MineShopMall_JumpUrl application tag.
     */
    @MvpNetResult(netRequestCode = 101)
    public void getShopUrlSuccess(ShopUrlBean shopUrlBean) {
        if (null == shopUrlBean) {
            return;
        }
        if (shopUrlBean.config_json != null && shopUrlBean.config_json.size() > 1) {
            if (shopUrlBean.config_json.get(0) != null && shopUrlBean.config_json.get(0).size() > 0) {
                String url = Uri.parse(shopUrlBean.config_json.get(0).get(0).url)
                        .buildUpon()
                        .appendQueryParameter("sid", XSBCoreApplication.getInstance().getSessionId().id)
                        .build().toString();
                XSBCoreApplication.getInstance().setTag(R.id.MineShopMall_JumpUrl, url);
            }
        }
    }

    @MvpNetResult(netRequestCode = 3)
    public void appSwitchSuccess(AppSwitch appSwitch) {
        // Missing switch data leaves inviteFriendsSwitch at its previous value, which is false on
        // first load.
        if (appSwitch != null && appSwitch.app_feature != null) {
            inviteFriendsSwitch = appSwitch.app_feature.yqhyxz;
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void memberDataFail(String msg, int code) {
        // Picks the error page by connectivity: no network shows the no-network image and text,
        // while a reachable network is treated as a timeout.
        if (!NetUtils.isNetworkAvailable(this)) {
            if (loadingView != null) {
                loadingView.stopLoadingError(R.mipmap.defaultpage_network, getString(R.string.xsb_core_net_noNet), true);
            }
        } else {
            if (loadingView != null) {
                loadingView.stopLoadingError(R.mipmap.defaultpage_load, getString(R.string.xsb_core_net_timeOut), true);
            }
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void memberDataSuccess(MemberBean bean) {
        // The spinner is stopped before the list is built, so an empty result leaves a blank list
        // rather than the loading view.
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        setData(bean);
    }

    private void setData(MemberBean bean) {
        // Without rst nothing is rendered and grade_h5_url keeps its old value.
        if (bean.rst == null) {
            return;
        }
        grade_h5_url = bean.rst.grade_h5_url;
        setupRecyclerView(bean);
    }


    /**
     * Builds a fresh DataSource each call: the header row first when present, then either a "my
     * task" title row followed by one row per task, or a single "empty" placeholder row.
     * getItemTasks must return non-null, since isEmpty is called on it. A new adapter replaces any
     * previous one.
     */
    private void setupRecyclerView(MemberBean bean) {
        if (bean == null) {
            return;
        }
        DataSource dataSource = new DataSource.AdapterConfig().build();
        //添加头布局
        if (bean.getHead() != null) {
            dataSource.add(new MultiTypeItem(R.layout.member_item_head_new, bean.getHead()));
        }
        if (!bean.getItemTasks().isEmpty()) {
            dataSource.add(new MultiTypeItem(R.layout.member_item_mytask, new MyTask()));
            //任务
            for (MemberBean.RstBean.UserTaskListBean itemTask : bean.getItemTasks()) {
                dataSource.add(new MultiTypeItem(R.layout.member_item_task, itemTask));
            }
        } else {
            noTask = true;
            dataSource.add(new MultiTypeItem(R.layout.member_item_task_empty, "empty"));
        }

        if (dataSource.isEmpty()) {
            return;
        }
        // Pull-to-refresh and load-more are switched off; the screen reloads only through the
        // loading view or a login return.
        recyclerView.setFlashEnable(false)
                .setLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(dataSource) {
            @Override
            protected void bindData(ViewHolderForRecyclerView holder, MultiTypeItem item, int groupPosition, int position) {
                // Rows are told apart by the runtime type of their data: header, task bean, the
                // literal "empty" string, or a MyTask marker.
                Object taskData = item.getData();
                if (taskData instanceof MemberBean.Head) {
                    // The three header helpers share one holder, and each caches some of its views
                    // into fields used later by the sign callbacks.
                    generateHead(holder, taskData);
                    generateShoppingPoint(holder, taskData);
                    generateSignData(holder, taskData);
                } else if (taskData instanceof MemberBean.RstBean.UserTaskListBean) {
                    generateTaskItem(holder, taskData);
                    //最后一个
                    if (holder.getAdapterPosition() == adapter.getItemCount() - 1) {
                        holder.itemView.setBackgroundResource(R.drawable.member_head_mall_bottom_bg_no_shadow);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.member_task_list_item_bg_no_shadow);
                    }
                } else if ("empty".equals(taskData)) {
                    Log.e("mandy", "empty");
                } else if (taskData instanceof MyTask) {
                    // Tags the title row's view with "myTask" so it can be found by tag.
                    holder.getItemView().setTag("myTask");
                }
            }

            @Override
            protected void onViewHolderCreated(ViewHolderForRecyclerView holder, @NonNull ViewGroup parent, int viewType) {
                // Runs once per created header holder rather than on every bind: click listeners
                // are attached and the sign strip gets its MemberSignAdapter here, so
                // generateSignData only has to feed it data.
                if (viewType == R.layout.member_item_head_new) {
                    setPointClick_(holder);
                    RecyclerView rcv_sign = (RecyclerView) holder.getView(R.id.rcv_sign);
                    rcv_sign.setAdapter(new MemberSignAdapter());
                }
            }

            @Override
            protected int getHeaderCount() {
                return 1;
            }
        };
        recyclerView.setAdapter(adapter, false);
        setPinnedEffect();
    }

    /**
     * Empty marker type; its instance is the data of the "my task" title row and is matched by
     * instanceof in bindData.
     */
    public class MyTask {
    }

    private void setPinnedEffect() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * 头像、昵称与等级
     */
    private void generateHead(ViewHolderForRecyclerView holder, Object o) {
        // The avatar is loaded with Glide and circle-cropped, with the same default avatar passed
        // to x0 and y. The grade row is hidden when the grade name is empty or grade_swtich is 0.
        // It is shown with the name when the switch is 1; any other switch value leaves its
        // current visibility. The explain icon shows only for switch 1.
        MemberBean.Head head = (MemberBean.Head) o;
        ImageView icon = (ImageView) holder.getView(R.id.icon);
        GlideApp.with(this).load(head.image_url).x0(R.mipmap.personalpage_personalimage_default)
                .y(R.mipmap.personalpage_personalimage_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(icon);
        holder.setText(R.id.nickName, head.nick_name);
        View ll_grade = holder.getView(R.id.ll_grade);
        if (TextUtils.isEmpty(head.cur_grade_name) || head.grade_swtich == 0) {
            ll_grade.setVisibility(View.GONE);
        } else if (head.grade_swtich == 1) {
            ll_grade.setVisibility(View.VISIBLE);
            holder.setText(R.id.name, head.cur_grade_name);
        }
        holder.getView(R.id.img_explain).setVisibility(head.grade_swtich == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 积分商城
     */
    private void generateShoppingPoint(ViewHolderForRecyclerView holder, Object o) {
        // Caches tv_score so the sign popup can later show the raised total. The mall arrow shows
        // when there is no shoppingPoint or its type is 1, and only when points are not hidden by
        // goneJf().
        MemberBean.Head head = (MemberBean.Head) o;
        MemberBean.ShoppingPoint shoppingPoint = head.shoppingPoint;
        tv_score = (TextView) holder.getView(R.id.tv_score);
        pointScore = shoppingPoint != null ? shoppingPoint.point : 0;
        tv_score.setText(presenter.transformPoint(pointScore));
        ImageView img_toMall = (ImageView) holder.getView(R.id.img_toMall);
        ViewUtils.setVisibility(img_toMall, (shoppingPoint == null || shoppingPoint.type == 1) && !goneJf() ? View.VISIBLE : View.GONE);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap logs an analytics event and opens the mall only when the header has
                // shoppingPoint data and getShopUrlSuccess has already stored a String address;
                // otherwise it does nothing beyond logging.
                if (head.shoppingPoint != null) {
                    //积分商城
                    Map<String, String> inputParams = new HashMap<>();
                    inputParams.put("se_name", "点击积分商城" + "tab");
                    inputParams.put("sm_event_code", "800031");
                    inputParams.put("ce_event_code", "AppTabClick");
                    inputParams.put("page_type", "会员中心");
                    inputParams.put("clickTabName", "积分商城");
                    InsertEvent.onEvent(inputParams);

                    Object jumpUrlObj = XSBCoreApplication.getInstance().getTag(R.id.MineShopMall_JumpUrl, false);
                    if (jumpUrlObj instanceof String) {
                        JumpUtils.activityJump(MemberActivity.this, (String) jumpUrlObj);
                    }
                }
            }

        };
        img_toMall.setOnClickListener(clickListener);
        holder.getView(R.id.tv_mall).setOnClickListener(clickListener);

        String benefitsUrl = getResources().getString(R.string.vip_vip_benefits_url);
        ImageView img_toBenefits = (ImageView) holder.getView(R.id.img_toBenefits);
        // The benefits shortcut is shown only when the benefits address resource is non-empty.
        img_toBenefits.setVisibility(TextUtils.isEmpty(benefitsUrl) ? View.GONE : View.VISIBLE);
        ImageView img_toScoreDetail = (ImageView) holder.getView(R.id.img_toScoreDetail);
        ViewUtils.setVisibility(img_toScoreDetail, goneJf() ? View.GONE : View.VISIBLE);
        LinearLayout ll_scoreAndMall = (LinearLayout) holder.getView(R.id.ll_scoreAndMall);

        // Counts the visible children of the shortcut row; this must run after the visibility
        // settings above, because the count chooses the image set: 0 hides the row, 1 keeps a
        // narrow benefits image, 2 uses two-item images and 3 or more use full-width images.
        int visibleSize = 0;
        int childCount = ll_scoreAndMall.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (ll_scoreAndMall.getChildAt(i).getVisibility() == View.VISIBLE) {
                visibleSize++;
            }
        }

        if (visibleSize == 0) {
            ll_scoreAndMall.setVisibility(View.GONE);
        } else if (visibleSize == 1) {
            // With a single visible shortcut, the benefits image switches to its two-item form and
            // loses its layout weight, so it takes its own width instead of stretching across the
            // row.
            img_toBenefits.setImageResource(R.mipmap.vip_vip_benefits_two_item);
            //设置弹性为0
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_toBenefits.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.weight = 0;
            img_toBenefits.setLayoutParams(params);
        } else if (visibleSize == 2) {
            img_toScoreDetail.setImageResource(R.mipmap.vip_score_detail_two_item);
            img_toMall.setImageResource(R.mipmap.vip_mall_detail_two_item);
            img_toBenefits.setImageResource(R.mipmap.vip_vip_benefits_two_item);
            ll_scoreAndMall.setVisibility(View.VISIBLE);
        } else {
            img_toScoreDetail.setImageResource(R.mipmap.vip_score_detail);
            img_toMall.setImageResource(R.mipmap.vip_mall_detail);
            img_toBenefits.setImageResource(R.mipmap.vip_vip_benefits);
            ll_scoreAndMall.setVisibility(View.VISIBLE);
        }

        // When points are hidden, the score, mall icon and texts are removed, and the mall block
        // switches to the shorter height dimension with a white background.
        boolean goneJf = goneJf();
        View img_mallIcon = holder.getView(R.id.img_mallIcon);
        View tv_mallText = holder.getView(R.id.tv_mallText);
        View tv_jfText = holder.getView(R.id.tv_jfText);
        ViewUtils.setVisibility(tv_score, goneJf ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(img_mallIcon, goneJf ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(tv_mallText, goneJf ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(tv_jfText, goneJf ? View.GONE : View.VISIBLE);
        View ll_mall = holder.getView(R.id.ll_mall);
        ViewGroup.LayoutParams layoutParams = ll_mall.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(goneJf ? R.dimen.member_ll_mall_height_goneJF : R.dimen.member_ll_mall_height);
        ll_mall.setLayoutParams(layoutParams);
        ll_mall.setBackgroundResource(goneJf ? R.drawable.member_head_mall_bg_white : R.drawable.member_head_mall_bg);
    }

    /**
     * 签到数据
     */
    @SuppressLint("SetTextI18n")
    private void generateSignData(ViewHolderForRecyclerView holder, Object o) {
        // The whole sign section is hidden when there is no daily_sign_info or sign_swtich is 0.
        // Otherwise the day strip is fed the sign list, marked from currentCurrentPos and scrolled
        // there, so the current day is visible without user scrolling.
        MemberBean.Head head = (MemberBean.Head) o;
        View cl_sign = holder.getView(R.id.cl_sign);
        View view_signBg = holder.getView(R.id.view_signBg);
        if (head.daily_sign_info == null || head.sign_swtich == 0) {
            view_signBg.setVisibility(View.GONE);
            cl_sign.setVisibility(View.GONE);
        } else {
            rcv_sign = holder.getRecyclerView(R.id.rcv_sign);
            MemberSignAdapter rcvSignAdapter = (MemberSignAdapter) rcv_sign.getAdapter();
            if (rcvSignAdapter != null) {
                rcvSignAdapter.firstActivePosition = head.currentCurrentPos;//设置position为第一个已完成
                rcvSignAdapter.setData(head.daily_sign_info.daily_sign_list);
                LinearLayoutManager manager = (LinearLayoutManager) rcv_sign.getLayoutManager();
                if (manager != null) {
                    manager.scrollToPosition(head.currentCurrentPos);
                }
            }

            // The listener captures this bind's head. It acts only when today is unsigned and no
            // request is pending; the analytics event fires only if the server data also says
            // today is unsigned, and then the presenter sends the sign request.
            img_signBtn = (ImageView) holder.getView(R.id.img_signBtn);
            img_signBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (head.daily_sign_info == null) {
                        return;
                    }
                    //是否今日签到
                    if (!hasSign && !loadingSignData) {
                        loadingSignData = true;
                        if (!head.daily_sign_info.hasSignCurrent()) {
                            // 点击签到
                            Map<String, String> inputParams = new HashMap<>();
                            inputParams.put("se_name", "点击“签到”；签到成功");
                            inputParams.put("sm_event_code", "800032");
                            inputParams.put("ce_event_code", "AppTabClick");
                            inputParams.put("page_type", "会员中心");
                            inputParams.put("clickTabName", "签到");
                            InsertEvent.onEvent(inputParams);
                        }
                        if (presenter != null) {
                            presenter.getSignData();
                        }
                    }
                }
            });

            // Refreshed from server data on every bind. The button shows the signed image, or, if
            // unsigned, the no-score variant when points are hidden and the normal one otherwise.
            hasSign = head.daily_sign_info.hasSignCurrent();
            int signImgId = hasSign ? R.mipmap.membercenterpage_icon_signed_button : (goneJf() ? R.mipmap.membercenterpage_icon_sign_no_score_button : R.mipmap.membercenterpage_icon_sign_button);
            img_signBtn.setImageResource(signImgId);

            view_signBg.setVisibility(View.VISIBLE);
            cl_sign.setVisibility(View.VISIBLE);
            tv_signDay = (TextView) holder.getView(R.id.tv_signDay);
            tv_signDayType = (TextView) holder.getView(R.id.tv_signDayType);
            TextView tv_signDate = (TextView) holder.getView(R.id.tv_signDate);
            // The date line is made INVISIBLE, keeping its space, only when both ends are empty. A
            // missing end becomes an empty string, so only a start of "3.1" shows "3.1-".
            if (TextUtils.isEmpty(head.daily_sign_info.startTime) && TextUtils.isEmpty(head.daily_sign_info.endTime)) {
                tv_signDate.setVisibility(View.INVISIBLE);
            } else {
                tv_signDate.setVisibility(View.VISIBLE);
                tv_signDate.setText(new StringBuilder().append(head.daily_sign_info.startTime == null ? "" : head.daily_sign_info.startTime)
                        .append("-")
                        .append(head.daily_sign_info.endTime == null ? "" : head.daily_sign_info.endTime).toString());
            }
            // Both values are stored in fields because signDataSuccess and processSignedData use
            // them after this bind has returned.
            reward_acquisition = head.daily_sign_info.reward_acquisition;   //续签对应(1-无标签、2-累计标签、3-连续标签)
            setSignDay = head.daily_sign_info.serialdays;
            setSignDay(reward_acquisition, setSignDay);
            // The delayed click goes through the same guards as a user tap, so repeated binds
            // while a request is pending, or after success sets hasSign, send no extra requests.
            if (!hasSign && isCompleteSign == 1) {
                img_signBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img_signBtn.performClick();
                    }
                }, 500);
            }
        }
    }

    /**
     * 任务条目
     */
    private void generateTaskItem(ViewHolderForRecyclerView holder, Object o) {
        // The title is capped at screen width minus 150dp so the counts and button stay visible.
        // Progress reads finish_times/frequency, for example "2/5", coloured orange when
        // completed. The points text is blank when points are hidden.
        MemberBean.RstBean.UserTaskListBean item = (MemberBean.RstBean.UserTaskListBean) o;
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(item.name);
        tv_title.setMaxWidth(DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 150));
        holder.setText(R.id.times, item.finish_times + "/" + item.frequency);
        holder.setTextColor(R.id.times, Color.parseColor(item.completed == 1 ? "#FFFF8450" : "#FF222222"));
        holder.setText(R.id.exp, "经验值+" + item.experience);
        holder.setText(R.id.point, goneJf() ? "" : "积分+" + item.integral);

        //任务图标与按钮文字
        int taskIcon;
        String statusText;
        // Maps the task type to an icon and button label; unlisted types fall back to the
        // placeholder icon and "去完成". A completed task then overrides the label with "已完成".
        switch (item.member_task_type) {
            case 1:
                taskIcon = R.mipmap.vip_empty_icon;
                statusText = "签到";
                break;
            case 2:
                taskIcon = R.mipmap.vip_icon_news_read_task;
                statusText = "去阅读";
                break;
            case 3:
                taskIcon = R.mipmap.vip_icon_news_share_task;
                statusText = "去分享";
                break;
            case 4:
                taskIcon = R.mipmap.vip_icon_news_comment_task;
                statusText = "去评论";
                break;
            case 5:
                taskIcon = R.mipmap.vip_icon_news_zan_task;
                statusText = "去点赞";
                break;
            case 6:
                taskIcon = R.mipmap.vip_icon_news_use_service_task;
                statusText = "去使用";
                break;
            case 7:
                taskIcon = R.mipmap.vip_icon_news_invite_task;
                statusText = "去邀请";
                break;
            case 13:
                taskIcon = R.mipmap.vip_icon_news_publish_invitation_task;
                statusText = "去发布";
                break;
            case 14:
                taskIcon = R.mipmap.vip_icon_news_invitation_share_task;
                statusText = "去分享";
                break;
            case 15:
                taskIcon = R.mipmap.vip_icon_news_invitation_zan_task;
                statusText = "去点赞";
                break;
            case 16:
                taskIcon = R.mipmap.vip_icon_news_invitation_comment_task;
                statusText = "去评论";
                break;
            case 22:
                taskIcon = R.mipmap.vip_forum_post_icon;
                statusText = "去发布";
                break;
            case 23:
                taskIcon = R.mipmap.vip_forum_share_icon;
                statusText = "去分享";
                break;
            case 24:
                taskIcon = R.mipmap.vip_forum_like_icon;
                statusText = "去点赞";
                break;
            case 25:
                taskIcon = R.mipmap.vip_forum_comment_icon;
                statusText = "去评论";
                break;
            case 26:
                taskIcon = R.mipmap.vip_forum_browse_icon;
                statusText = "去完成";
                break;
            case 27:
                taskIcon = R.mipmap.vip_forum_collect_icon;
                statusText = "去收藏";
                break;
            case 28:
                taskIcon = R.mipmap.vip_forum_reporter_manuscript_icon;
                statusText = "去完成";
                break;
            default:
                taskIcon = R.mipmap.vip_empty_icon;
                statusText = "去完成";
                break;
        }
        if (item.completed == 1) {
            statusText = "已完成";
        }
        ImageView img_taskIcon = (ImageView) holder.getView(R.id.img_taskIcon);
        img_taskIcon.setImageResource(taskIcon);
        // The placeholder icon gets no right padding, while real icons get 7dp of spacing before
        // the title.
        img_taskIcon.setPadding(0, 0, taskIcon == R.mipmap.vip_empty_icon ? 0 : dp_7, 0);

        int statusBg;
        int statusColor;
        if (item.completed == 1) {
            statusBg = R.drawable.vip_go_to_has_complete_btn;
            statusColor = Color.parseColor("#FFCFA142");
        } else {
            statusBg = R.drawable.vip_go_to_complete_btn;
            statusColor = Color.parseColor("#FFFFFFFF");
        }
        RoundTextView status = (RoundTextView) holder.getView(R.id.status);
        status.setText(statusText);
        status.setBackgroundResource(statusBg);
        holder.setTextColor(R.id.status, statusColor);
        // A tap on the status button hands the whole task bean to onStatusClick, which ignores
        // completed tasks.
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStatusClick(item);
            }
        });
    }

    /**
     * Returns true only when the jfsc_switch application tag holds a Boolean false. A missing tag
     * or a non-Boolean value gives false, so points stay visible by default. It is static and
     * reads the tag on every call, so the result follows the current tag value.
     */
    public static boolean goneJf() {
        return XSBCoreApplication.getInstance().getTag(R.id.jfsc_switch, false) instanceof Boolean && !((Boolean) XSBCoreApplication.getInstance().getTag(R.id.jfsc_switch, false));

    }

    //点击事件
    private void setPointClick_(ViewHolderForRecyclerView holder) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("mandy", "积分明细");
                //点击我的积分tab
                Map<String, String> inputParams = new HashMap<>();
                inputParams.put("se_name", "点击我的积分tab");
                inputParams.put("sm_event_code", "800030");
                inputParams.put("ce_event_code", "AppTabClick");
                inputParams.put("page_type", "会员中心");
                inputParams.put("clickTabName", "我的积分");
                InsertEvent.onEvent(inputParams);
                JumpUtils.activityJump(MemberActivity.this, R.string.member_PointDetailActivity);
            }
        };
        holder.getView(R.id.name).setOnClickListener(onClickListener);


        holder.getView(R.id.img_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击？进入等级详情
                Map<String, String> inputParams = new HashMap<>();
                inputParams.put("se_name", "点击“？”进入等级详情");
                inputParams.put("sm_event_code", "800029");
                inputParams.put("ce_event_code", "AppTabClick");
                inputParams.put("page_type", "会员中心");
                inputParams.put("clickTabName", "等级跳转");
                InsertEvent.onEvent(inputParams);
                JumpUtils.activityJump(MemberActivity.this, grade_h5_url, JumpUtils.getToWebBundle(MemberActivity.this.getString(R.string.member_level_detail), "1"));
            }
        });
        holder.getView(R.id.img_mallIcon).setOnClickListener(onClickListener);
        holder.getView(R.id.tv_mallText).setOnClickListener(onClickListener);

        holder.getView(R.id.tv_score).setOnClickListener(onClickListener);
        holder.getView(R.id.img_toScoreDetail).setOnClickListener(onClickListener);
        holder.getView(R.id.img_toBenefits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.activityJump(MemberActivity.this, R.string.vip_vip_benefits_url);
            }
        });
    }


    @Override
    public void initView(MemberPresenter presenter) {
        setStatusBar();
        isCompleteSign = JumpUtils.getInt("isCompleteSign", getIntent());
        if (!XSBCoreApplication.getInstance().isLogin()) {
            JumpUtils.activityJump(this, R.string.loginregister_login_path, 1003);
        } else {
            getLoginData();
        }
        // The popup frame is three quarters of the screen width, and its height keeps a 1077:921
        // ratio to that width. On a 1080px screen that gives a width of 810 and a height of
        // 810*1077/921 = 947.
        ViewGroup.LayoutParams layoutParams = fl_popupLayout.getLayoutParams();
        layoutParams.width = (DensityUtil.getScreenWidth(this) * 3 / 4);
        layoutParams.height = layoutParams.width * 1077 / 921;
        fl_popupLayout.setLayoutParams(layoutParams);
        //标题栏滚动相关
        float scrollDistance = getResources().getDimension(R.dimen.xsb_view_title_viewBgHeight);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // scrollBg moves by the opposite of each scroll delta, following the list. The
                // title background's alpha is the distance moved divided by the title height,
                // capped at 1: with a 200px title, 50px of scroll gives 0.25 and 300px gives 1.
                float y = scrollBg.getY() - dy;
                scrollBg.setY(y);
                float headHeight = Math.abs(scrollBg.getY());
                float alpha = headHeight / scrollDistance;
                alpha = alpha > 1 ? 1 : alpha;
                titleBg.setAlpha(alpha);
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getShopUrl();
    }


    @Override
    public void finish() {
        // Every exit, including a cancelled login, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录返回
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                getLoginData();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the loading view before the activity is torn down.
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        super.onDestroy();
    }

    @Override
    public void setStatusBarTextColor() {
        super.setStatusBarTextColor();
        // Because the layout is drawn full screen, the spacer view is sized to the status bar
        // height so the title sits below it.
        View statusBarView = findViewById(R.id.view_status_bar);
        StatusBarUtils.setStatusBar(this, statusBarView);
        StatusBarUtils.setStatusBarHeight(statusBarView);
    }

    /**
     * Completed tasks do nothing. A sign task (type 1) asks the presenter to sign in directly.
     * Every other type logs a "去完成" event with the task name and id, then navigates through route.
     */
    public void onStatusClick(MemberBean.RstBean.UserTaskListBean item) {
        LogUtils.log("-------onStatusClick--onClick--------->" + item.completed);
        if (item.completed == 1) {
            return;
        }
        if (item.member_task_type == 1) {
            presenter.getSignData();//立即签到
        } else {
            Map<String, String> inputParams = new HashMap<>();
            inputParams.put("se_name", "点击“去完成”");
            inputParams.put("sm_event_code", "800033");
            inputParams.put("ce_event_code", "AppTabClick");
            inputParams.put("page_type", "会员中心");
            inputParams.put("clickTabName", "去完成");
            inputParams.put("taskName", item.name);
            inputParams.put("taskID", item.id + "");
            InsertEvent.onEvent(inputParams);
            route(item.member_task_type);
        }
    }


    /**
     * Chooses a destination by task type. Types 2–5 and 9 share one main-page path; types 13–16
     * fill the community path with the tenant id and the type as text; types 22–28 all open the
     * forum home page. Any type not listed, such as 1 or 17–21, does nothing.
     */
    private void route(int type) {
        LogUtils.log("-----------route----------->" + type);
        switch (type) {
            case 2://阅读
            case 3://分享
            case 4://评论
            case 5://点赞
            case 9:
                JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams1);
                break;
            case 6://使用服务
                JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams2);
                break;
            case 7://邀请好友
                // Invite tasks open the invite screen only when the feature switch loaded by
                // appSwitchSuccess is on; otherwise they go to the same main-page path as reading
                // tasks.
                if (inviteFriendsSwitch) {
                    JumpUtils.activityJump(this, R.string.member_InviteFriendsActivity);
                } else {
                    JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams1);
                }
                break;
            case 8://注册
                JumpUtils.activityJump(this, R.string.member_register);
                break;
            case 10:
                JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams3);
                break;
            case 11:
                JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineMessageActivity);
                break;
            case 12://完善头像
                JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineEditAvatarActivity);
                break;
            case 13://发布社区帖子
                JumpUtils.activityJump(this, String.format(getResources().getString(R.string.member_community_path), XSBCoreApplication.getInstance().getTENANT_ID(), "13"));
                break;
            case 14://帖子进行分享
                JumpUtils.activityJump(this, String.format(getResources().getString(R.string.member_community_path), XSBCoreApplication.getInstance().getTENANT_ID(), "14"));
                break;
            case 15://帖子进行点赞
                JumpUtils.activityJump(this, String.format(getResources().getString(R.string.member_community_path), XSBCoreApplication.getInstance().getTENANT_ID(), "15"));
                break;
            case 16://帖子进行评论
                JumpUtils.activityJump(this, String.format(getResources().getString(R.string.member_community_path), XSBCoreApplication.getInstance().getTENANT_ID(), "16"));
                break;
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                LogUtils.log("-----------route---activityJump-------->" + type);
                JumpUtils.activityJump(this, R.string.are_forum_homePage);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // While the sign popup is on screen, back dismisses it instead of leaving the activity.
        if (signLayout.isShown()) {
            hide();
        } else {
            super.onBackPressed();
        }
    }


    private void show() {
        // The blur layer appears first and fades in over 1000ms, while the popup scales from 0 to
        // 1 over 500ms with a spring interpolator of 0.7.
        blurView.setVisibility(View.VISIBLE);
        //播放动画
        signLayout.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(signLayout, "scaleX", 0, 1), ObjectAnimator.ofFloat(signLayout, "scaleY", 0, 1));
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new SpringInterpolator(0.7f));
        animatorSet.start();
        ObjectAnimator animator = ObjectAnimator.ofFloat(blurView, "alpha", 0, 1);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * The blur layer disappears at once, but the popup shrinks over 200ms and becomes GONE only
     * when the animation ends, so isShown stays true during that time.
     */
    private void hide() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(signLayout, "scaleX", 1, 0), ObjectAnimator.ofFloat(signLayout, "scaleY", 1, 0));
        animatorSet.setDuration(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                signLayout.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
        blurView.setVisibility(View.GONE);
    }

    private void animateSignLayout() {
        show();
    }

    /**
     * 设置续签天数
     *
     * @param reward_acquisition 续签对应(1-无标签、2-累计标签、3-连续标签)
     */
    @SuppressLint("SetTextI18n")
    public void setSignDay(int reward_acquisition, int signDay) {
        if (reward_acquisition == 2) {
            tv_signDayType.setText("已累计签到");
            tv_signDay.setText(signDay + "天");
        } else if (reward_acquisition == 3) {
            tv_signDayType.setText("已连续签到");
            tv_signDay.setText(signDay + "天");
        } else {
            tv_signDayType.setVisibility(View.INVISIBLE);
            tv_signDay.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("DefaultLocale")
    private void processSignedData() {
        try {
            if (mSignedBean == null || mSignedBean.signCommonInfo == null) {
                return;
            }
            dayTime.setText(String.format("%s %s", mSignedBean.signCommonInfo.date,
                    mSignedBean.signCommonInfo.weekday));
            day_signExperience.setText(String.format("%d", mSignedBean.signExperience));
            tv_signIntegral.setText(String.format("%d", mSignedBean.signIntegral));
            boolean goneJf = goneJf();
            ViewUtils.setVisibility(tv_signIntegral, goneJf ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(rtv_jfAddFlag, goneJf ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(rtv_jfName, goneJf ? View.GONE : View.VISIBLE);
            tv_score.setText(presenter.transformPoint(pointScore + mSignedBean.signIntegral));
            // The day-type row is hidden only for 1. A value of 2 reads "累计签到第" and any other
            // value reads "连续签到第", followed by serialdays from the sign result.
            if (reward_acquisition == 1) {
                ll_dayType.setVisibility(View.GONE);
            } else {
                tv_dayType.setText(reward_acquisition == 2 ? "累计签到第" : "连续签到第");
                day.setText(String.valueOf(mSignedBean.serialdays));
                ll_dayType.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到
     */
    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void signDataFail(String msg, int code) {
        loadingSignData = false;
        ToastUtils.showToast(this, msg);
    }

    @MvpNetResult(netRequestCode = 2)
    public void signDataSuccess(SignedBean signedBean) {
        loadingSignData = false;
        hasSign = true;
        mSignedBean = signedBean;

        if (rcv_sign != null && rcv_sign.getAdapter() instanceof MemberSignAdapter) {
            //刷新签到列表图标
            MemberSignAdapter memberSignAdapter = (MemberSignAdapter) rcv_sign.getAdapter();
            List<DailySignListBean> data = memberSignAdapter.getData();
            if (data != null) {
                // Every strip day whose current field is non-empty is marked signed, and the strip
                // is redrawn without refetching member data.
                for (DailySignListBean item : data) {
                    if (!TextUtils.isEmpty(item.current)) {
                        item.signed = true;
                    }
                }
                memberSignAdapter.notifyDataSetChanged();
            }
        }

        // The pre-increment makes the local streak count one higher before it is shown, so the
        // counter reflects today's sign-in without reloading member data. It runs on every success
        // callback while the sign row is bound, so each success adds exactly one day.
        if (tv_signDay != null) setSignDay(reward_acquisition, ++setSignDay);

        // Switches the button to the signed image right away, since the header is not rebound
        // after a sign-in.
        if (img_signBtn != null) {
            img_signBtn.setImageResource(R.mipmap.membercenterpage_icon_signed_button);
        }

        // Fills and shows the popup, then records the sign-in in the member_has_sign application
        // tag and passes 1004 to the application's doSomething.
        setSignLayout();
        //签到成功
        XSBCoreApplication.getInstance().setTag(R.id.member_has_sign, true);
        XSBCoreApplication.getInstance().doSomething(1004);
    }

    public void setQrCode(Bitmap bitmap) {
    }
}
