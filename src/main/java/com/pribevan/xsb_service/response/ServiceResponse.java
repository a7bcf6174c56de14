/*
 * Payload of the service page: categories of services, banners for the top, and a list of news
 * items.
 */
package com.pribevan.xsb_service.response;

import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;

import java.util.List;

/**
 * @PackageName: com.pribevan.xsb_service.response
 * @Description:  服务首页数据
 */
public class ServiceResponse {
    public List<ServiceCategoryBean> category_list;
    public List<BannerBean> top_list;
    public List<NewsBean> custom_list;
}
