package com.pribevan.xsb.settings.response;

/**
 * 关于我们页的版权信息
 */
public class CopyRightInfoResponse {
    public String copyright_info;
}
