package com.pribevan.xsb.loginregister.utils;

/**
 * 防重复点击，与mvp模块共用同一个计时
 */
public class ClickTracker extends com.pribevan.mvp.utils.ClickTracker {
}
