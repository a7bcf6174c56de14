package com.pribevan.xsb_service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.BannerBean;

import java.util.List;

/**
 * @PackageName: com.pribevan.xsb_service.adapter
 * @Description:  循环banner，页码对数据取模，点击打开service_url
 */
public class BannerAdapter extends PagerAdapter {
    List<BannerBean> data;
    int layout;

    public BannerAdapter(List<BannerBean> data, int layout) {
        this.data = data;
        this.layout = layout;
    }

    public int getRealCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getCount() {
        // 一张时不循环
        return getRealCount() <= 1 ? getRealCount() : getRealCount() * 10000;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerBean bean = data.get(position % getRealCount());
        View view = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        ImageView img = view.findViewById(R.id.img_banner);
        Glide.with(img).load(bean.pic_url).placeholder(R.drawable.service_banner_default).into(img);
        view.setOnClickListener(v -> JumpUtils.activityJump(v.getContext(), bean.service_url));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
