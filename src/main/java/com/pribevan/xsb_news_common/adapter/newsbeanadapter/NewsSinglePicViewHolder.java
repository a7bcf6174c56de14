/*
 * Binds a news item with one cover picture, a type icon, a text tag and a live status tag; for
 * live previews it also shows the notice time and a reminder button. bindData runs the inherited
 * bindMetaInfo, then bindContent with picture index 0, then the preview, bottom tag and
 * title-height rules. Tapping the reminder button calls setLiveReminder. That either opens a
 * dialog leading to the app's notification settings or sends a request through CreateTaskFactory.
 * The handlers marked as success and failure results then read the NewsBean stored as a tag on the
 * button and update it. Subclasses call bindContent with other picture indexes.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.NewsCommonApi;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.request.NewsLiveReminderSetRequest;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsSinglePicViewHolder extends NewsNoPicViewHolder {

    /**
     * Any of these views may be null, because the holder serves several layouts; the bind code
     * checks most of them before use.
     */
    public CircleImageView picImage, playButton;
    public RoundTextView tagView;
    /**
     * 直播状态标签
     */
    public RoundTextView videoTagView;
    private RoundTextView liveTimeView;
    private int bottomLineTop;
    /**
     * 新闻标题外容器父view
     */
    View textLayout;
    private View topicLine;
    /**
     * 图片底部标签
     */
    public RoundTextView imgBottomTag;

    RoundTextView liveAttentionView;

    private int viewType;

    public NewsSinglePicViewHolder(View view, int viewType) {
        super(view, viewType);
        setViewType(viewType);
        bottomLineTop = (int) view.getContext().getResources().getDimension(R.dimen.news_item_bottomLineTop);
        textLayout = view.findViewById(R.id.fl_text);
        picImage = (CircleImageView) view.findViewById(R.id.civ_pic_with_tag);
        playButton = (CircleImageView) view.findViewById(R.id.civ_playButton);
        tagView = (RoundTextView) view.findViewById(R.id.tv_tag);
        videoTagView = (RoundTextView) view.findViewById(R.id.tv_tag_video);
        liveTimeView = (RoundTextView) view.findViewById(R.id.rtv_LiveTime);
        // A non-zero news_list_leftTag_location moves the live status tag to the bottom of its
        // parent. The cast requires that parent to be a FrameLayout.
        if (resources.getInteger(R.integer.news_list_leftTag_location) != 0 && videoTagView != null) {//底部
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoTagView.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            videoTagView.setLayoutParams(layoutParams);
        }
        topicLine = view.findViewById(R.id.viewTopicLine);
        imgBottomTag = (RoundTextView) view.findViewById(R.id.rtv_imgBottomTag);
        liveAttentionView = (RoundTextView) view.findViewById(R.id.tv_liveAttention);
    }

    /**
     * 构建直播状态
     *
     * @param live_status 直播状态
     */
    public static Pair<String, Drawable> buildLiveStatusPair(int live_status, Context context) {
        Pair<String, Drawable> pair = null;
        switch (live_status) {
            case 0:
                pair = new Pair<>("直播回顾", context.getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_replay));
                break;
            case 1:
                pair = new Pair<>("正在直播", context.getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_live));
                break;
            case 2:
                pair = new Pair<>("直播预告", context.getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_preview));
                break;
            case 3:
                pair = new Pair<>("直播结束", context.getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_done));
                break;

            default:
                pair = new Pair<>(null, null);
                break;
        }

        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its intrinsic
        // width and height here.
        if (pair.second != null) {
            pair.second.setBounds(0, 0, pair.second.getIntrinsicWidth(), pair.second.getIntrinsicHeight());
        }
        return pair;
    }

    /**
     * 是否直播
     */
    private boolean isLiveType(NewsBean bean) {
        return bean.list_type == 107;
    }

    /**
     * 更新类型图标
     *
     * @param imageView 图标view，如果传空，则不处理
     * @param bean      类型
     */
    private void updateTypeIcon(ImageView imageView, NewsBean bean) {
        //更新视频类型icon设置
        if (imageView == null) return;
        if (bean.list_type == 108) {//视频
            NewsCommonUtils.setVisibility(imageView, View.VISIBLE).setImageResource(R.mipmap.app_list_icon_video);
        } else if (bean.list_type == 107 && isShowLiveButton) {//直播
            NewsCommonUtils.setVisibility(imageView, View.VISIBLE).setImageResource(R.mipmap.app_list_icon_live);
        } else {//其它
            NewsCommonUtils.setVisibility(imageView, View.GONE);
        }
    }

    /**
     * 设置直播提醒
     */
    public void setLiveReminder(NewsBean bean, View attentionView) {
        // "2" marks a reminder that is already set; in that state a tap does nothing here.
        final boolean alreadySet = TextUtils.equals("2", bean.live_reminder_set);
        if (!alreadySet) {//未设置提醒
            // Without notification permission no request is sent. The positive button opens this
            // package's app details settings; FLAG_ACTIVITY_NEW_TASK lets the start work from a
            // non-activity context.
            if (!NotificationManagerCompat.from(attentionView.getContext()).areNotificationsEnabled()) {//没有通知权限
                XSBDialog dialog = XSBDialog.create(attentionView.getContext(), "开启推送收提醒，精彩直播不错过", "", "取消", "去开启");
                dialog.setOnDialogClickListener((dlg, positive) -> {
                    dlg.dismiss();
                    if (positive) {//跳转到权限开启
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", attentionView.getContext().getPackageName(), null));
                        attentionView.getContext().startActivity(intent);
                    }
                });
                dialog.show();
            } else {//有通知权限，请求设置提醒
                // The bean rides on the button as a tag so the success handler can flip
                // live_reminder_set and restyle the same button.
                attentionView.setTag(R.id.newsLiveAttentionBean, bean);
                CreateTaskFactory.createTask(this, attentionView,
                        CreateTaskFactory.createService(NewsCommonApi.class)
                                .setLiveReminder(new NewsLiveReminderSetRequest(bean.id, 1)), 0);
            }
        }
    }

    /**
     * @param bean        新闻数据
     * @param picPosition 图片下标
     */
    public void bindContent(NewsBean bean, int picPosition) {
        // Uses the picture at picPosition only when the list holds it; for example, a 2-picture
        // list with picPosition 2 loads an empty URL instead of throwing.
        loadImage(bean, picImage, !NewsCommonUtils.isListEmpty(bean.list_pics) && picPosition < bean.list_pics.size() ? bean.list_pics.get(picPosition) : "");
        updateTypeIcon(playButton, bean);
        if (tagView != null) {//显示新闻标签
            if (TextUtils.isEmpty(bean.list_tag)) {//没有标签数据
                NewsCommonUtils.setVisibility(tagView, View.GONE);
            } else {//有标签的情况
                NewsCommonUtils.setVisibility(tagView, View.VISIBLE).setText(bean.list_tag);
            }
        }
        // The live status tag is visible only for list_type 107; the label and icon below are set
        // only in that case.
        NewsCommonUtils.setVisibility(videoTagView, isLiveType(bean) ? View.VISIBLE : View.GONE);
        //直播状态标签设置
        if (videoTagView != null) {
            if (isLiveType(bean)) {
                // The icon goes into the start (left) compound slot, and an unknown status leaves
                // the text null and the icon removed.
                String title = buildLiveStatusPair(bean.live_status, itemView.getContext()).first;
                videoTagView.setText(title);
                Drawable rightDrawable = buildLiveStatusPair(bean.live_status, itemView.getContext()).second;
                videoTagView.setCompoundDrawables(rightDrawable, null, null, null);
            }
        }
    }

    public void setViewType(int viewType) {
    }

    /**
     * Uses application resources and sizes the icon to its minimum width and height, because
     * setCompoundDrawables needs explicit bounds.
     */
    public void setVideoTimeIcon(TextView videoTimeView) {
        if (videoTimeView == null) return;
        Drawable drawable = ResourcesCompat.getDrawable(XSBCoreApplication.getInstance().getResources(), R.mipmap.news_video_time_icon, null);
        if (drawable == null) return;
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        videoTimeView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // Meta info and content are bound first, so the preview rules below override the
        // visibility and tag layout those calls set.
        bindMetaInfo(bean);
        bindContent(bean, 0);
        // Status 2 is the preview state. The status tag gets a 40dp bottom margin so it sits above
        // the notice time view; the same params object is set back so the layout is requested
        // again.
        if (bean.live_status == 2) {
            if (liveTimeView != null) {
                NewsCommonUtils.setVisibility(liveTimeView, View.VISIBLE).setText(bean.live_notice);
                if (videoTagView != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoTagView.getLayoutParams();
                    layoutParams.bottomMargin = DensityUtil.dip2px(itemView.getContext(), 40f);
                    videoTagView.setLayoutParams(videoTagView.getLayoutParams());
                }
            }
            //如果预告有提醒，则展示提醒button
            if (liveAttentionView != null) {
                // An empty live_reminder_set hides the button. "2" shows the set state in the
                // attention colour, and any other value shows the default text in the theme
                // colour.
                if (!TextUtils.isEmpty(bean.live_reminder_set)) {
                    NewsCommonUtils.setVisibility(liveAttentionView, View.VISIBLE);
                    liveAttentionView.setText(TextUtils.equals("2", bean.live_reminder_set) ? "已设置提醒" : "开播提醒");
                    liveAttentionView.setRoundBg(TextUtils.equals("2", bean.live_reminder_set) ? liveAttentionView.getResources().getColor(R.color.news_list_live_has_attentionTextColor) : liveAttentionView.getResources().getColor(R.color.color_normal_theme));
                    liveAttentionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setLiveReminder(bean, v);
                        }
                    });
                }else{
                    NewsCommonUtils.setVisibility(liveAttentionView, View.GONE);
                }

            }
        }else{//非直播预告，则不展示
            // INVISIBLE keeps the time view's space in the layout, while the reminder button is
            // removed entirely.
            NewsCommonUtils.setVisibility(liveAttentionView, View.GONE);
            NewsCommonUtils.setVisibility(liveTimeView, View.INVISIBLE);
        }

        //展示新闻标签
        if (imgBottomTag!=null){
            if (TextUtils.isEmpty(bean.list_tag)){//没有标签数据
                NewsCommonUtils.setVisibility(imgBottomTag,View.GONE);
            }else {//有标签的情况
                NewsCommonUtils.setVisibility(imgBottomTag,View.VISIBLE).setText(bean.list_tag);
            }
        }


        //修改新闻标题的高度,达到图片居中 标题设置超过图片的高度时，就match_parent,不居中也无所谓
        if (textLayout != null && picImage != null) {
            // For example, a 60dp-high picture makes the text container fill the item height,
            // while a 50dp picture lets it wrap its content so it can be centred beside the image.
            if (picImage.getLayoutParams().height>= DensityUtil.dip2px(picImage.getContext(),57F)){
                textLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }else {
                textLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            textLayout.setLayoutParams(textLayout.getLayoutParams());
        }

    }

    /**
     * 是否展示作者、日期、来源等信息
     */
    @Override
    public boolean shouldShowMeta(NewsBean bean) {
        // Items that NewsCommonUtils.isDiFangHao accepts always show meta unless ignoreDiFangHao
        // is set. Otherwise meta is hidden only for the TYPE_HIDE_META view type.
        if(!ignoreDiFangHao && NewsCommonUtils.isDiFangHao(bean)) return true;
        return getItemViewType() != NewsBeanListAdapter.TYPE_HIDE_META;
    }


    @MvpNetResult(isSuccess = false)
    public void onNewsLiveAttentionFail(String msg, int code, View attentionView) {
        ToastUtils.show(attentionView.getContext(), msg);
    }

    @MvpNetResult(isSuccess = true)
    public void onNewsLiveAttentionSuccess(BaseResponse baseResponse, View attentionView) {
        // Tags that are not a NewsBean are ignored.
        if (attentionView != null && attentionView.getTag(R.id.newsLiveAttentionBean) instanceof NewsBean) {//只兼容新闻bean
            NewsBean bean = (NewsBean) attentionView.getTag(R.id.newsLiveAttentionBean);
            // Toggles the state: "2" becomes "1" with the default text and theme colour, and
            // anything else becomes "2" with the set text and attention colour. The cast assumes
            // the view passed back is the RoundTextView reminder button.
            final boolean alreadySet = TextUtils.equals(bean.live_reminder_set, "2");
            ToastUtils.show(attentionView.getContext(), alreadySet ? "已取消提醒设置" : "开播提醒设置成功");
            //更新bean
            bean.live_reminder_set = alreadySet ? "1" : "2";//取消提醒和设置
            RoundTextView attentionText = (RoundTextView) attentionView;
            //设置按钮展示
            attentionText.setText(alreadySet ? "开播提醒" : "已设置提醒");
            attentionText.setRoundBg(alreadySet ? attentionView.getResources().getColor(R.color.color_normal_theme) : attentionView.getResources().getColor(R.color.news_list_live_has_attentionTextColor));
        }

    }
}
