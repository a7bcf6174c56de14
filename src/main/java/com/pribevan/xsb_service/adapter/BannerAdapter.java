/*
 * Feeds banner images to a pager and reports a much larger page count than the data holds, so
 * swiping can continue. getRealCount gives the true number of banners, which the indicator uses.
 */
package com.pribevan.xsb_service.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.BannerBean;

import java.util.List;

/**
 * @PackageName: com.pribevan.xsb_service.adapter
 * @Description:  循环banner，点击打开service_url
 */
public class BannerAdapter extends BasePagerAdapter<BannerBean> {

    public BannerAdapter(List<BannerBean> data, int layout) {
        super(data, layout);
    }

    public int getRealCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Example: 3 banners report 30000 pages, while 0 or 1 banner report the real count, so a
     * single image cannot be swiped.
     */
    @Override
    public int getCount() {
        // 一张时不循环
        return getRealCount() <= 1 ? getRealCount() : getRealCount() * 10000;
    }

    @Override
    protected void initViewData(View view, BannerBean bean, int position) {
        ImageView img = view.findViewById(R.id.img_banner);
        Glide.with(img).load(bean.pic_url).placeholder(R.drawable.service_banner_default).into(img);
        // Each click opens the banner's own service_url through JumpUtils.
        view.setOnClickListener(v -> JumpUtils.activityJump(v.getContext(), bean.service_url));
    }
}
