/*
 * Plain data holder; its single public field is read directly.
 */
package com.pribevan.web.bean;

public class DuiBaResponse {
    public String url;//带登录信息的商城地址
}
