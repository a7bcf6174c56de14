/*
 * Supplies the pages of a vertical video pager, one inflated page per CommunityVideoBean in data,
 * filling in the cover, author, text and the like, comment and share buttons. Each page root is
 * tagged with its integer position. The click, long-click, overlay and error code all find a page
 * again through fragment.vvp_video.findViewWithTag, so that tag is what links the handlers to
 * their pages. One shared click listener and one long-click listener are built in the constructor
 * and routed by view id. Playback goes to VideoManager and likes go to the presenter, so setData
 * and setPresenter must be called before pages are built or a like is tapped.
 */
package com.pribevan.community.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribevan.community.VideoManager;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.mvp.BaseTaskRequest;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoCacheUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;
import com.zjrb.core.common.glide.GlideApp;

import java.util.List;

public class VerticalViewPagerAdapter extends PagerAdapter {
    /**
     * Read by index in every bind method; each index matches the integer tag set on that page's
     * root view.
     */
    public List<CommunityVideoBean> data;
    /**
     * Host fragment. Its vvp_video pager is searched for page roots by tag, and it also receives
     * the block and share-task calls.
     */
    public CommunityVideoViewPagerFragment fragment;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Read once from a boolean resource. When false, a long press is consumed but the overlay is
     * left unchanged.
     */
    private boolean controlShowOtherView;
    /**
     * 预加载个数
     */
    public static final int PRELOAD_COUNT = 8;
    /**
     * Set through setPresenter and used only for like requests, so it must be set before any like
     * button is tapped.
     */
    private CommunityVideoFragmentPresenter presenter;

    /**
     * The listeners are created before fragment is stored, which works because they read the
     * fragment field only when a click arrives.
     */
    public VerticalViewPagerAdapter(CommunityVideoViewPagerFragment fragment) {
        createListeners();
        this.fragment = fragment;
        controlShowOtherView = fragment.getResources().getBoolean(R.bool.isContrlShowOtherView);
    }


    /**
     * Copies cover into pic before loading, so the share action, which passes bean.pic as its
     * image, shares this cover.
     */
    private void bindCover(View itemView, int position) {
        CommunityVideoBean communityVideoBean = data.get(position);
        //绑定封面图
        ImageView img_thumb = itemView.findViewById(R.id.img_thumb);
        communityVideoBean.pic = communityVideoBean.cover;
        GlideApp.l(fragment)
                .j(communityVideoBean.cover)
                .x0(R.color.black)
                .y(R.color.black)
                .s(DiskCacheStrategy.DATA)
                .l1(img_thumb);

        //封面头像作者
        ImageView civ_header = itemView.findViewById(R.id.civ_header);
        GlideAppUtils.disCirclePlay(communityVideoBean.portrait, civ_header);
    }

