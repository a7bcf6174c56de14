/*
 * Bundles account details, grouped menu items, a feedback phone, feature switches and two boolean
 * flags.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_main.bean.MainFunctionSwitcher;
import com.pribevan.xsb_mine.bean.MineAccountDetails;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;

import java.util.List;

/**
 * 个人中心：账户详情、布局配置（两组时第一组为商城）、功能开关
 */
public class MineFragmentResponse {
    public MineAccountDetails rst;
    /**
     * Outer list holds groups and inner lists hold the menu items, so menus are read per group.
     */
    public List<List<MineFragmentLayoutBean>> config_json;
    public String feedback_phoneNum;
    public MainFunctionSwitcher app_feature;
    public boolean wakeup_switch;
    public boolean invite_switch;
}
