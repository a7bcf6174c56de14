/*
 * Id and name of one category, kept for a tab.
 */
package com.pribevan.xsb_service.bean;

/**
 * @PackageName: com.pribevan.xsb_service.bean
 * @Description:  服务分类tab
 */
public class ServiceTab {
    public String category_id;
    public String category_name;
}
