package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;

/**
 * 我的功能入口开关：与首页功能开关同一接口
 */
public class FunctionSwitcherResponse extends MainFunctionSwitcherResponse {
}
