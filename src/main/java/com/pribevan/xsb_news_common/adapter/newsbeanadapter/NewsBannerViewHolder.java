/*
 * Shows a looping carousel of news items inside one list row. bindData sizes the banner from the
 * carousel image ratio and attaches a fresh NewsTabBannerAdapter. It starts the pager deep in a
 * large virtual page range, binds the first item, and builds dot indicators when the header style
 * is non-zero. The static bindBannerItem updates the title, page counter, tag, mask and dot states
 * for one item. Both the first bind and HeaderViewPagerChangeListener call it; the listener folds
 * each virtual page back to a real index. NewsTabBannerAdapter loads each page's image and, on
 * click, opens the item's url and sends an analytics event.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

import java.util.List;
import java.util.Locale;

/**
 * Description：滚动图片页
 */

public class NewsBannerViewHolder extends NewsBeanViewHolder {
    /**
     * 父组件
     */
    View bannerHeader;
    /**
     * 遮罩
     */
    View maskView;
    /**
     * viewPager
     */
    MyViewPager viewPager;
    /**
     * 标题
     */
    final TextView titleView;
    /**
     * 分页指示器
     */
    final TextView pageIndicator;
    /**
     * 标签
     */
    final TextView tagView;

    /**
     * 包裹圆点指示器的容器
     */
    LinearLayout pointContainer;

    /**
     * 轮播图的上下左右padding距离
     */
    int itemSpace;
    /**
     * Used for both the top and the bottom: it is added twice to the banner height in bindData,
     * and setPreviewModel uses it as the card's top and bottom margins.
     */
    int bannerMarginTop;
    View cardView;
    /**
     * Kept so the next bindData can detach it before attaching a new one.
     */
    HeaderViewPagerChangeListener pageChangeListener;

    NewsBannerViewHolder(View itemView, int type) {
        super(itemView, type);
        //遮罩
        maskView = itemView.findViewById(R.id.view_zhezhao);
        titleView = ((TextView) itemView.findViewById(R.id.tv_bannerTitle));
        //页码
        pageIndicator = (TextView) itemView.findViewById(R.id.tv_bannerPage);
        tagView = (TextView) itemView.findViewById(R.id.tv_tag);

        viewPager = itemView.findViewById(R.id.vp_pager);
        if (viewPager != null) {
            viewPager.setCanLoop(true);
        }
        pointContainer = itemView.findViewById(R.id.ll_point);
        bannerHeader = itemView.findViewById(R.id.fl_banner_header);
        itemSpace = (int) bannerHeader.getResources().getDimension(R.dimen.new_news_item_banner_img_item_space);
        bannerMarginTop = (int) bannerHeader.getResources().getDimension(R.dimen.new_banner_marginTop);
        NewsCommonUtils.setVisibility(itemView.findViewById(R.id.view_line), View.VISIBLE);
        cardView = itemView.findViewById(R.id.cardParent);
        if (bannerHeader != null) {
            bannerHeader.setBackgroundResource(R.color.white);
        }
    }


    public static class HeaderViewPagerChangeListener<T extends NewsBean> extends ViewPager.SimpleOnPageChangeListener {
        List<T> items;
        TextView titleView;
        TextView pageView;
        TextView tagView;
        /**
         * The list size is fixed when the listener is built, so a listener built for one list must
         * not be reused for another.
         */
        int itemCount;

        HeaderViewPagerChangeListener(List<T> items, TextView titleView, TextView pageView, TextView tagView) {
            this.items = items;
            this.itemCount = items == null ? 0 : items.size();
            this.titleView = titleView;
            this.pageView = pageView;
            this.tagView = tagView;
        }

        @Override
        public void onPageSelected(int position) {
            // Folds virtual pages onto real indices: with 5 items, page 5003 becomes 3. With an
            // empty list it divides by 1, so the modulo never throws.
            position = position % (itemCount == 0 ? 1 : itemCount);
            // A null list or an index past its end gives null, and the page change is then
            // ignored.
            NewsBean news = position >= (items == null ? 0 : items.size()) || items == null ? null : items.get(position);
            if (news != null) {
                // The bean's list_tag is cleared in place before each bind, as bindData does for
                // the first item.
                news.list_tag = null;
                bindBannerItem(position, itemCount, news, titleView, pageView, tagView);
            }
        }
    }

