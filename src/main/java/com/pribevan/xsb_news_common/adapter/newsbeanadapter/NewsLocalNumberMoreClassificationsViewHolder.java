/*
 * Renders a row of tab buttons for a local-number channel item and turns clicks on them into
 * navigation. bindData rebuilds the container on every bind and follows one of two layouts chosen
 * by newsBean.isNewLocalNumber. In the new layout, icon tabs come first, the optional rank button
 * goes after 精选 and the tab that follows it, and the remaining tabs come last. In the other
 * layout, the rank button comes first, followed by plain text tabs. Each button carries its data
 * in view tags. One shared click listener reads those tags to pick one of three outcomes: open the
 * rank page, hand the click to an OnLocalNumberTabItemClickListener, or open the channel list
 * through jumpToChannelList.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * @Description: 展示地方号显示精选,关注,分类按钮   或者地方号显示分类按钮,排行榜
 */
public class NewsLocalNumberMoreClassificationsViewHolder extends NewsBeanViewHolder {

    /** 精选*/
    public static final String FEATURED_TAB_NAME = "精选";
    /** 关注*/
    public static final String FOLLOW_TAB_NAME = "关注";

    /**
     * Holds the dynamically inflated buttons; every bindData call starts by clearing it.
     */
    private final LinearLayout recommendedContainer;
    /**
     * Shown only for the older layout, where isNewLocalNumber is false.
     */
    private final View attentionView;
    private final View moreView;

