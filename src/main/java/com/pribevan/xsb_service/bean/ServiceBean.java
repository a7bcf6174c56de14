/*
 * Describes one service entry and doubles as a list row: viewType picks the row layout, and a
 * non-null useHistory turns the row into a history strip.
 */
package com.pribevan.xsb_service.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * @PackageName: com.pribevan.xsb_service.bean
 * @Description:  服务项目
 */
public class ServiceBean {
    public String id;
    public String name;
    public String pic_url;
    public String service_url;
    public boolean need_login;
    public Long sort_number;
    public long created_at;
    /**
     * 历史使用栏：整行作为一个item，使用过的服务放在这里
     */
    public List<ServiceBean> useHistory;
    /**
     * 列表中的类型，ServicePresenter.handleServiceList 设置
     */
    public int viewType;

    /**
     * 同一id即同一服务，历史记录按id比对服务器最新数据
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceBean)) return false;
        // Two beans with null ids are equal only when they are the same object, so removing from a
        // list by equals matches only real ids.
        return id != null && TextUtils.equals(id, ((ServiceBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
