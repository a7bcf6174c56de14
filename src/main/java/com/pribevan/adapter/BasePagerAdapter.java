/*
 * PagerAdapter that inflates the given layout for every page, binds it through initViewData and
 * uses the page view itself as the page key.
 */
package com.pribevan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 按布局填充每页的ViewPager适配器；页数大于数据条数时按取余循环取数据
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected List<T> data;
    private final int layout;

    public BasePagerAdapter(List<T> data, int layout) {
        this.data = data;
        this.layout = layout;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        // With PagerAdapter's default getItemPosition, pages already built are kept and not
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 pages. Since the count equals the size, the modulo below returns the
        // position unchanged unless a subclass raises getCount.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        // For example, with 3 items, position 7 gives index 1. An empty list yields no pages,
        // since the count is 0.
        int index = position % data.size();
        initViewData(view, data.get(index), index);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Views are not recycled, so every instantiateItem inflates a new one.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison suffices.
        return view == object;
    }

    protected abstract void initViewData(View view, T item, int position);
}