    /**
     * 初始化圆点指示器
     *
     * @param pageView
     * @param count
     */
    public static void addPointIndicators(LinearLayout pageView, int count) {
        if (pageView == null) {
            return;
        }
        // Old dots are removed before the count check, so rebinding never stacks dots, and zero or
        // one item leaves the container empty.
        pageView.removeAllViews();
        if (count == 0 || count == 1) {
            return;
        }
        int pointStyle = pageView.getResources().getInteger(R.integer.new_tab_header_point_style);
        int pointStyleSrc = pointStyle == 0 ? R.drawable.news_point_rectangle_selector : R.drawable.news_point_round_selector;
        int pointNormalStyleSrc = pointStyle == 0 ? R.drawable.news_point_rectangle_normal : R.drawable.news_point_round_normal;
        NewsCommonUtils.setVisibility(pageView, View.VISIBLE);

        for (int i = 0; i < count; i++) {
            View vertical = LayoutInflater.from(pageView.getContext()).inflate(R.layout.news_item_viewpager_item_point, pageView, false);
            pageView.addView(vertical);
            // Only the first dot starts selected, which matches page 0 being bound first in
            // bindData.
            NewsHorizontalViewPagerViewHolder.updatePointStyle(vertical, i == 0, pointStyle, pointStyleSrc, pointNormalStyleSrc);
        }
    }

