/*
 * Binds a news item into a single-picture row that always inflates a voice tag and fills subtitle,
 * remark and issue-count text. The constructor inflates the tag stub, and for the small layout
 * type it centres the tag at 43dp. setViewType inflates a left or right side stub, chosen by
 * NewsBeanListAdapter.getSinglePicType(), except for the big layout. bindData depends on that
 * step: titleLayout and sideView stay null for the big layout, so the title-height fitting at the
 * end of bindData runs only for the other layouts. onTitleLayoutSet inflates one of two title
 * stubs depending on whether a subtitle exists.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsVoiceAlbumSinglePicViewHolder extends NewsSinglePicViewHolder {
    ViewStub voiceTagStub, topSubTitleStub, bottomTitleStub;
    ViewStub leftSideStub, rightSideStub;
    TextView subTitleView, issueView, remarksView;
    /**
     * Read from NewsBeanListAdapter in setViewType: the value 2 picks the left side stub and any
     * other value picks the right one.
     */
    int sideMode;
    /**
     * Both are assigned only in setViewType for non-big layouts, and bindData uses them being
     * non-null as its signal to fit the title height.
     */
    View titleLayout, sideView;
    public NewsVoiceAlbumSinglePicViewHolder(View convertView, int layoutType) {
        super(convertView, layoutType);
        voiceTagStub = convertView.findViewById(R.id.img_voice_tag);
        subTitleView = convertView.findViewById(R.id.tv_subTitle);
        issueView = convertView.findViewById(R.id.rtv_issue);
        remarksView = convertView.findViewById(R.id.rtv_remarks);
        // The tag stub is inflated for every layout type, so the voice tag is present whatever
        // layoutType is.
        voiceTagStub.inflate();
        // Only the small single-picture layout changes the tag: it is centred in its FrameLayout
        // parent and sized to a 43dp square, converted to pixels for the current screen density.
        if (layoutType == NewsBeanListAdapter.voiceAlbumSmallSinglePicLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) voiceTagStub.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            int voiceIconSize = DensityUtil.dp2px(convertView.getContext(), 43);
            layoutParams.width = layoutParams.height = voiceIconSize;
            voiceTagStub.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setViewType(int layoutType) {
        // The big layout returns here before titleLayout and sideView are assigned, which turns
        // off the height fitting in bindData.
        if (layoutType == NewsBeanListAdapter.voiceAlbumBigSinglePicLayout) return;
        titleLayout = itemView.findViewById(R.id.ll_title);
        sideMode = NewsBeanListAdapter.getSinglePicType();
        if (sideMode == 2) {
            leftSideStub = itemView.findViewById(R.id.vsb_left);
            sideView = leftSideStub.inflate();
        } else {
            rightSideStub = itemView.findViewById(R.id.vsb_right);
            sideView = rightSideStub.inflate();
        }
    }

    @Override
    public int getLayoutId(int layoutType) {
        return 1;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindData(int position, NewsBean newsBean) {
        super.bindData(position, newsBean);
        boolean haveSubTitle = !TextUtils.isEmpty(newsBean.subtitle);
        // When there is a subtitle, the title is cut to one line so the two together fit the space
        // that a two-line title uses otherwise.
        if (haveSubTitle) {
            titleView.setMaxLines(1);
            NewsCommonUtils.setVisibility(subTitleView, View.VISIBLE).setText(newsBean.subtitle);
        } else {
            titleView.setMaxLines(2);
            NewsCommonUtils.setVisibility(subTitleView, View.GONE);
        }
        remarksView.setText(newsBean.remark);
        // A count of zero hides the issue label. Any other value is shown with the 期 suffix, so 12
        // becomes "12期".
        if (newsBean.related_count == 0) {
            NewsCommonUtils.setVisibility(issueView, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(issueView, View.VISIBLE).setText(newsBean.related_count + "期");
        }
        // This is only true after setViewType has run for a non-big layout.
        if (titleLayout != null && sideView != null) {
            float titleSpSize = titleView.getTextSize();//标题
            float spacing = DensityUtil.dp2px(titleLayout.getContext(), 5);//上下边距
            // A hidden subtitle adds no height, so the estimate matches what bindData chose to
            // show above.
            float subTitleSpSize = subTitleView!=null && subTitleView.getVisibility()==View.VISIBLE ? subTitleView.getTextSize() : 0;//副标题
            float remarksSpSize = remarksView.getTextSize();//简介
            int addHeight = DensityUtil.dp2px(titleLayout.getContext(), 12);//内边距
            // without a subtitle the title may take two lines
            float titleHeight = haveSubTitle ? titleSpSize : titleSpSize * 2 + spacing / 2;
            // getTextSize returns pixels. For example, with a 48px title, 15px spacing, 36px
            // subtitle and remarks, and a 36px padding, needHeight is 36 + 150 = 186 with a
            // subtitle. Without a subtitle it is 36 + (int)(103.5 + 15 + 0 + 15 + 36) = 205.
            int needHeight = addHeight + (int) (titleHeight + spacing + subTitleSpSize + spacing + remarksSpSize);
            // If the picture's fixed height can hold the whole text block, the title column
            // stretches to match it. Otherwise the column wraps its content. A picture height of
            // MATCH_PARENT or WRAP_CONTENT is a negative constant, so it always takes the wrap
            // branch.
            if (picImage.getLayoutParams().height >= needHeight) {
                titleLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                titleLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The changed params are set back on the view so it lays out again with the new
            // height.
            titleLayout.setLayoutParams(titleLayout.getLayoutParams());
        }
    }


    @Override
    public void onTitleLayoutSet(boolean hasSubTitle) {
        topSubTitleStub = itemView.findViewById(R.id.vs_topSubTitle);
        bottomTitleStub = itemView.findViewById(R.id.vs_bottomTitle);
        // Layouts that lack either title stub are left unchanged. Otherwise exactly one stub is
        // inflated, the top one when there is a subtitle and the bottom one when there is not.
        if (topSubTitleStub != null && bottomTitleStub != null) {
            if (hasSubTitle) {
                topSubTitleStub.inflate();
            } else {
                bottomTitleStub.inflate();
            }
        }
    }

}
