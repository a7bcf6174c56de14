package com.pribevan.xsb.settings.response;

/**
 * 版权声明（html）
 */
public class CopyRightResponse {
    public String copyright_notice;
}
