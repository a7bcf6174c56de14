/*
 * Plain data holder with one public field and no behavior.
 */
package com.pribevan.web.bean;

public class DuiBaRequest {
    public String redirect;//登录后跳转的商城地址
}
