/*
 * Shows a horizontally paged strip of recommended news items inside one list row. bindData splits
 * the row bean's column_news_list into pages of itemSize items, builds one indicator dot per page
 * in pointLayout, and hands the pages to a ViewPager adapter. The adapter fills each page's fixed
 * child views through the static bindItem, which loads the picture, sets the title and wires a
 * click that calls the row listener and then sends an analytics event. A page-change listener
 * registered once in the constructor restyles every dot through updatePointStyle, so dots and
 * pages have to stay one-to-one.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.torvavel.news.analytics.Analytics;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:纵切的横向推荐
 */
public
class NewsHorizontalViewPagerViewHolder extends NewsNoPicViewHolder {
    private MyViewPager viewPager;
    /**
     * Header style read from resources: 0 gives rectangular dots, 2 gives line dots (see
     * updatePointStyle), and any other value gives round dots.
     */
    private int headerStyle;
    private LinearLayout pointLayout;
    public int itemSize;//纵切的数量
    private int selectedPointDrawable;//当前选中的指示器背景
    private int normalPointDrawable;//未选中的指示器背景
    RoundedCorners corners;
    /**
     * Title length limit read in the constructor; bindItem reads the same resource again because
     * it is static and has no holder to read it from.
     */
    int textLength;
    /**
     * Reads every resource-driven setting once per holder. The drawables chosen here serve style 0
     * or round dots; when headerStyle is 2, updatePointStyle swaps in line drawables itself and
     * ignores these.
     */
    NewsHorizontalViewPagerViewHolder(View itemView,int type) {
        super(itemView,type);
        textLength=itemView.getResources().getInteger(R.integer.NewsHorizontalViewPagerViewHolder_textLength);
        viewPager = itemView.findViewById(R.id.mvp_horizontal);
        pointLayout = itemView.findViewById(R.id.ll_point);
        headerStyle = resources.getInteger(R.integer.news_home_header_style);
        itemSize = resources.getInteger(R.integer.NewsHorizontalViewPagerViewHolder_ItemSize);
        if (headerStyle == 0) {
            selectedPointDrawable = R.drawable.news_point_rectangle_selector;
            normalPointDrawable = R.drawable.news_point_rectangle_normal;
        } else {
            selectedPointDrawable = R.drawable.news_point_round_selector;
            normalPointDrawable = R.drawable.news_point_round_normal;
        }
        //监听页面切换,修改指示点的样式
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Restyles all dots on each selection rather than only the old and new one, so no
                // previous page index has to be tracked.
                int childCount = pointLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    updatePointStyle(pointLayout.getChildAt(i), i == position, headerStyle, selectedPointDrawable, normalPointDrawable);
                }

            }
        });
        // The radius is clamped to at least 1 so the shared RoundedCorners transform always gets a
        // positive value.
        int radius=(int)itemView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        corners = new RoundedCorners(radius<=0?1:radius);
    }
    /**
     * 按itemSize拆分页面数据并创建指示器
     */
    private List<List<NewsBean>> createPages(NewsBean bean) {
        // Old dots are cleared first so a recycled holder does not keep dots from its previous
        // bean; an empty list then returns null and leaves no dots.
        pointLayout.removeAllViews();
        if (NewsCommonUtils.isListEmpty(bean.column_news_list)) return null;
        List<List<NewsBean>> pages = new ArrayList<>();
        int count = bean.column_news_list.size();
        // Example: 7 items with itemSize 3 give ceil(7 / 3) = 3 pages, sliced below as [0,3),
        // [3,6) and [6,7).
        int pages_count = (int) Math.ceil((count * 1.0) / itemSize);//根据itemSize大小计算实际页面大小
        // Dots are shown only when there is more than one page.
        NewsCommonUtils.setVisibility(pointLayout, pages_count > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < pages_count; i++) {
            int tempend = Math.min(i * itemSize + itemSize, count);
            // subList gives a view over column_news_list, so each page reads from the bean's own
            // list rather than from a copy.
            pages.add(bean.column_news_list.subList(i * itemSize, tempend));
            //创建指示器
            View pointView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.news_item_viewpager_item_point, pointLayout, false);
            pointLayout.addView(pointView);
            updatePointStyle(pointView, i == 0, headerStyle, selectedPointDrawable, normalPointDrawable);
        }
        return pages;
    }

    /**
     * Fills one item view of a page. The bean is stored as the view tag, so the click lambda reads
     * whatever bean the view holds at click time; position is passed unchanged to onItemClick.
     */
    public static void bindItem(View view, final NewsBean bean, final OnItemClickListener listener,
                                RoundedCorners corners,final int position){
        final int textLength=view.getResources().getInteger(R.integer.NewsHorizontalViewPagerViewHolder_textLength);
        view.setTag(bean);
        ImageView imageView = view.findViewById(R.id.civ_horizontal);
        // Only the first picture is used; a null or empty picture list loads a null url.
        String url = NewsCommonUtils.isListEmpty(bean.list_pics) ? null : bean.list_pics.get(0);
        GlideApp.j(imageView.getContext()).j(url).y(R.mipmap.topic_defalut_pic)
                .x0(R.mipmap.topic_defalut_pic).k(RequestOptions.bitmapTransform(corners)).l1(imageView);
        RoundTextView tv_title = view.findViewById(R.id.tv_horizontalTitle);
        // Titles longer than the resource limit go through RoundTextView's two-argument setText
        // with that limit, and shorter ones are set as they are.
        if(lengthOrZero(bean.list_title)>textLength)
            tv_title.setText(bean.list_title,textLength);
        else
            tv_title.setText(bean.list_title);
        bean.isUseSelfChannelId = true;//平铺内容使用自己的频道id
        view.setOnClickListener(v -> {
            // The click does nothing when no listener was given or the tag was cleared; otherwise
            // the listener runs before the analytics report.
            if (listener != null && v.getTag() != null) {
                listener.onItemClick(v, v.getTag(), position);
                reportClick(v.getTag(),v);
            }
        });
    }

    /**
     * 更新选中状态指示器的样式
     */
    public static void updatePointStyle(View itemView, boolean select, int headerStyle, int selectedPointDrawable, int normalPointDrawable) {
        Resources resources = itemView.getResources();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        if (select) {
            if (headerStyle == 0) {
                layoutParams.width = (int) resources.getDimension(R.dimen.news_point_rectangle_width);
                layoutParams.height = (int) resources.getDimension(R.dimen.news_point_rectangle_height);
            } else if (headerStyle == 2) {
                selectedPointDrawable = R.drawable.news_point_line_selector;
                // Width 0 with weight 1 makes every line dot take an equal share of the row width.
                layoutParams.width = 0;
                layoutParams.height = (int) resources.getDimension(R.dimen.news_common_point_line_height);
                layoutParams.weight=1f;
            } else {
                layoutParams.width = layoutParams.height = (int) resources.getDimension(R.dimen.news_point_selector_size);
            }
            itemView.setLayoutParams(layoutParams);
            itemView.setBackgroundResource(selectedPointDrawable);
        } else {
            if (headerStyle == 0) {
                layoutParams.width = (int) resources.getDimension(R.dimen.news_point_rectangle_width);
                layoutParams.height = (int) resources.getDimension(R.dimen.news_point_rectangle_height);
            } else if (headerStyle == 2) {
                normalPointDrawable = R.drawable.news_point_line_normal;
                layoutParams.height = (int) resources.getDimension(R.dimen.news_common_point_line_height);
                layoutParams.width = 0;
                layoutParams.weight=1f;
            } else {
                layoutParams.width = layoutParams.height = (int) resources.getDimension(R.dimen.news_point_normal_size);
            }
            itemView.setLayoutParams(layoutParams);
            itemView.setBackgroundResource(normalPointDrawable);
        }
        itemView.requestLayout();
    }
    /**
     * Tags that are not a NewsBean are ignored. The tab name comes from the nearest
     * BaseTitleFragment among the view's fragment, its parent and its grandparent, checked in that
     * order; if none yields a tab bean, the label 首页 is used.
     */
    public static void reportClick(Object tag,View view) {
        if (tag instanceof NewsBean) {
            NewsBean bean = (NewsBean) tag;
            Fragment fragment = BaseFragment.findAttachFragmentByView(view);
            MainTabBean mainTabBean = null;
            if (fragment instanceof BaseTitleFragment) {
                mainTabBean = ((BaseTitleFragment) fragment).getMainTabBean();
            }
            if (mainTabBean == null && fragment != null && fragment.getParentFragment() instanceof BaseTitleFragment) {
                mainTabBean = ((BaseTitleFragment) (fragment.getParentFragment())).getMainTabBean();
            }
            if (mainTabBean == null && fragment != null && fragment.getParentFragment() != null && fragment.getParentFragment().getParentFragment() instanceof BaseTitleFragment) {
                mainTabBean = ((BaseTitleFragment) (fragment.getParentFragment().getParentFragment())).getMainTabBean();
            }
            String tabName = mainTabBean == null ? "首页" : mainTabBean.tabName;
            // The event carries the tab name plus the bean's mlf_id, channel_id, channel_name,
            // list_title and url fields.
            Analytics.a(view.getContext(), "C0001", tabName, false)
                    .c0("推荐位点击")
                    .m0(bean.mlf_id)
                    .D(bean.channel_id)
                    .F(bean.channel_name)
                    .n0(bean.list_title)
                    .U(bean.url)
                    .w()
                    .g();
        }
    }
    /**
     * A null image view is skipped; otherwise the load goes through GlideAppUtils.disPlay.
     */
    void loadImage(ViewGroup parent, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        GlideAppUtils.disPlay(imageView.getContext(), url, imageView);
    }

    /**
     * Listener handed to the items of every page. It is read when the adapter binds a page, so
     * pages already bound keep the value they captured.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public NewsHorizontalViewPagerViewHolder setItemClickListener(OnItemClickListener<NewsBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        int itemCount = bean.column_news_list == null ? 0 : bean.column_news_list.size();
        int pageIndex = position;
        int itemLayoutId = R.layout.news_layout_news_list_horizontal_viewpager_item;
        viewPager.setAdapter(new NewsHorizontalViewPagerAdapter(createPages(bean), itemLayoutId, itemCount, pageIndex));//viewpager样式
    }
    @Override
    public boolean shouldShowMeta(NewsBean news) {
        return false;
    }
    public
    class NewsHorizontalViewPagerAdapter extends BasePagerAdapter<List<NewsBean>>{
        int pageIndex;
        int itemCount;
        public NewsHorizontalViewPagerAdapter(List<List<NewsBean>> newsPics, int itemLayoutId,int itemCount, int pageIndex) {
            super(newsPics, itemLayoutId);
            this.itemCount=itemCount;
            this.pageIndex=pageIndex;
        }
        @Override
        protected void initViewData(View viewItem, List<NewsBean> list, final int position) {
            LinearLayout layout = viewItem.findViewById(R.id.ll_item);

            int childCount = layout.getChildCount();
            if (this.itemCount <= childCount) {//判断子view数目满足一页纵切的大小
                int i = 0;
                while (i < childCount) {
                    if (i < this.itemCount) {
                        bindItem(layout.getChildAt(i), list.get(i),itemClickListener,corners, pageIndex);
                    } else {
                        NewsCommonUtils.setVisibility(layout.getChildAt(i), View.GONE);
                    }
                    i++;
                }
            }else {
                //保证最后一页显示参差布局
                int childCount1 = layout.getChildCount();
                int size = (list == null ? 0 : list.size());
                for (int i = 0; i < childCount1; i++) {
                    View childView = layout.getChildAt(i);
                    NewsCommonUtils.setVisibility(childView, i < size ? View.VISIBLE : View.INVISIBLE);
                    if (i < size)
                        bindItem(childView, list.get(i),itemClickListener,corners,pageIndex);
                }
            }
        }
    }
}
