/*
 * Carousel row. The constructor builds a single pager adapter for the row's whole life. Each page
 * shows a banner image and a "current/total" counter. A tap is first offered to the optional
 * inside-click listener and otherwise opens the banner's link as a router. getCount reports a very
 * large count when there are two or more banners so the pager can keep scrolling. bindData hands
 * bannerData to the adapter, reattaches it, and jumps without animation to an offset well inside
 * that range.
 */
package com.torsadex.widgetadapter.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsadex.widgetadapter.Constants;
import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.TorsaDexBaseBanner;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.torsadex.widgetadapter.listener.OnRecyclerInsideClickListener;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.MyViewPager;

/** @description 轮播*/
public class BannerViewHolder extends TorsaDexBaseViewHolder {
    MyViewPager viewPager;
    BasePagerAdapter<TorsaDexBaseBanner> pagerAdapter;
    OnRecyclerInsideClickListener clickListener;

    public BannerViewHolder(View itemView, int CurViewType) {
        super(itemView, CurViewType);
        pagerAdapter = new BasePagerAdapter<TorsaDexBaseBanner>(null, R.layout.widget_adapter_item_banner_item) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void initViewData(View view, final TorsaDexBaseBanner bean, final int position) {
                ImageView img = view.findViewById(R.id.img_banner);
                loadImage(img, bean.image.uri);
                TextView tv_pos = view.findViewById(R.id.tv_position);
                // The counter is position + 1 over the list size, so the first page reads "1/N".
                // It is hidden when there is only one banner.
                tv_pos.setText((position + 1) + "/" + data.size());
                tv_pos.setVisibility(data.size() == 1 ? View.GONE : View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the inside listener returns true it consumes the click and the
                        // default link jump is skipped. A banner without a link does nothing.
                        if (clickListener == null || !clickListener.onInsideClick(v, bean, position)) {
                            if (null == bean.link) return;
                            String router = Constants.getRouter(bean.link);
                            JumpUtils.activityJump(v.getContext(), router);
                        }
                    }
                });
            }

            @Override
            public int getCount() {
                int size = data == null ? 0 : data.size();
                if (size == 0) {
                    return 0;
                }
                //考虑只有一张图片的情况
                return size == 1 ? 1 : 1000000;
            }
        };

        viewPager = getView(R.id.mvp_banner);
        viewPager.setCanLoop(true);
        setItemClickView(itemView, CurViewType);
        viewPager.setCurrentPos(0);
    }

    @Override
    public void bindData(TorsaDexBaseItemBean bean, int position) {
        pagerAdapter.setData(bean.bannerData);
        viewPager.setAdapter(pagerAdapter);
        // With 3 banners the pager starts at item 300, far from both ends of the 1000000 range.
        // That leaves room to swipe backwards, and 300 is a multiple of the list size. A null list
        // starts at item 0.
        viewPager.setCurrentItem((bean.bannerData == null ? 0 : bean.bannerData.size()) * 100, false);
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public BannerViewHolder setInsideClickListener(OnRecyclerInsideClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
