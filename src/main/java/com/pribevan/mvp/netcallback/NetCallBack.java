package com.pribevan.mvp.netcallback;

/**
 * 匿名网络回调：只写@MvpNetResult注解的方法
 */
public class NetCallBack {
}