    /**
     * The itemClickListener field initializer runs before this body, so the listener given to
     * moreView is already non-null here.
     */
    NewsLocalNumberMoreClassificationsViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
        recommendedContainer = itemView.findViewById(R.id.ll_localNumberRecommendedClassification);
        attentionView = itemView.findViewById(R.id.tv_LocalNumberAttention);
        moreView = itemView.findViewById(R.id.rtv_more);
        moreView.setOnClickListener(itemClickListener);
        // -1 is not a NewsMoreLocalNumberBean, so when jumpToChannelList handles a click on
        // moreView, no bean is put in the bundle, only the channel name.
        moreView.setTag(R.id.channelPosition, -1);
    }


    /**
     * Opens the local-number list screen from a view's tags: R.id.channel supplies the channel
     * name, and R.id.channelPosition supplies an optional bean that is added only when the tag
     * holds that type. Tabs from the older layout and the more button reach this method through
     * the shared listener.
     */
    public static void jumpToChannelList(View view) {
        String activityName = (String) view.getTag(R.id.channel);
        NewsMoreLocalNumberBean itemBean = view.getTag(R.id.channelPosition) instanceof NewsMoreLocalNumberBean ? (NewsMoreLocalNumberBean) view.getTag(R.id.channelPosition) : null;
        Bundle bundle = new Bundle();
        bundle.putString("NewsLocalNumberChannelActivityKey", activityName);
        if (itemBean != null) {
            bundle.putParcelable("NewsLocalNumberChannelPositionActivityKey", itemBean);
        }
        JumpUtils.activityJump(view.getContext(), R.string.NewsLocalNumberListActivity, bundle);
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        // The holder is reused across rows, so old buttons are removed before new ones are added.
        recommendedContainer.removeAllViews();
        NewsCommonUtils.setVisibility(attentionView, newsBean.isNewLocalNumber ? View.GONE : View.VISIBLE);
        if (newsBean.isNewLocalNumber) {
            // This branch reads get(0) only when the list has an entry, and get(1) after 精选 only
            // when there are at least two.
            int size = NewsCommonUtils.isListEmpty(newsBean.local_number_classifications) ? 0 : newsBean.local_number_classifications.size();
            // Size 0 adds no tabs; the code still adds the rank button, and the loop below is
            // skipped because i starts at 1.
            if (size > 0) {
                addClassificationTab(newsBean.local_number_classifications.get(0), newsBean, 0);
            }
            int i = 1; // index

            // Example: with [精选, 关注, A, B] the order becomes 精选(0), 关注(1), rank, A(2), B(3). With
            // [X, A] it becomes X(0), rank, A(1).
            if (size > 1 && TextUtils.equals(FEATURED_TAB_NAME, newsBean.local_number_classifications.get(0).name)) { //index 前两个 精选 关注
                addClassificationTab(newsBean.local_number_classifications.get(1), newsBean, i++);

                addRankButton();

            } else {
                addRankButton();
            }

            // Continues from wherever i stopped, so no entry is added twice and each tab's
            // position matches its index in the list.
            for (; i < size; i++) {
                addClassificationTab(newsBean.local_number_classifications.get(i), newsBean, i);
            }

        } else {

            // In the older layout, the rank button always comes before the tabs, and the tabs get
            // no icon.
            addRankButton();
            if (!NewsCommonUtils.isListEmpty(newsBean.local_number_classifications)) {
                for (int i = 0, classificationSize = newsBean.local_number_classifications.size(); i < classificationSize; i++) {
                    TextView classificationItemView = (TextView) LayoutInflater.from(recommendedContainer.getContext())
                            .inflate(R.layout.news_item_news_localnumber_recommended_classification_item, recommendedContainer, false);
                    classificationItemView.setText(newsBean.local_number_classifications.get(i).name);
                    classificationItemView.setOnClickListener(itemClickListener);
                    // A false value routes the click to jumpToChannelList rather than to
                    // tabClickListener.
                    classificationItemView.setTag(R.id.localNumber_isNew, false);
                    classificationItemView.setTag(R.id.localNumber_tabPosition, i);
                    classificationItemView.setTag(R.id.channel, newsBean.channel_name);
                    classificationItemView.setTag(R.id.channelPosition, newsBean.local_number_classifications.get(i));
                    recommendedContainer.addView(classificationItemView);
                }
            }

        }
        // The more button always opens the list of the bound channel.
        moreView.setTag(R.id.channel, newsBean.channel_name);

    }

    /**
     * Adds the rank button only when the application-wide tag R.id.news_local_number_hasRankButton
     * holds Boolean true; a missing or non-Boolean tag adds nothing.
     */
    public void addRankButton() {
        if (XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankButton, false) instanceof Boolean
                && (Boolean) XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankButton, false)) { //生成排行榜
            TextView classificationItemView = (TextView) LayoutInflater.from(recommendedContainer.getContext())
                    .inflate(R.layout.news_item_news_localnumber_recommended_classification_item, recommendedContainer, false);
            classificationItemView.setText("榜单");
            // The shared click listener recognises the rank button by this id, not by a tag.
            classificationItemView.setId(R.id.news_local_number_hasRankButton);
            Drawable drawable = classificationItemView.getResources().getDrawable(R.mipmap.news_item_news_localnumber_recommended_classification_rank);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            classificationItemView.setCompoundDrawables(drawable, null, null, null);
            classificationItemView.setOnClickListener(itemClickListener);
            recommendedContainer.addView(classificationItemView);
        }
    }

    /**
     * Adds one new-layout tab. 精选 and 关注 get their own drawables, and every other name gets a
     * common icon. Position is the tab's index in the classification list and is passed back
     * through tabClickListener.
     */
    public void addClassificationTab(NewsMoreLocalNumberBean item, NewsBean newsBean, int position) {

        TextView classificationItemView = (TextView) LayoutInflater.from(recommendedContainer.getContext())
                .inflate(R.layout.news_item_news_localnumber_recommended_classification_item, recommendedContainer, false);
        Drawable drawable;
        if (TextUtils.equals(FEATURED_TAB_NAME, item.name)) {
            drawable = classificationItemView.getResources().getDrawable(R.drawable.jingxuan_icon_selector);

        } else if (TextUtils.equals(FOLLOW_TAB_NAME, item.name)) {
            drawable = classificationItemView.getResources().getDrawable(R.drawable.guanzhu_icon_selector);
        } else {
            drawable = classificationItemView.getResources().getDrawable(R.mipmap.bumen);
        }

        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        classificationItemView.setCompoundDrawables(drawable, null, null, null);
        classificationItemView.setText(item.name);
        classificationItemView.setOnClickListener(itemClickListener);
        classificationItemView.setTag(R.id.channel, newsBean.channel_name);
        classificationItemView.setTag(R.id.localNumber_isNew, true);
        classificationItemView.setTag(R.id.localNumber_tabPosition, position);
        classificationItemView.setTag(R.id.channelPosition, item);
        // Marks the tab selected when its name equals newsBean.currentLocalNumTabChoose.
        classificationItemView.setSelected(TextUtils.equals(newsBean.currentLocalNumTabChoose, item.name));
        recommendedContainer.addView(classificationItemView);

    }


    /**
     * The id check comes first because the rank button has no localNumber_isNew tag. A view
     * without a Boolean tag in that slot falls back to false and goes to jumpToChannelList.
     */
    private final View.OnClickListener itemClickListener = v -> {
        boolean isNewLocalNum = false;
        if (v.getId() == R.id.news_local_number_hasRankButton) { //如果是排行榜
            // Jumps only when the application-wide rank URL tag is a String; otherwise a rank
            // click does nothing.
            if (XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankUrl, false) instanceof String) {
                Bundle bundle = new Bundle();
                // 添加参数，固定传值isShareCardKey ,value为1
                bundle.putInt("isShareCardKey", 1);
                JumpUtils.activityJump(v.getContext(), (String) XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankUrl, false), bundle);
            }
        } else if ((v.getTag(R.id.localNumber_isNew) instanceof Boolean ? (boolean) v.getTag(R.id.localNumber_isNew) : isNewLocalNum)) { //接口是否为新接口
            // With no listener registered, clicks on new-layout tabs do nothing.
            if (this.tabClickListener != null) {
                String channelName = (String) v.getTag(R.id.channel);
                int position = (int) v.getTag(R.id.localNumber_tabPosition);
                NewsMoreLocalNumberBean itemBean = v.getTag(R.id.channelPosition) instanceof NewsMoreLocalNumberBean ? (NewsMoreLocalNumberBean) v.getTag(R.id.channelPosition) : null;
                this.tabClickListener.onTabItemClick(position, itemBean, channelName, v);
            }
        } else {
            jumpToChannelList(v);
        }
    };

    /**
     * Returns this so the call can be chained where the holder is created.
     */
    public NewsLocalNumberMoreClassificationsViewHolder setOnTabItemClickListener(OnLocalNumberTabItemClickListener onItemClickListener) {
        tabClickListener = onItemClickListener;
        return this;
    }

    /**
     * Used only for tabs whose localNumber_isNew tag is true; it may be null.
     */
    OnLocalNumberTabItemClickListener tabClickListener;
    /**
     * 仅用于接口是新接口 item点击
     */
    public interface OnLocalNumberTabItemClickListener {
        /**
         * Receives the tab's list index, its bean (null if the tag is not a bean), the channel
         * name and the clicked view.
         */
        void onTabItemClick(int position, NewsMoreLocalNumberBean itemBean, String channelName, View view);
    }
}
