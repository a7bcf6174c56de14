/*
 * A named service category with its id and the services it contains.
 */
package com.pribevan.xsb_service.bean;

import java.util.List;

/**
 * @PackageName: com.pribevan.xsb_service.bean
 * @Description:  服务分类
 */
public class ServiceCategoryBean {
    public String category_id;
    public String category_name;
    public List<ServiceBean> web_link_list;
}
