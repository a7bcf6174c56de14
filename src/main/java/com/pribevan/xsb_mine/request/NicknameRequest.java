/*
 * Holds the requested nick_name as a single string field.
 */
package com.pribevan.xsb_mine.request;

/**
 * 昵称更改
 */
public class NicknameRequest {
    public String nick_name;
}
