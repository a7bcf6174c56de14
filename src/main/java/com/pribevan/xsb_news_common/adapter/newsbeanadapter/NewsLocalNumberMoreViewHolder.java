/*
 * Shows up to four local-number entries, each as an image and name, plus a more button for one
 * channel. The constructor wires one click listener to all five views and sizes three spacer views
 * so the four fixed-width items spread across the screen. bindData hides every item and then shows
 * only as many as there are children, at most four. Views carry their data as tags set during
 * binding: the more button holds the channel name and the full child list, and each item holds its
 * own bean. A click reads these tags, opens either the list screen or a detail screen, and records
 * a statistics event.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsLocalNumberMoreViewHolder extends NewsBeanViewHolder {
    private LinearLayout moreLayout;
    private LinearLayout firstItemLayout;
    private LinearLayout secondItemLayout;
    private LinearLayout thirdItemLayout;
    private LinearLayout fourthItemLayout;

    NewsLocalNumberMoreViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
        moreLayout = itemView.findViewById(R.id.ll_more);

        // A click on ll_more sends the whole child list, not just the four shown, together with
        // the channel name. Any other click comes from an item and reads the bean that
        // bindLocalNumberItem stored on it.
        View.OnClickListener itemClickListener = v -> {
            if (v.getId() == R.id.ll_more) {
                String activityName = (String) v.getTag(R.id.channel);
                ArrayList<NewsLocalNumberBean> paramsBean = (ArrayList<NewsLocalNumberBean>) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("NewsLocalNumberChannelActivityKey", activityName);
                bundle.putParcelableArrayList("NewsLocalNumberDetailActivityKey", paramsBean);
                JumpUtils.activityJump(v.getContext(), R.string.NewsLocalNumberListActivity, bundle);
                //地方号首页点击查看更多
                SWUtil.x(SWBuilder.a("点击查看更多", "130003", null, "地方号首页").h("clickTabName", "查看更多"));
            } else {
                NewsLocalNumberBean itemBean = (NewsLocalNumberBean) v.getTag(R.id.NewsLocalNumberDetailActivity_ID);
                jumpToLocalNumberDetail(itemBean, v.getContext());
                //地方号首页点击地方号名称
                SWUtil.x(SWBuilder.a("点击地方号名称", "130002", null, "地方号首页").i(null, "se_objectID", itemBean.related_channel_id).i(null, "se_objectShortName", itemBean.name).h("clickTabName", "点击地方号"));
            }
        };
        moreLayout.setOnClickListener(itemClickListener);
        firstItemLayout = itemView.findViewById(R.id.item1);
        secondItemLayout = itemView.findViewById(R.id.item2);
        thirdItemLayout = itemView.findViewById(R.id.item3);
        fourthItemLayout = itemView.findViewById(R.id.item4);
        firstItemLayout.setOnClickListener(itemClickListener);
        secondItemLayout.setOnClickListener(itemClickListener);
        thirdItemLayout.setOnClickListener(itemClickListener);
        fourthItemLayout.setOnClickListener(itemClickListener);
        // view1 to view3 are the gaps between the four items.
        setItemWidth(itemView, R.id.view1);
        setItemWidth(itemView, R.id.view2);
        setItemWidth(itemView, R.id.view3);
    }

    /**
     * Expects the container's first child to be an ImageView and its second a TextView. It also
     * makes the container visible and stores the bean as a tag so that click handlers can find it.
     */
    public static void bindLocalNumberItem(NewsLocalNumberBean itemBean, ViewGroup itemContainer, int lineCount) {
        ImageView iv = (ImageView) itemContainer.getChildAt(0);
        TextView titleTV = (TextView) itemContainer.getChildAt(1);
        GlideAppUtils.disPlay(iv.getContext(), itemBean.url, iv, R.mipmap.news_item_news_localnumber_img_default);
        titleTV.setText(itemBean.name);
        titleTV.setMinLines(lineCount);
        NewsCommonUtils.setVisibility(itemContainer, View.VISIBLE);
        itemContainer.setTag(R.id.NewsLocalNumberDetailActivity_ID, itemBean);
    }

    /**
     * The target screen comes from the bean's local_url, and the bean itself goes along in the
     * bundle.
     */
    public static void jumpToLocalNumberDetail(NewsLocalNumberBean itemBean, Context context) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey", itemBean);
        JumpUtils.activityJump(context, itemBean.local_url, bundle);
    }

    /**
     * Example: with screenWidth 1080, padding 30 and textWidth 180, the gap is (1080 − 60 − 720) /
     * 3 = 100.
     */
    private void setItemWidth(View itemView, int id) {
        View view3 = itemView.findViewById(id);
        Context context = view3.getContext();
        int padding = (int) resources.getDimension(R.dimen.news_item_news_localnumber_moreSpace);
        int textWidth = (int) resources.getDimension(R.dimen.news_item_news_localnumber_more_textWidth);
        // spacer width: what is left of the row after the side spaces and four items, split into three gaps
        int targetWidth = (int) ((screenWidth - padding * 2 - 4 * textWidth) / 3.0f);
        ViewGroup.LayoutParams layoutParams = view3.getLayoutParams();
        layoutParams.width = targetWidth;
        view3.setLayoutParams(layoutParams);
    }


    @Override
    public void bindData(int position, NewsBean newsBean) {
        // Hiding every item first keeps a reused holder from showing entries from an earlier row.
        NewsCommonUtils.setVisibility(firstItemLayout, View.GONE);
        NewsCommonUtils.setVisibility(secondItemLayout, View.GONE);
        NewsCommonUtils.setVisibility(thirdItemLayout, View.GONE);
        NewsCommonUtils.setVisibility(fourthItemLayout, View.GONE);
        List<NewsLocalNumberBean>  list= newsBean.channel_children;
        // A null list gives 0, and any list longer than four is capped at 4.
        int size = list == null?0:list.size()>4?4:list.size();
        // The cases fall through on purpose: size 3 binds the third, second and first items, and
        // the fourth stays hidden. Size 0 matches no case, so every item stays hidden.
        switch (size) {
            case 4:
                bindLocalNumberItem(list.get(3), fourthItemLayout, 1);
            case 3:
                bindLocalNumberItem(list.get(2), thirdItemLayout, 1);
            case 2:
                bindLocalNumberItem(list.get(1), secondItemLayout, 1);
            case 1:
                bindLocalNumberItem(list.get(0), firstItemLayout, 1);
                break;
        }
        // Stores the uncapped list, which may be null, for the more button's click.
        moreLayout.setTag(list);
        moreLayout.setTag(R.id.channel, newsBean.channel_name);
    }
}
