/*
 * Wraps the list of AssociateBean records returned for one page.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.AssociateBean;

import java.util.List;

/**
 * 关联动态列表
 */
public class AssociateResponse {
    public List<AssociateBean> list;
}
