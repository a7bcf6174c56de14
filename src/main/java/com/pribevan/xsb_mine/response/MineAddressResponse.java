/*
 * Wraps one MineAccountDetails object under the field rst.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MineAccountDetails;

/**
 * 账户详情
 */
public class MineAddressResponse {
    public MineAccountDetails rst;
}
