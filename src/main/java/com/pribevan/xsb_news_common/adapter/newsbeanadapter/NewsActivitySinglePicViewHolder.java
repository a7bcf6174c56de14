/*
 * Binds an activity-type news row with one cover picture, building on the no-picture holder's
 * title, count and time views. The constructor finds the cover, status tag and register-count
 * views, and can move the tag to the bottom above the time view. bindData fills the title and
 * counts, shows either the register count or the local number name, loads the first picture,
 * labels the activity status and formats the start–end range. Last, it hides the zanContainer row
 * when it has no children or all five count views are hidden.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * Description：单张图片  活动类的
 */

public class NewsActivitySinglePicViewHolder extends NewsNoPicViewHolder {
    private CircleImageView coverImage;
    private RoundTextView tagView;
    private TextView registerView;

    /**
     * Read once: when it is non-zero, an empty register count becomes INVISIBLE and keeps its
     * space; when it is zero, the count becomes GONE.
     */
    private int registerLayoutWeight;

    NewsActivitySinglePicViewHolder(View head, int type) {
        super(head, type);
        coverImage = (CircleImageView) itemView.findViewById(R.id.civ_pic_with_tag);
        tagView = (RoundTextView) itemView.findViewById(R.id.tv_tag_video);
        registerView = (TextView) itemView.findViewById(R.id.rtv_activity_register);

        registerLayoutWeight = resources.getInteger(R.integer.new_news_item_rtv_activity_register_layout_weight);


        // When the location resource is non-zero, the tag is pinned to the bottom. Its bottom
        // margin grows by the time view's layout height so it sits above that view, and the margin
        // stays as it is when there is no time view.
        if (resources.getInteger(R.integer.news_list_leftTag_location) != 0) {//左下
            if (tagView != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tagView.getLayoutParams();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.bottomMargin = layoutParams.bottomMargin + (timeView == null ? 0 : timeView.getLayoutParams().height);
                tagView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 根据活动状态返回对应文案
     *
     * @param status 0-未开始，1-进行中，2-已结束，3-名单公布
     * @return
     */
    private Pair<String, Drawable> getStatusLabel(int status) {
        // Statuses 0 to 3 each get a label and an icon; any other value gives a pair of nulls,
        // which bindData treats as "hide the tag".
        Pair<String, Drawable> pair;
        switch (status) {
            case 0:
                pair = new Pair<String, Drawable>("未开始", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_unstart));
                break;
            case 1:
                pair = new Pair<String, Drawable>("进行中", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_playing));
                break;
            case 2:
                pair = new Pair<String, Drawable>("已结束", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_done));
                break;
            case 3:
                pair = new Pair<String, Drawable>("名单公布", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_listname));
                break;
            default:
                pair = new Pair<String, Drawable>(null, null);
                break;
        }
        //这里设置按钮上图片的大小（如果不设置，图片不会显示出来）
        if (pair.second != null) {
            pair.second.setBounds(0, 0, pair.second.getIntrinsicWidth(), pair.second.getIntrinsicHeight());
        }
        return pair;
    }


    public boolean isHidden(View view) {
        // A null view counts as hidden, so a view missing from the layout never keeps the count
        // row visible.
        return (view == null || view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) ? true : false;
    }

    @Override
    public void bindData(int position, NewsBean data) {
        bindTitleAndVoice(data).bindCountViews(data);
        /*活动数据*/
        if (showLocalNumber || !NewsCommonUtils.isDiFangHao(data) || localNumberView == null) {//非地方号
            // An empty count and the exact string "0" both mean no registrations, so "0" hides the
            // view while "12" shows 12.
            if (!TextUtils.isEmpty(data.activity_register_count) && !TextUtils.equals("0", data.activity_register_count)) {
                NewsCommonUtils.setVisibility(registerView, View.VISIBLE).setText(data.activity_register_count);
            } else {
                NewsCommonUtils.setVisibility(registerView, registerLayoutWeight != 0 ? View.INVISIBLE : View.GONE);
            }
        } else {
            NewsCommonUtils.setVisibility(registerView, View.GONE);
            NewsCommonUtils.setVisibility(localNumberView, View.VISIBLE).setText(data.place_number_name);
        }
        /*图集*/
        if (!NewsCommonUtils.isListEmpty(data.list_pics)) {
            // Only the first entry of list_pics is used as the cover.
            loadImage(data,coverImage, data.list_pics.get(0));
        }
        Pair<String, Drawable> status = getStatusLabel(data.activity_status);
        // A status outside 0–3 gives a null label, so the tag is hidden.
        if (TextUtils.isEmpty(status.first)) {
            NewsCommonUtils.setVisibility(tagView, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(tagView, View.VISIBLE);
            tagView.setText(status.first);
            if (status.second != null) {
                tagView.setCompoundDrawables(status.second, null, null, null);
            }
        }
        /*活动开始时间活结束时间至少有一个不为0，才显示*/
        if (data.activity_start != 0 || data.activity_end != 0) {
            // A zero bound becomes an empty string, so an item with only an end time shows nothing
            // before the dash, and one with only a start time shows nothing after it.
            final String activity_start_time = data.activity_start == 0 ? "" : NewsCommonUtils.displayTimeByMS_YMD(data.activity_start);
            final String activity_end_time = data.activity_end == 0 ? "" : NewsCommonUtils.displayTimeByMS_YMD(data.activity_end);
            NewsCommonUtils.setVisibility(timeView, View.VISIBLE).setText(String.format("%s \u2014 %s", activity_start_time, activity_end_time));//—
        } else {
            NewsCommonUtils.setVisibility(timeView, View.GONE);
        }
        int childCount = zanContainer.getChildCount();
        //地方号、报名数、阅读数、评论数、点赞数是否都已隐藏
        boolean hidden = false;
        // True only when each of the five views is null, GONE or INVISIBLE.
        hidden = isHidden(localNumberView) && isHidden(registerView) && isHidden(readNumView) && isHidden(commentNumView) && isHidden(zanNumView);

        if (childCount > 0) {
            // The last child in zanContainer loses its right padding, so the row ends flush with
            // the edge.
            View childAt = zanContainer.getChildAt(childCount - 1);
            childAt.setPadding(childAt.getPaddingLeft(), childAt.getPaddingTop(), 0, childAt.getPaddingBottom());
        } else {
            NewsCommonUtils.setVisibility(zanContainer, View.GONE);
        }
        // This call decides the final visibility: the row shows only when it has children and at
        // least one of the five views is visible.
        NewsCommonUtils.setVisibility(zanContainer, (childCount > 0 && !hidden) ? View.VISIBLE : View.GONE);
    }

}
