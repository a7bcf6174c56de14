/*
 * Wraps a list of MineBrokeNewsBean reports.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;

import java.util.List;

/**
 * 我的爆料列表
 */
public class MineBrokeNewsListResponse {
    public List<MineBrokeNewsBean> list;
}
