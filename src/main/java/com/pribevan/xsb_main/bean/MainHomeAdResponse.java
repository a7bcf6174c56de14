/*
 * Home pop-up ad payload; MainActivityPresenter uses detail.id as the shown-once key and
 * detail.pic_url as the image.
 */
package com.pribevan.xsb_main.bean;

/**
 * 首页弹窗广告
 */
public class MainHomeAdResponse {
    public Detail detail;

    public static class Detail {
        public String id;
        public String pic_url;//广告图
        public String jump_url;
        public int jump_type;//1 不跳转
        public boolean need_login;
    }
}
