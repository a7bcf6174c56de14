/*
 * Plain key-value holder, and a storage field left unset stays 0.
 */
package com.pribevan.web.bean;

/**
 * zjrb_cp_setdata / zjrb_cp_getdata 的参数，storage为0时只存内存
 */
public class Zjrb_cp_setdata {
    public String key;
    public String value;
    public int storage;
}
