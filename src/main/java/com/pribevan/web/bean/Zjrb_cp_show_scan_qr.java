/*
 * Plain holder with no logic, and needResult is an int that stays 0 when unset.
 */
package com.pribevan.web.bean;

/**
 * zjrb_cp_show_scan_qr 的参数
 */
public class Zjrb_cp_show_scan_qr {
    public String scanType;
    public int needResult;
    public String _cp_event;
}