    /**
     * Builds the two shared listeners. Each handler reads its bean or position from tags set in
     * instantiateItem and the bind methods, not from captured variables, so one instance serves
     * every page.
     */
    private void createListeners() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityVideoBean bean = (CommunityVideoBean) v.getTag(R.id.CommunityVideoBean);
                if (v.getId() == R.id.itl_pingLun) {
                    //跳转评论
                    Bundle bundle = new Bundle();
                    // The comment screen receives the whole bean, its id, the current comment
                    // count and a type of 1.
                    bundle.putParcelable("communityVideoBean", bean);
                    bundle.putString("id", bean.id);
                    bundle.putLong("INT_KEY", bean.comment_count);
                    bundle.putInt("TYPE_KEY", 1);
                    JumpUtils.activityJump(v.getContext(), R.string.NewsDetailCommentActivity, bundle);
                } else if (v.getId() == R.id.itl_share) {
                    // 分享
                    XSBBottomGridDialog.GridItem[] otherItems = null;
                    // The report and not-interested entries are offered only when the viewer is
                    // logged in and the post belongs to a different account.
                    if (XSBCoreApplication.getInstance().isLogin() && !TextUtils.equals(bean.account_id, XSBCoreApplication.getInstance().getAccount().id)) {
                        otherItems = new XSBBottomGridDialog.GridItem[]{XSBBottomGridDialog.createItem(R.mipmap.app_share_icon_inform, "举报"), XSBBottomGridDialog.createItem(R.mipmap.app_share_icon_blacklist, "不感兴趣")};
                    }
                    // An empty title falls back to the post content, so a post without a title is
                    // still shared with a caption.
                    String title = TextUtils.isEmpty(bean.thread_title) ? bean.thread_content : bean.thread_title;
                    ShareUtils.shareWithOtherItems((Activity) v.getContext(), new UMengToolsInit.ShareBean(title, bean.share_url, bean.pic, null), null,
                            null, new ShareUtils.OnShareListener() {
                                @Override
                                public void onShared(PlatformType platform) {
                                    //添加分享任务
                                    BaseTaskRequest baseTaskRequest = new BaseTaskRequest();
                                    // A completed share registers a task with member_type 14 for
                                    // this post id.
                                    baseTaskRequest.member_type = 14;
                                    baseTaskRequest.target_id = bean.id;
                                    UMengToolsInit.doTask(fragment, baseTaskRequest);
                                }

                                @Override
                                public void onCancel(PlatformType platform) {
                                    super.onCancel(platform);
                                }

                                @Override
                                public void onSharedWithCode(PlatformType platform, int stCode) {
                                    // Tracking is sent only when a platform was reported; it
                                    // carries the platform name, title, share url and post id.
                                    if (platform != null) {
                                        SWUtil.x(SWBuilder.a("分享到微信成功", "A0022",
                                                "", "视频详情页")
                                                .i(null, "se_action", ShareUtils.getPlatformName(platform))
                                                .i(null, "se_objectShortName", bean.thread_title)
                                                .i(null, "se_objectType", "C21")
                                                .i(null, "se_ilurl", bean.share_url)
                                                .i(null, "se_selfObjectID", bean.id));
                                    }
                                }
                            }, new ShareUtils.OnClickListener() {
                                @Override
                                public void onItemClick(int pos) {
                                    // Index 0 is the first extra item, report, which opens the
                                    // report screen with the post id. Any other index is the
                                    // second item, not interested, which asks the fragment to
                                    // block the post.
                                    if (pos == 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", bean.id);
                                        JumpUtils.activityJump(v.getContext(), R.string.news_CommunityReportVideoActivity, bundle);
                                    } else {
                                        fragment.pull_black(bean);
                                    }
                                }
                            }, otherItems);
                } else if (v.getId() == R.id.itl_zan) {
                    // 点赞
                    if (!bean.is_like) {
                        // Only an unliked post is sent. The plain tag is overwritten with the bean
                        // while the keyed bean tag stays, and the request carries the post id and
                        // 1.
                        v.setTag(bean);
                        presenter.getCommunityAndCommentZan((ImgTextLayout) v, new CommunityZanRequest(bean.id, 1));
                    } else {
                        ToastUtils.show(v.getContext(), "你已经点过赞了");
                    }
                } else if (v.getId() == R.id.view_click) {
                    //暂停/ 播放
                    int VideoViewPos = (int) v.getTag(R.id.VideoViewPos);
                    // The keyed position tag from bindActionButtons finds this page's root. Taps
                    // are ignored while ll_videoExtra is even partly visible, for example after
                    // showPlayError has faded it in.
                    View firstView = fragment.vvp_video.findViewWithTag(VideoViewPos);
                    View ll_videoExtra = firstView.findViewById(R.id.ll_videoExtra);
                    if (ll_videoExtra.getAlpha() > 0) return;
                    View img_play = firstView.findViewById(R.id.img_play);
                    // The first argument is true when the play icon is fully transparent. The
                    // index passed is the pager's current item, not the tapped page's tag.
                    VideoManager.getInstance().setPaused(VerticalViewPagerAdapter.this, img_play.getAlpha() == 0, fragment.vvp_video.getCurrentItem());
                } else if (v.getId() == R.id.rtv_VideoContinue) {
                    // Records that the viewer chose to keep playing on the current network before
                    // playback is attempted.
                    fragment.isContinuePlayWidthNet = true;
                    // This button stores its position as a plain tag, unlike the keyed tag used by
                    // view_click.
                    int VideoViewPos = (int) v.getTag();
                    View firstView = fragment.vvp_video.findViewWithTag(VideoViewPos);
                    View ll_videoExtra = firstView.findViewById(R.id.ll_videoExtra);
                    // Playback starts only once the extra panel is fully opaque, so a tap during
                    // its fade-in does nothing.
                    if (ll_videoExtra.getAlpha() == 1)
                        VideoManager.getInstance().play(VerticalViewPagerAdapter.this, VideoViewPos, true);
                }

            }
        };

        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!controlShowOtherView) return true;
                // Toggles the pressed page and both neighbours, since those may already be built.
                // toggleOverlay skips any position that has no view, and pages built later take
                // their state from textVisible.
                int VideoViewPos = (int) v.getTag(R.id.VideoViewPos);
                toggleOverlay(VideoViewPos - 1);
                toggleOverlay(VideoViewPos);
                toggleOverlay(VideoViewPos + 1);
                // The flag flips once per handled long press, keeping it in step with the pages
                // just toggled.
                textVisible = !textVisible;
                return true;
            }
        };

    }

    /**
     * Shared overlay state, where true means text and buttons are shown. It starts true and is
     * applied to every newly built page.
     */
    private boolean textVisible = true;

    /**
     * Flips each panel separately based on its alpha. Exactly 0 fades to 1; any other value,
     * including a fade still in progress such as 0.4, fades to 0.
     */
    private void toggleOverlay(int pos) {
        View rootView = fragment.vvp_video.findViewWithTag(pos);
        if (rootView == null) {
            return;
        }
        final View ll_videoTextContent = rootView.findViewById(R.id.ll_videoTextContent);
        final View ll_zanPingLunShare = rootView.findViewById(R.id.ll_zanPingLunShare);

        if (ll_videoTextContent.getAlpha() == 0) {
            ll_videoTextContent.animate().alpha(1).start();
        } else {
            ll_videoTextContent.animate().alpha(0).start();
        }

        if (ll_zanPingLunShare.getAlpha() == 0) {
            ll_zanPingLunShare.animate().alpha(1).start();
        } else {
            ll_zanPingLunShare.animate().alpha(0).start();
        }
    }

    /**
     * Wires the side buttons to the shared listener and stores the bean or position each handler
     * will read back from tags.
     */
    private void bindActionButtons(View itemView, int position) {
        CommunityVideoBean communityVideoBean = data.get(position);
        //点赞
        final ImgTextLayout itl_zan = itemView.findViewById(R.id.itl_zan);
        itl_zan.setTag(R.id.CommunityVideoBean, communityVideoBean);
        itl_zan.setOnClickListener(clickListener);
        itl_zan.setChoose(communityVideoBean.is_like);
        // A zero count shows the label instead of a number. For example, like_count 0 shows 点赞,
        // while any other count goes through Utils.formatCount.
        itl_zan.setText(communityVideoBean.like_count == 0 ? "点赞" : Utils.formatCount(communityVideoBean.like_count));
        // The like button is hidden when like_option is 0, and the comment button likewise when
        // comment_option is 0.
        Utils.setVisibility(itl_zan, communityVideoBean.like_option == 0 ? View.GONE : View.VISIBLE);
        //评论
        final ImgTextLayout itl_pingLun = itemView.findViewById(R.id.itl_pingLun);
        itl_pingLun.setTag(R.id.CommunityVideoBean, communityVideoBean);
        itl_pingLun.setText(communityVideoBean.comment_count == 0 ? "评论" : Utils.formatCount(communityVideoBean.comment_count));
        itl_pingLun.setOnClickListener(clickListener);
        Utils.setVisibility(itl_pingLun, communityVideoBean.comment_option == 0 ? View.GONE : View.VISIBLE);
        //分享
        final ImgTextLayout itl_share = itemView.findViewById(R.id.itl_share);
        itl_share.setOnClickListener(clickListener);
        itl_share.setTag(R.id.CommunityVideoBean, communityVideoBean);
        //继续观看
        View rtv_VideoContinue = itemView.findViewById(R.id.rtv_VideoContinue);
        // This plain tag holds the position that the continue branch reads back.
        rtv_VideoContinue.setTag(position);
        //暂停/------或者----播放
        final View view_click = itemView.findViewById(R.id.view_click);
        // The keyed tag carries the position for both the tap and the long-press handlers.
        view_click.setTag(R.id.VideoViewPos, position);
    }

    private void bindTextInfo(View itemView, int position) {
        CommunityVideoBean communityVideoBean = data.get(position);

        //名字--时间
        TextView rtv_name = (TextView) itemView.findViewById(R.id.rtv_name);
        TextView rtv_timeAndLocal = (TextView) itemView.findViewById(R.id.rtv_timeAndLocal);

        rtv_name.setText(communityVideoBean.account_name);
        // With a location, the time and place are joined with two spaces; without one, only the
        // time is shown.
        if (TextUtils.isEmpty(communityVideoBean.location_name)) {
            rtv_timeAndLocal.setText(NewsCommonUtils.displayTimeByMS(communityVideoBean.created_at));
        } else {
            rtv_timeAndLocal.setText(String.format("%s  %s", NewsCommonUtils.displayTimeByMS(communityVideoBean.created_at),
                    communityVideoBean.location_name));
        }
        //文字内容
        TextView rtv_title = (TextView) itemView.findViewById(R.id.rtv_title);
        TextView rtv_content = (TextView) itemView.findViewById(R.id.rtv_content);
        rtv_content.setText(communityVideoBean.thread_content);
        rtv_title.setText(communityVideoBean.thread_title);

        // The title and content views are hidden when their text is empty, so an untitled post
        // shows only its content.
        Utils.setVisibility(rtv_title, TextUtils.isEmpty(communityVideoBean.thread_title) ? View.GONE : View.VISIBLE);
        Utils.setVisibility(rtv_content, TextUtils.isEmpty(communityVideoBean.thread_content) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the exact view returned by instantiateItem, which is also the pager's key
        // object.
        container.removeView((View) object);
    }


    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        // Builds a fresh page on every call; no views are recycled.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.news_item_community_video, container, false);
        //点击事件
        itemView.findViewById(R.id.view_click).setOnClickListener(clickListener);
        itemView.findViewById(R.id.view_click).setOnLongClickListener(longClickListener);
        itemView.findViewById(R.id.rtv_VideoContinue).setOnClickListener(clickListener);
        LinearLayout ll_videoTextContent = (LinearLayout) itemView.findViewById(R.id.ll_videoTextContent);
        LinearLayout ll_zanPingLunShare = (LinearLayout) itemView.findViewById(R.id.ll_zanPingLunShare);

        // In compact mode the text block gets side and bottom padding from dimensions, and the
        // content is limited to 5 lines. Otherwise the progress line is raised by a dimension plus
        // 10 pixels.
        if (compactText) {
            int sidePadding = (int) fragment.getResources().getDimension(R.dimen.news_commnuityVideo_textPadding);
            ll_videoTextContent.setPadding(sidePadding, 0, sidePadding, (int) fragment.getResources().getDimension(R.dimen.news_commnuityVideo_textContentPaddingBottom));
            TextView tv = (TextView) itemView.findViewById(R.id.rtv_content);
            tv.setMaxLines(5);
        } else {
            View lineProgress = itemView.findViewById(R.id.lineProgress);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lineProgress.getLayoutParams();
            layoutParams.bottomMargin = (int) fragment.getResources().getDimension(R.dimen.main_content_paddingBottom) + 10;
            lineProgress.setLayoutParams(layoutParams);

        }
        //封面图
        bindCover(itemView, position);
        //底部文字
        bindTextInfo(itemView, position);
        //绑定右侧按钮
        bindActionButtons(itemView, position);
        // Every handler finds this page through this root tag, so it must equal the position used
        // with data.get.
        itemView.setTag(position);
        container.addView(itemView);
        //状态--- 恢复之前的状态
        ll_videoTextContent.setAlpha(textVisible ? 1 : 0);
        ll_zanPingLunShare.setAlpha(textVisible ? 1 : 0);
        return itemView;
    }

    @Override
    public int getCount() {
        return Utils.size(data);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Valid because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    public List<CommunityVideoBean> getData() {
        return data;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, which keeps root tags and bound beans in line with a changed list.
        return POSITION_NONE;
    }

    /**
     * Read only in instantiateItem, so changing it affects only pages built afterwards.
     */
    private boolean compactText;

    public void setCompactText(boolean compactText) {
        this.compactText = compactText;
    }

    /**
     * 播放错误时显示
     */
    public void showPlayError(VideoPlayerView playView) {
        // Acts on the page of the current pager item, found by its tag, rather than on the page
        // holding playView.
        int playIndex = fragment.vvp_video.getCurrentItem();
        View firstView = fragment.vvp_video.findViewWithTag(playIndex);
        TextView rtv_messageTitle = firstView.findViewById(R.id.rtv_messageTitle);
        rtv_messageTitle.setText(R.string.news_commnuityVideo_playError);
        Utils.setVisibility(firstView.findViewById(R.id.rtv_message), View.GONE);
        //按钮
        TextView rtv_VideoContinue = firstView.findViewById(R.id.rtv_VideoContinue);
        rtv_VideoContinue.setText(R.string.news_video_play_tryAgain);
        View ll_videoExtra = firstView.findViewById(R.id.ll_videoExtra);
        // Fading ll_videoExtra in also makes view_click ignore taps, and lets the retry button
        // start playback once the panel is fully opaque.
        ll_videoExtra.animate().alpha(1).start();
        Utils.setVisibility(playView.getCiv_play(), View.GONE);
        View img_play = firstView.findViewById(R.id.img_play);
        img_play.animate().alpha(0).start();
    }

    /**
     * 预加载视频
     */
    public void cacheVideo(CommunityVideoBean itemBean) {
        // A null bean is ignored, and the cover and video are each skipped when their url is
        // empty.
        if (itemBean != null) {
            if (!TextUtils.isEmpty(itemBean.cover)) {
                GlideApp.l(fragment).j(itemBean.cover)
                        .x0(R.color.black)
                        .y(R.color.black)
                        .s(DiskCacheStrategy.DATA).z1();
            }
            if (!TextUtils.isEmpty(itemBean.video_url)) {
                // 1L << 19 is 524288 bytes, or 512 KiB. Pre-caching starts only when the cached
                // length reported for that size is 0 or less.
                if (VideoCacheUtils.getInstance().getCachedLength(fragment.getActivity(), itemBean.video_url, 1L << 19) <= 0) {
                    //没有缓存
                    VideoCacheUtils.getInstance().preCache(fragment.getActivity(), itemBean.video_url, 1L << 19);
                }
            }
        }

    }

    /**
     * Must be called before any like is tapped, because the like branch calls the presenter
     * directly.
     */
    public void setPresenter(CommunityVideoFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Stores the list itself, so later changes to it show up in getCount and the bind methods.
     */
    public void setData(List<CommunityVideoBean> data) {
        this.data = data;
    }
}
