/*
 * Success handlers receive data; a failed session setup reports message and code.
 */
package com.pribevan.xsb_core_net.basebean;

/**
 * Response envelope: code equals CreateTaskFactory.successCode on success, data is the payload.
 */
public class RT<T> {
    public int code;
    public String message;
    public T data;
}
