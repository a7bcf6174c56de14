/*
 * Shows a list item as a vertical looping ticker of banner_list titles next to an icon. The
 * constructor attaches MyLooperVerticalViewAdapter to the LooperVerticalView and sets up an icon
 * click that opens the banner URL and records a statistics event. bindData supplies the data in
 * one step: it stores the bean on the icon, loads the ticker list, and loads the icon image.
 * setShowMode updates the colours of the divider and the titles for mode 1 versus any other mode.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LooperVerticalView.LooperVerticalView;
import com.pribevan.view.LooperVerticalView.LooperVerticalViewAdapter;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

public class NewsLooperVerticalViewHolder extends NewsNoPicViewHolder {
    private LooperVerticalView looperView;
    View dividerView;
    MyLooperVerticalViewAdapter adapter;
    ImageView iconView;

    NewsLooperVerticalViewHolder(View v, int itemType) {
        super(v, itemType);
        looperView = v.findViewById(R.id.looperVertical);
        dividerView = v.findViewById(R.id.viewVertical);
        adapter = new MyLooperVerticalViewAdapter(R.layout.news_layout_looper_vertical_item);
        looperView.setAdapter(adapter);
        iconView = v.findViewById(R.id.civ_icon);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean comes from the tag set in bindData; until a bind has happened, the tag
                // is absent and the click does nothing.
                Object object = v.getTag(R.id.newsLooperVerticalBean);
                if (object instanceof NewsBean) {
                    NewsBean newsBean = (NewsBean) object;
                    JumpUtils.activityJump(v.getContext(), newsBean.banner_url, 10101);
                    SWUtil.x(SWBuilder.a("点击图片", "140006", "", "新闻列表页")
                            .i(null, "se_objectID", newsBean.mlf_id)
                            .i(null, "se_selfObjectID", newsBean.id)
                            .i(null, "se_objectShortName", newsBean.list_title)
                            .i(null, "se_ilurl", newsBean.banner_url)
                            .i(null, "se_classID", newsBean.channel_id)
                            .i(null, "se_classShortName", newsBean.channel_name)
                            .i(null, "se_objectType", "C21")
                    );
                }
            }
        });
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        // The tag is refreshed on every bind, so the icon click always uses the bean bound most
        // recently.
        iconView.setTag(R.id.newsLooperVerticalBean, newsBean);
        adapter.setDataWithLooper(newsBean.banner_list);
        GlideAppUtils.disPlay(iconView.getContext(), newsBean.banner_icon, iconView, R.mipmap.news_item_news_news_flash_icon);
    }

    public class MyLooperVerticalViewAdapter extends LooperVerticalViewAdapter<NewsBean> {
        public MyLooperVerticalViewAdapter(int layoutRes) {
            super(layoutRes);
        }

        /**
         * Supplies the ticker's delay and animation duration values to the base adapter.
         */
        @Override
        public int getANIM_DELAYED_MILLIONS() {
            return 1700;
        }

        @Override
        public int getANIM_DURATION() {
            return 450;
        }

        /**
         * Mode 1 uses the list title colour; any other value uses white. setShowMode changes it,
         * and setViewData reads it for rows drawn later.
         */
        public int mode = 1;

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void setViewData(NewsBean data, View itemView, int position) {
            TextView titleTV = itemView.findViewById(R.id.tv_title);
            titleTV.setText(data.title);
            titleTV.setTextColor(titleTV.getResources().getColor(mode == 1 ? R.color.news_listTitleTextColor : R.color.white));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A title with an empty or null url is shown but does nothing when clicked.
                    if (!TextUtils.isEmpty(data.url)) {
                        JumpUtils.activityJump(v.getContext(), data.url, 10101);
                    }
                }
            });
        }
    }

    @Override
    public void setShowMode(int mode) {
        if (dividerView != null) {
            dividerView.setBackgroundResource(mode == 1 ? R.color.news_viewVertical : R.color.white);
        }
        if (adapter != null) {
            // Recolours the rows that are already on screen right away, because setViewData
            // applies the new mode only to rows drawn after this call.
            int count = looperView.getChildCount();
            for (int i = 0; i < count; i++) {
                TextView titleTV = looperView.getChildAt(i).findViewById(R.id.tv_title);
                titleTV.setTextColor(titleTV.getResources().getColor(mode == 1 ? R.color.news_listTitleTextColor : R.color.white));
            }
            adapter.setMode(mode);
        }
    }
}
