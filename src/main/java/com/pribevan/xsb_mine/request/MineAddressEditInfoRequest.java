/*
 * Holds the mailing address as a single free-form string.
 */
package com.pribevan.xsb_mine.request;

/**
 * 邮寄地址
 */
public class MineAddressEditInfoRequest {
    public String address;
}
