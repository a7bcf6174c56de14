/*
 * Single page-number field sent with point detail queries.
 */
package com.xsb.reqeustparams;

/**
 * 积分明细分页，从1开始
 */
public class PointDetailParams {
    public int pageNo;
}