    /**
     * 绑定列表数据
     *
     * @param position               当前项
     * @param count                  总页数
     * @param item                   该项的数据
     * @param titleView              配标题展示
     * @param pageView               页码格式
     * @param tagView                标签
     * @param <T>
     */
    public static <T extends NewsBean> void bindBannerItem(int position, int count, T item, TextView titleView, TextView pageView, TextView tagView) {
        // A header style of 0 means the counter-and-tag style; any other value means the dot
        // style.
        int pageStyle = titleView.getContext().getResources().getInteger(R.integer.news_home_header_style);
        int pointStyle = titleView.getResources().getInteger(R.integer.new_tab_header_point_style);
        int pointSelectorSrc = pointStyle == 0 ? R.drawable.news_point_rectangle_selector : R.drawable.news_point_round_selector;
        int pointNormalSrc = pointStyle == 0 ? R.drawable.news_point_rectangle_normal : R.drawable.news_point_round_normal;

        boolean showListTag = titleView.getContext().getResources().getBoolean(R.bool.news_banner_titleHasTag);
        /*只有一项时不显示*/
        if (count != 1 && pageStyle == 0) {
            // Position is 0-based, so position 2 of 5 shows "3/5".
            NewsCommonUtils.setVisibility(pageView, View.VISIBLE).setText(String.format(Locale.CHINESE, "%d/%d", position + 1, count));
        } else {
            NewsCommonUtils.setVisibility(pageView, View.GONE);
        }
        /*非点样式且有标签时显示*/
        if ((pageStyle == 0) && !TextUtils.isEmpty(item.getListTag())) {
            NewsCommonUtils.setVisibility(tagView, View.VISIBLE).setText(item.getListTag());
        } else {
            NewsCommonUtils.setVisibility(tagView, View.GONE);
        }
        titleView.setTag(item);

        if (pageStyle != 0) {/*点样式*/
            // The dots are found by layout position: the title's parent must hold the dot
            // LinearLayout as its child at index 1, or this cast fails.
            LinearLayout pointContainer = (LinearLayout) ((ViewGroup) titleView.getParent()).getChildAt(1);
            int size = pointContainer.getChildCount();
            for (int j = 0; j < size; j++) {
                // Position is already a real index here, so it lines up with the dots that
                // addPointIndicators built.
                NewsHorizontalViewPagerViewHolder.updatePointStyle(pointContainer.getChildAt(j), j == position, pointStyle, pointSelectorSrc, pointNormalSrc);
            }
        }

        // An AlignCornerTextView receives the tag only when news_banner_titleHasTag is true.
        if (titleView instanceof AlignCornerTextView) {
            ((AlignCornerTextView) titleView).setText(item.getListTitle(), showListTag ? item.getListTag() : null);
        } else {
            titleView.setText(item.getListTitle());
        }
        //遮罩
        if (tagView != null && tagView.getParent() instanceof ViewGroup) {
            // The mask is looked up by id in the tag view's parent and is hidden when the title is
            // empty.
            NewsCommonUtils.setVisibility(((ViewGroup) tagView.getParent()).findViewById(R.id.view_zhezhao), TextUtils.isEmpty(item.getListTitle()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void bindData(int position, NewsBean data) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) (bannerHeader.getLayoutParams());
        //设置高度
        float ratio = NewsBean.getHeightWidthProportion(data.carousel_img_width, data.carousel_img_height);
        if (ratio == -1) {
            // A ratio of -1 falls back to the news_banner_item_ratio fraction resource.
            ratio = resources.getFraction(R.fraction.news_banner_item_ratio, 1, 1);
        }
        layoutParams.width = (int) itemWidth;
        // The image width is the item width minus itemSpace on both sides, and the top and bottom
        // margins are added to the image height. For example, width 1080, itemSpace 30, ratio 0.5
        // and bannerMarginTop 10 give (1080-60)*0.5+20 = 530.
        layoutParams.height = (int) ((layoutParams.width - itemSpace * 2) * ratio) + 2 * bannerMarginTop;
        bannerHeader.setLayoutParams(layoutParams);
        //==轮播图==
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        NewsTabBannerAdapter myBannerAdapter = new NewsTabBannerAdapter(data.column_news_list, R.layout.news_item_newstab_banner);
        viewPager.setAdapter(myBannerAdapter);
        int size = data.column_news_list == null ? 0 : data.column_news_list.size();
        // Starting at size*1000 puts the pager deep inside the virtual range, so the user can also
        // swipe backward. Because it is a multiple of size, it folds to index 0: with 4 items,
        // page 4000 % 4 = 0. The new listener is added only later, so this jump does not reach it,
        // and the first item is bound explicitly below.
        viewPager.setCurrentItem(size * 1000, false);

        if (!NewsCommonUtils.isListEmpty(data.column_news_list)) {
            data.column_news_list.get(0).list_tag = null;
            //初始化数据
            bindBannerItem(0, size, data.column_news_list.get(0), titleView, pageIndicator, tagView);
        }
        int headerStyle = viewPager.getResources().getInteger(R.integer.news_home_header_style);
        if (headerStyle != 0) {
            NewsCommonUtils.setVisibility(pointContainer, View.VISIBLE);
            // Dots are rebuilt for the new list size on every bind in dot style.
            addPointIndicators(pointContainer, size);
        }
        // The listener from the previous bind is removed above, so only the current data drives
        // the views on recycled holders.
        pageChangeListener = new HeaderViewPagerChangeListener(data.column_news_list, titleView, pageIndicator, tagView);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    @Override
    public void setPreviewModel(boolean previewModel) {
        super.setPreviewModel(previewModel);
        //左右margin
        if (cardView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            // Side margins change only in preview mode, but the top and bottom margins are set to
            // bannerMarginTop either way.
            if (previewModel) {
                int margin = (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.news_item_banner_cardViewMargin);
                layoutParams.leftMargin = layoutParams.rightMargin = margin;
            }
            layoutParams.topMargin = layoutParams.bottomMargin = bannerMarginTop;
            cardView.setLayoutParams(layoutParams);
        }
    }

    public class NewsTabBannerAdapter<T extends NewsBean> extends BasePagerAdapter<T> {

        public NewsTabBannerAdapter(List<T> data, int resId) {
            super(data, resId);
        }

        @Override
        protected void initViewData(View view, NewsBean bean, int position) {
            ImageView imageView = (ImageView) view.findViewById(R.id.img_banner);
            GlideAppUtils.disPlay(view.getContext(), bean.getImagePic(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    // The bean itself goes to the jump target under the "news_bean" key, next to
                    // its url.
                    bundle.putParcelable("news_bean", bean);
                    JumpUtils.activityJump(view.getContext(), bean.url, bundle);

                    // The event is sent after the jump starts and carries the bean's ids, channel,
                    // title and url.
                    Analytics.create(view.getContext(), "20002", "首页", false)
                            .setEventName("新闻列表点击")
                            .setMlfId(bean.mlf_id)
                            .setNewsId(bean.id)
                            .setChannelId(bean.channel_id)
                            .setChannelName(bean.channel_name)
                            .setTitle(bean.list_title)
                            .setUrl(bean.url)
                            .setTypeCode("C01")
                            .build().send();
                }
            });
        }

        @Override
        public int getCount() {
            int count = data == null ? 0 : data.size();
            // One item gives a single page that cannot scroll; two or more give 1,000,000 virtual
            // pages, which HeaderViewPagerChangeListener folds back with modulo.
            return count == 0 ? 0 : count == 1 ? 1 : 1000000;
        }

    }
}
