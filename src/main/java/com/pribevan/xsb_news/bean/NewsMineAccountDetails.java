/*
 * Account data plus the user's total points.
 */
package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_core_net.basebean.Account;

public class NewsMineAccountDetails extends Account {
    public int total_integral;//积分
}
