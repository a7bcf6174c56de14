/*
 * Pager adapter for banner images. Each page loads its image, and a tap jumps to the banner's URL
 * and then reports the click together with the current tab. getCount turns any list of two or more
 * banners into a very large page count; how a page position maps onto an item is left to the base
 * pager adapter.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsTabBannerAdapter extends BasePagerAdapter<NewsBeanBanner> {
    private OnBannerClickListener<NewsBeanBanner> clickListener;
    /**
     * Read when a banner is tapped, so setTab can be called after the pages are built.
     */
    NewsTab tab;
    public NewsTabBannerAdapter(List<NewsBeanBanner> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    protected void initViewData(View view, final NewsBeanBanner item, int i) {
        final ImageView img = view.findViewById(R.id.img_banner);
        GlideAppUtils.disPlay(view.getContext(), item.image_url, img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
               JumpUtils.activityJump(v.getContext(), item.url);
                //跳转轮播图统计
                NewsFragmentPresenter.bannerClickEvent(tab,item);
            }
        });
    }

    public void setTab(NewsTab tab) {
        this.tab = tab;
    }

    public NewsTabBannerAdapter setOnBannerClickListener(OnBannerClickListener<NewsBeanBanner> clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public int getCount() {
        int size = data == null ? 0 : data.size();
        // For example, 0 banners give 0 pages and 1 banner gives 1 page with nothing to swipe.
        // Three banners give 1,000,000 pages.
        return size == 0 ? 0 : (size == 1 ? 1 : 1000000);
    }

    public interface OnBannerClickListener<T> {
        void onBannerClick(View view, T t);
    }




}
