/*
 * Wraps a list of MineMessageNotifyBean notice rows.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MineMessageNotifyBean;

import java.util.List;

/**
 * 通知列表
 */
public class MineMessageNotifyResponse {
    public List<MineMessageNotifyBean> list;
}
