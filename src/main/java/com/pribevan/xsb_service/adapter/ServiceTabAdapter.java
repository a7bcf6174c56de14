/*
 * Supplies one text tab per service category to ViewPagerTabLayout, inflating service_item_tab and
 * showing the category name.
 */
package com.pribevan.xsb_service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceTab;

import java.util.List;

/**
 * @PackageName: com.pribevan.xsb_service.adapter
 * @Description:  服务分类tab，每个分类一个标签
 */
public class ServiceTabAdapter extends ViewPagerTabLayout.TabAdapter {
    private List<ServiceTab> data;

    /**
     * The list is stored by reference without copying, so later changes to the caller's list show
     * up when tabs are next created.
     */
    public void setData(List<ServiceTab> data) {
        this.data = data;
    }

    public List<ServiceTab> getData() {
        return data;
    }

    @Override
    public View createTabView(ViewGroup container, int position) {
        TextView view = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.service_item_tab, container, false);
        view.setText(data.get(position).category_name);
        return view;
    }

    @Override
    public int getCount() {
        // Null data counts as zero tabs.
        return data == null ? 0 : data.size();
    }
}
