/*
 * Holds feedback content, a phone and a boxed type code that may be null.
 */
package com.pribevan.xsb_mine.request;

/**
 * 意见反馈
 */
public class SubmitRequest {
    public String content;
    public String phone;
    public Integer type;
}
