/*
 * Holds one banner's id, picture link and service link, and orders banners by sort_number so a
 * sorted list runs from lowest to highest.
 */
package com.pribevan.xsb_service.bean;

import androidx.annotation.NonNull;

/**
 * @PackageName: com.pribevan.xsb_service.bean
 * @Description:  Banner 项目
 */
public class BannerBean implements Comparable<BannerBean>{
    public String id;
    public String pic_url;
    public String service_url;
    /************************
    sort_number 用作排序
    相关依据和比较方式
    ************************/
    public Long sort_number;


    @Override
    public int compareTo(@NonNull BannerBean o) {
        // Both beans must have a non-null sort_number; with values 1 and 3, the bean numbered 1
        // sorts first.
        return sort_number.compareTo(o.sort_number);
    }
}
