/*
 * Wraps a single NewsMineAccountDetails object in the field rst.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsMineAccountDetails;

public class MineAccountDetailResponse {
    public NewsMineAccountDetails rst;
}
