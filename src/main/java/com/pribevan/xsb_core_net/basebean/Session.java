/*
 * Logout keeps this object but sets anonymous to true.
 */
package com.pribevan.xsb_core_net.basebean;

//session字段
public class Session {
    public String id;
    /**
     * 匿名session，未登录
     */
    public boolean anonymous;
}
