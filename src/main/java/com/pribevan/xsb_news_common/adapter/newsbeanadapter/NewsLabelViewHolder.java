/*
 * Shows a row of label images above a ViewPager2 of title cards, one card per label, with up to
 * three news titles on each card. The pager reports a thousand times the label count, and every
 * position is taken modulo the label count, so it can be swiped round in either direction;
 * bindData starts it at labelCount * 100. The page callback and the label click listener share
 * selectedIndex: swiping swaps the selected and unselected label pictures, tapping another label
 * moves the pager, and tapping the selected label opens its link. Each label image keeps its
 * NewsBeanLabelBean as a tag under news_list_imgLabelBean.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsBeanLabelBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;
import com.zjrb.core.common.glide.GlideRequest;

import java.util.List;

public class NewsLabelViewHolder extends NewsBeanViewHolder {
    LinearLayout labelLayout;
    ViewPager2 contentPager;
    VpContentAdapter contentAdapter;
    /**
     * Index of the label currently shown as selected; reset to 0 on each bind and read by both the
     * page callback and the label click listener.
     */
    int selectedIndex;
    OnItemClickListener itemClickListener;
    /**
     * Corner radius for label pictures; a value of 0 or less loads them without rounding.
     */
    int imageRadius = 0;

    public NewsLabelViewHolder(View itemView, int type) {
        super(itemView, type);
        labelLayout = (LinearLayout) itemView.findViewById(R.id.ll_label);
        contentPager = (ViewPager2) itemView.findViewById(R.id.vp_content);
        contentAdapter = new VpContentAdapter();
        contentPager.setAdapter(contentAdapter);
        contentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Maps the long pager position back to a label index; with 3 labels, page 302
                // becomes label 2.
                position = position % labelLayout.getChildCount();
                if (position < labelLayout.getChildCount()) {
                    // The old label is restyled before selectedIndex is overwritten, since its
                    // index is needed to find that view.
                    ImageView unSelectView = (ImageView) labelLayout.getChildAt(selectedIndex);
                    NewsBeanLabelBean unSelectBean = (NewsBeanLabelBean) unSelectView.getTag(R.id.news_list_imgLabelBean);
                    loadLabelImage(unSelectView, unSelectBean.pic_unselected);
                    ImageView selectView = (ImageView) labelLayout.getChildAt(position);
                    NewsBeanLabelBean selectBean = (NewsBeanLabelBean) selectView.getTag(R.id.news_list_imgLabelBean);
                    loadLabelImage(selectView, selectBean.pic_selected);
                    selectedIndex = position;
                }
            }
        });
        // Kept in a field so bindData can give the same listener to every label image it inflates.
        labelClickListener = v -> {
            if (labelLayout.indexOfChild(v) == selectedIndex) {
                // Repeated fast taps on the selected label are dropped before the jump.
                if (ClickTracker.isDoubleClick()) {
                    return;
                }
                NewsBeanLabelBean labelBean = (NewsBeanLabelBean) v.getTag(R.id.news_list_imgLabelBean);
                JumpUtils.activityJump(v.getContext(), labelBean.link);  //直接跳转
            } else {
                // Targets this label's page near the starting offset. With 3 labels, tapping label
                // 1 goes to page 1 + 300 = 301, and the page callback then swaps the pictures.
                contentPager.setCurrentItem(labelLayout.indexOfChild(v) + labelLayout.getChildCount() * 100);
            }
        };
        imageRadius = (int) itemView.getResources().getDimension(R.dimen.news_label_img_radius);
    }

    View.OnClickListener labelClickListener;

    @Override
    public void bindData(int position, NewsBean bean) {
        // Rebinding resets the selection and rebuilds every label view, so a recycled holder
        // starts from the first label.
        selectedIndex = 0;
        labelLayout.removeAllViews();
        int labelCount = bean.label_list == null ? 0 : bean.label_list.size();
        int contentMax = 0; //需要显示内容的最大数目
        for (int i = 0; i < labelCount; i++) {
            NewsBeanLabelBean labelBean = bean.label_list.get(i);
            ImageView labelImageView = (ImageView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.news_item_news_list_news_label_img_layout, labelLayout, false);
            labelImageView.setTag(R.id.news_list_imgLabelBean, labelBean);
            // Only the first label gets its selected picture, matching selectedIndex 0.
            loadLabelImage(labelImageView, i == 0 ? labelBean.pic_selected : labelBean.pic_unselected);
            labelImageView.setOnClickListener(labelClickListener);
            labelLayout.addView(labelImageView);

            if (labelBean.content_list != null && contentMax <= labelBean.content_list.size())
                contentMax = labelBean.content_list.size();
        }
        contentAdapter.setLabels(bean.label_list);//设置标签卡片数据
        // Keeps pages for all labels plus one alive off screen; with no labels the limit is 1.
        contentPager.setOffscreenPageLimit(labelCount + 1);
        // labelCount * 100 is a multiple of the label count, so the start page maps to label 0,
        // and false skips the scroll animation. With 3 labels, the pager opens on page 300 of
        // 3000.
        contentPager.setCurrentItem((labelCount) * 100, false);

    }

    public NewsBeanViewHolder setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Holds the three title views of one card; each title's NewsBean lives in its tag, set in
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleOne;
        TextView titleTwo;
        TextView titleThree;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleOne = (TextView) itemView.findViewById(R.id.rtv_one);
            titleTwo = (TextView) itemView.findViewById(R.id.rtv_two);
            titleThree = (TextView) itemView.findViewById(R.id.rtv_three);
            View.OnClickListener titleClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Untagged titles or a missing listener do nothing. The clicked bean is marked
                    // to use its own channel id. The position passed on is this card's raw
                    // position within the long pager, not a label index.
                    if (v.getTag() instanceof NewsBean && NewsLabelViewHolder.this.itemClickListener != null) {
                        NewsBean bean = (NewsBean) v.getTag();
                        bean.isUseSelfChannelId = true;
                        NewsLabelViewHolder.this.itemClickListener.onItemClick(v, bean, getAdapterPosition());
                    }
                }
            };
            titleOne.setOnClickListener(titleClickListener);
            titleTwo.setOnClickListener(titleClickListener);
            titleThree.setOnClickListener(titleClickListener);
        }
    }

    public class VpContentAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<NewsBeanLabelBean> labelList;

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Reduces the pager position to the label it stands for, so the same label repeats
            // every labelList.size() pages.
            NewsBeanLabelBean labelBean = labelList.get(position % labelList.size());
            int contentCount = labelBean.content_list == null ? 0 : labelBean.content_list.size();

            // Shows as many title rows as there are items, up to three; items past the third are
            // not shown. Visibility is set for every row on each bind because holders are reused
            // across labels.
            switch (contentCount) {
                case 0:
                    NewsCommonUtils.setVisibility(holder.titleOne, View.GONE);
                    NewsCommonUtils.setVisibility(holder.titleTwo, View.GONE);
                    NewsCommonUtils.setVisibility(holder.titleThree, View.GONE);
                    break;
                case 1:
                    holder.titleOne.setText(labelBean.content_list.get(0).list_title);
                    holder.titleOne.setTag(labelBean.content_list.get(0));
                    NewsCommonUtils.setVisibility(holder.titleOne, View.VISIBLE);
                    NewsCommonUtils.setVisibility(holder.titleTwo, View.GONE);
                    NewsCommonUtils.setVisibility(holder.titleThree, View.GONE);
                    break;
                case 2:
                    holder.titleOne.setText(labelBean.content_list.get(0).list_title);
                    holder.titleOne.setTag(labelBean.content_list.get(0));
                    holder.titleTwo.setText(labelBean.content_list.get(1).list_title);
                    holder.titleTwo.setTag(labelBean.content_list.get(1));
                    NewsCommonUtils.setVisibility(holder.titleOne, View.VISIBLE);
                    NewsCommonUtils.setVisibility(holder.titleTwo, View.VISIBLE);
                    NewsCommonUtils.setVisibility(holder.titleThree, View.GONE);
                    break;
                default:
                    holder.titleOne.setText(labelBean.content_list.get(0).list_title);
                    holder.titleOne.setTag(labelBean.content_list.get(0));
                    holder.titleTwo.setText(labelBean.content_list.get(1).list_title);
                    holder.titleTwo.setTag(labelBean.content_list.get(1));
                    holder.titleThree.setText(labelBean.content_list.get(2).list_title);
                    holder.titleThree.setTag(labelBean.content_list.get(2));
                    NewsCommonUtils.setVisibility(holder.titleOne, View.VISIBLE);
                    NewsCommonUtils.setVisibility(holder.titleTwo, View.VISIBLE);
                    NewsCommonUtils.setVisibility(holder.titleThree, View.VISIBLE);

            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_news_list_news_label_vp_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        public void setLabels(List<NewsBeanLabelBean> labels) {
            labelList = labels;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Reports 1000 pages per label; 3 labels give 3000 pages, and starting at 300 leaves
            // room to swipe a long way in each direction.
            return labelList == null ? 0 : labelList.size() * 1000;
        }
    }

    /**
     * 加载标签图片
     */
    public void loadLabelImage(ImageView view, String imgUrl) {
        // The same color resource is passed to both request options before the shape is chosen.
        GlideRequest<Drawable> request = GlideApp.k(view).j(imgUrl).y(R.color.color_img_bg_line).x0(R.color.color_img_bg_line);
        // With a positive radius, the image is center-cropped first and its corners rounded after,
        // so the rounding applies to the cropped shape.
        if (imageRadius > 0) {
            request
                    .k(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(imageRadius)))
                    .l1(view);
        } else {
            request.l1(view);
        }
    }

}
